/*
 * Declares an empty package-private class with no members at all.
 */
package com.iflytek.statssdk.control;

class EmptyStatsStubB {
	
}
