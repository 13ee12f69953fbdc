/*
 * Resumes a manual purchase after the login screen: when login returns RESULT_OK the buy page
 * opens with the arguments captured before login, otherwise the view's loading state ends without
 * an error. ChapterPurchaser.dispatchPurchase creates it for a Vt9 book when auto-buy is off and
 * the user is not logged in.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class BuyResultListener implements ActivityResultListener {

    final ChapterPurchaser presenter;
    final Activity activity;
    final ActivityResultDispatcher pageBase;
    final Book book;
    final TextChapter chapter;
    final int index;
    final boolean flag;
    final Bundle bundle;

    BuyResultListener(ChapterPurchaser presenter, Activity activity, ActivityResultDispatcher pageBase, Book book, TextChapter chapter, int index, boolean flag, Bundle bundle) {
        this.presenter = presenter;
        this.activity = activity;
        this.pageBase = pageBase;
        this.book = book;
        this.chapter = chapter;
        this.index = index;
        this.flag = flag;
        this.bundle = bundle;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.openBuyActivity(activity, pageBase, book, chapter, index, flag, bundle);
        } else {
            if (presenter.view != null) {
                // A cancelled login ends loading silently, while a cancelled buy page reports
                // -9993 through BuyResultCallback.
                presenter.view.onLoadFinish();
            }
        }
    }
}
