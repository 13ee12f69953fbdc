/*
 * Click handler that afterViews attaches to the menu overlay itself. Each click moves one step: an
 * open progress panel is closed, otherwise a visible bottom bar is hidden with animation,
 * otherwise the menu is shown animated. Only the two closing paths report
 * onMenuVisibilityChanged(false); showing reports nothing.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ReadMenuClickListener implements View.OnClickListener {

    private final ReadMenuView menu;

    ReadMenuClickListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.progressPanel.getVisibility() == View.VISIBLE) {
            menu.hideProgressPanel();
            if (menu.menuCallback != null) {
                menu.menuCallback.onMenuVisibilityChanged(false);
            }
        } else {
            if (menu.bottomBar.getVisibility() == View.VISIBLE) {
                menu.hideWithAnimation();
                if (menu.menuCallback != null) {
                    menu.menuCallback.onMenuVisibilityChanged(false);
                }
            } else {
                menu.show(true);

            }

        }
    }
}
