package com.alnedex.hmreader.common.widget;

import com.alnedex.hmreader.app.ad.AdCallbacks;

class BookContentMenuCallback implements AdCallbacks.EmptyListener {

    private final ReadMenuView menu;

    BookContentMenuCallback(ReadMenuView menu) {
        this.menu = menu;
    }

}
