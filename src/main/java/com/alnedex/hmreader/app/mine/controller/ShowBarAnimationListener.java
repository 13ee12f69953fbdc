/*
 * Makes the delete bar visible as soon as the enter animation starts, so it is on screen while it
 * slides in. End and repeat events are ignored.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.view.animation.Animation;

class ShowBarAnimationListener implements Animation.AnimationListener {

    final EditableListFragment owner;


    ShowBarAnimationListener(EditableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.deleteBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
