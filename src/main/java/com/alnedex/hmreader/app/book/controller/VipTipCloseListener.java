/*
 * Closes the VIP expiry tip. It appends the current book id to the comma-separated
 * "vip_fast_expired_poped_books" preference, then hides vipExpiredLayout.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;

class VipTipCloseListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    VipTipCloseListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logging.i("BookReadFragment2", "LogUtils message close VIP tips");
        String books = PreferenceUtils.getInstance().getString("vip_fast_expired_poped_books");
        // Example: an empty stored value with book b2 saves "b2", and a stored "b1" saves "b1,b2".
        // The write is asynchronous.
        if (StringUtils.isEmpty(books))
            PreferenceUtils.getInstance().putStringAsync("vip_fast_expired_poped_books", fragment.book.bookId);
        else
            PreferenceUtils.getInstance().putStringAsync("vip_fast_expired_poped_books", books + "," + fragment.book.bookId);
        fragment.vipExpiredLayout.setVisibility(View.GONE);
    }
}
