/*
 * Chains the first-listen guide animations. When an animation ends and the guide is still visible,
 * guideAnim3 starts on it.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.view.animation.Animation;

class AnimationRestartListener implements Animation.AnimationListener {

    private final BookListenFragment fragment;

    AnimationRestartListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visibility check ends the chain once the guide has been hidden.
        if (fragment.firstListenGuide.getVisibility() == View.VISIBLE) {
            fragment.firstListenGuide.startAnimation(fragment.guideAnim3);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
