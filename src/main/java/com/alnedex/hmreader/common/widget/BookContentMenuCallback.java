/*
 * Listener that setBookContentMenuVisible passes to AdManager.onSplashStop; it keeps a menu
 * reference and declares no methods.
 */
package com.alnedex.hmreader.common.widget;

import com.alnedex.hmreader.app.ad.view.EmptyListener;

class BookContentMenuCallback implements EmptyListener {

    private final ReadMenuView menu;

    BookContentMenuCallback(ReadMenuView menu) {
        this.menu = menu;
    }

}
