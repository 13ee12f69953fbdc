/*
 * Click handler for the history row; each tap calls onHistoryClick, which opens browse history and
 * reports leaving the account page.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class HistoryClickListener implements android.view.View.OnClickListener {

    final MineFragmentImpl fragment;

    HistoryClickListener(MineFragmentImpl mineFragmentImpl) {
        fragment = mineFragmentImpl;
    }

    @Override
    public void onClick(View view) {
        fragment.onHistoryClick();
    }
}
