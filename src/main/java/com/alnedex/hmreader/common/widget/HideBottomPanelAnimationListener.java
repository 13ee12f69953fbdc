/*
 * Ends the bottom-bar slide-out that ReadMenuView.showProgressPanel starts. When that animation
 * finishes, the bottom bar, listening avatar and background, menu panel and network tip are all
 * set INVISIBLE, so the progress panel is the only part of the menu left visible.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.view.animation.Animation;

class HideBottomPanelAnimationListener implements Animation.AnimationListener {
    private final ReadMenuView menu;

    HideBottomPanelAnimationListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation a) {

    }

    @Override
    public void onAnimationEnd(Animation a) {
        // INVISIBLE keeps each view's layout space, and a later show() sets most of these views
        // back to VISIBLE.
        menu.bottomBar.setVisibility(View.INVISIBLE);
        menu.listenAvatarView.setVisibility(View.INVISIBLE);
        menu.listenBackgroundView.setVisibility(View.INVISIBLE);
        menu.menuPanel.setVisibility(View.INVISIBLE);
        menu.networkTipPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation a) {

    }
}
