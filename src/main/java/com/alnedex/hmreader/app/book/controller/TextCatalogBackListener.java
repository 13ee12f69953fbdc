/*
 * Back click handler that closes the catalog screen through the owning activity's closeActivity
 * method.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class TextCatalogBackListener implements View.OnClickListener {

    final TextCatalogAndBookmarkActivity_ activity;

    TextCatalogBackListener(TextCatalogAndBookmarkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
