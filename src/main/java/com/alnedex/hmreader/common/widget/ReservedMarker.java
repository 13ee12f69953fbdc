/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.alnedex.hmreader.common.widget;

class ReservedMarker
{
}
