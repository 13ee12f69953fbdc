/*
 * Finishes an animated hide that ReadMenuView.hide starts while the bottom bar is showing. After
 * the slide-out ends, the whole menu becomes GONE and the host callback, if one is set, is
 * switched to fullscreen.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.view.animation.Animation;

class HidePanelAnimationListener implements Animation.AnimationListener {
    private final ReadMenuView menu;

    HidePanelAnimationListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation a) {

    }

    @Override
    public void onAnimationEnd(Animation a) {
        menu.setVisibility(View.GONE);
        if (menu.menuCallback != null) {
            menu.menuCallback.setFullScreen(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {

    }
}
