/*
 * Opens the audio catalog for the fragment's book, with its source tag and the host activity's
 * page source. The fragment is marked paused before the catalog starts.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.common.base.BaseActivity;

class VipOrderClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    VipOrderClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
        fragment.paused = true;
        AudioCatalogBaseActivity.start(fragment.context, fragment.book, fragment.sourceTag, baseActivity.getPageSource());
    }
}
