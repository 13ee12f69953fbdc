/*
 * Declares an empty package-private class with no members.
 */
package com.alnedex.hmreader.app.book.callback;

class EmptyBookMarker {
}
