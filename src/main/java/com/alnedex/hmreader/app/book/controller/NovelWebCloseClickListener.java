/*
 * Finishes the web reader activity when the view is clicked.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NovelWebCloseClickListener implements View.OnClickListener
{
    final NovelWebActivity activity;

    NovelWebCloseClickListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
