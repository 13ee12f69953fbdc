/*
 * Chains the first-listen guide animations. When an animation ends and the guide is still visible,
 * guideAnim1 starts on it.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndShowListener implements Animation.AnimationListener {

    private final BookListenFragment fragment;

    AnimationEndShowListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visibility check ends the chain once the guide has been hidden.
        if (fragment.firstListenGuide.getVisibility() == View.VISIBLE) {
            fragment.firstListenGuide.startAnimation(fragment.guideAnim1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
