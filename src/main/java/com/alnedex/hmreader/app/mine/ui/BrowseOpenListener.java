/*
 * Opens the book detail page for a book row, using the entry's browse id as the book id and
 * passing null as the third argument.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;

class BrowseOpenListener implements View.OnClickListener {

    final BrowseAdapter owner;
    final BrowseInfo    info;

    BrowseOpenListener(BrowseAdapter owner, BrowseInfo info) {
        this.owner  = owner;
        this.info   = info;
    }

    @Override
    public void onClick(View view) {
        BookDetailPage.start(owner.context, info.getBrowseId(), null);
    }

}
