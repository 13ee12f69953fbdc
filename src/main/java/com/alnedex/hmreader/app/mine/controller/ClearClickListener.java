/*
 * Click handler bound to the clear button in onViewChanged; it only opens the fragment's clear-all
 * confirmation dialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final AnnotatedDownloadedFragment fragment;

    ClearClickListener(AnnotatedDownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showClearDialog();
    }
}
