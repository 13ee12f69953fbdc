/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package com.alnedex.hmreader.app.book.controller;

class EmptyStub {}
