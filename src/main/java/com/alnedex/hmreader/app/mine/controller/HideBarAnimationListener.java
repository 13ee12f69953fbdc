/*
 * Hides the delete bar only after the exit animation has ended, so the slide-out stays visible for
 * its whole run. Start and repeat events are ignored.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.view.animation.Animation;

class HideBarAnimationListener implements Animation.AnimationListener {

    final EditableListFragment owner;

    HideBarAnimationListener(EditableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.deleteBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
