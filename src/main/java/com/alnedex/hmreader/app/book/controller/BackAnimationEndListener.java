/*
 * Hides the web reading fragment's close button once its exit animation finishes. It reaches the
 * button through the runner that started that animation.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.view.animation.Animation;

class BackAnimationEndListener implements Animation.AnimationListener
{
    final WebPageLoadedRunner parent;

    BackAnimationEndListener(WebPageLoadedRunner arg0)
    {
        super();
        parent = arg0;
        
    }

    @Override
    public void onAnimationStart(Animation p1)
    {
        
    }

    @Override
    public void onAnimationEnd(Animation p1)
    {
        // The button is set to GONE only after the animation ends, so the exit animation stays
        // visible while it plays.
        parent.host.closeButton.setVisibility(View.GONE);
        
    }

    @Override
    public void onAnimationRepeat(Animation p1)
    {
        
    }
}
