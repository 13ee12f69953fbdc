/*
 * Hides the web activity's close button once its exit animation ends, so the button stays on
 * screen while the animation plays. Start and repeat events are ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.view.animation.Animation;

class NovelWebBackButtonAnimationListener implements Animation.AnimationListener
{
    final NovelWebBackButtonRunnable runnable;

    NovelWebBackButtonAnimationListener (NovelWebBackButtonRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        runnable.activity.closeButton.setVisibility (View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
