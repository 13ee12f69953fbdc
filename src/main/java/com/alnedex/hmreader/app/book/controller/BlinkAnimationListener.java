/*
 * Alternates guide animations by counting animation ends. While the guide stays visible, the first
 * four ends each start guideAnim2, and the fifth resets the count and starts guideAnim5.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.view.animation.Animation;

class BlinkAnimationListener implements Animation.AnimationListener {

    private int blinkCount;
    private final BookListenFragment fragment;

    BlinkAnimationListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The count advances even while the guide is hidden. Trace: counts 0 to 3 become 1 to 4
        // with guideAnim2, and a count of 4 returns to 0.
        if (blinkCount < 4) {
            blinkCount++;
            if (fragment.firstListenGuide.getVisibility() == View.VISIBLE) {
                fragment.firstListenGuide.startAnimation(fragment.guideAnim2);
            }
        } else {
            blinkCount = 0;
            if (fragment.firstListenGuide.getVisibility() == View.VISIBLE) {
                fragment.firstListenGuide.startAnimation(fragment.guideAnim5);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
