/*
 * Click handler for the download row; each tap calls onDownloadClick, which opens the download
 * manager and reports leaving the account page.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class DownloadClickListener implements android.view.View.OnClickListener {

    final MineFragmentImpl fragment;

    DownloadClickListener(MineFragmentImpl mineFragmentImpl) {
        fragment = mineFragmentImpl;
    }

    @Override
    public void onClick(View view) {
        fragment.onDownloadClick();
    }
}
