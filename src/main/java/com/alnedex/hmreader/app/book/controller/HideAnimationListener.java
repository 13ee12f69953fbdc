/*
 * Sets the first-listen guide to GONE when its hide animation ends, so the visibility checks in
 * the guide's other animation listeners stop restarting animations on it.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    private final BookListenFragment fragment;

    HideAnimationListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.firstListenGuide.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
