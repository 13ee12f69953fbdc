/*
 * Forwards an animation's end to onSplashFinished, so the splash step completes only when the
 * animation does. Start and repeat events are ignored.
 */
package com.alnedex.hmreader.common.base;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final MainActivity activity;

    AnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.onSplashFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
