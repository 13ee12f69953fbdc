/*
 * Callback for the shelf-page promotion dialog. When its action is clicked, it logs the click and
 * reloads the shelf, books and banner through reloadShelf.
 */
package com.alnedex.hmreader.app.shelf2;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.DialogUtils;

class ShelfCallbackImpl implements DialogUtils.OppActCallback {
    final BookShelfFragment fragment;

    ShelfCallbackImpl(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick() {
        Logging.i("BookShelfFragment", "LogUtils message");
        fragment.reloadShelf();
    }
}
