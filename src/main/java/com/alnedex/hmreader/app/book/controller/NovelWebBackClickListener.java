/*
 * Handles a click by calling the activity's loadChapters, which requests the chapter catalog
 * again.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NovelWebBackClickListener implements View.OnClickListener
{
    final NovelWebActivity activity;

    NovelWebBackClickListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadChapters();
    }
}
