/*
 * Handles the result of an activity started for one chapter. On RESULT_OK the host requests that
 * chapter again; otherwise the chapter's page view gets an error status. In both cases the host's
 * loading flag is cleared.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.bookview.renderer.PageRenderer;

class ActivityResultHandler implements ActivityResultListener {

    final BookChapterModel host;
    final int requestCode;
    final Book book;

    ActivityResultHandler(BookChapterModel host, int requestCode, Book book) {
        this.host = host;
        this.requestCode = requestCode;
        this.book = book;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // requestCode serves as the chapter index, and the same number keys pageViews below.
            host.requestChapter(requestCode);
        } else {
            PageRenderer pageView = host.pageViews.get(requestCode);
            if (pageView != null) {
                // Status 6 is chosen only when the network is connected and the book is a
                // third-party novel, otherwise 5; PageLoadCallback.onLoadError makes the same
                // choice.
                int pageStatus = IflyHelper.isConnectNetwork(HMApp.getInstance()) && book.isThirdNovel() ? 6 : 5;
                pageView.updatePage(pageStatus, null, 0);
            }
        }
        // Reset after both branches, so a cancelled result also ends loading.
        host.loadingBook = false;
    }
}
