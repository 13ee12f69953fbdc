/*
 * Attached by ReadMenuView.show(true) to the shared slide-in animation; when that animation
 * starts, it asks the host callback, if set, to leave fullscreen. It stays attached, so once
 * show(true) has run, showProgressPanel's slide-in triggers it too.
 */
package com.alnedex.hmreader.common.widget;

import android.view.animation.Animation;

class ShowPanelAnimationListener implements Animation.AnimationListener {

    private final ReadMenuView menu;

    ShowPanelAnimationListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (menu.menuCallback != null) {
            menu.menuCallback.setFullScreen(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
