/*
 * Single-method contract, trackPayment, for fragments that can be played.
 */
package com.alnedex.hmreader.common.base;

public interface PlayableFragment {
    void trackPayment();
}
