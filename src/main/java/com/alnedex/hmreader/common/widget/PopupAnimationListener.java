/*
 * Sets the popup to View.INVISIBLE only when the animation it listens to ends, so the popup stays
 * shown while it plays; start and repeat events do nothing.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final ReadMenuView popup;

    PopupAnimationListener(ReadMenuView popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
