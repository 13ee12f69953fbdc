/*
 * Opens another detail page for the clicked view's tag, after first logging a path-show statistic
 * with the current page's parameters.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.app.operation.BookRequestStat;

class DetailTagClickListener implements View.OnClickListener {

    final BookDetailPage controller;

    DetailTagClickListener(BookDetailPage controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        BookRequestStat.logPathShow(controller.getStatParams());
        // The view must carry a tag, because toString is called on it directly. Its text is passed
        // to start along with the current page's second page name.
        BookDetailPage.start(controller, v.getTag().toString(), controller.getPageName2());
    }
}
