/*
 * On click, calls the activity's openSourceSite, then turns off the change-site bubble through a
 * static NovelWebActivity call.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NovelWebRefreshClickListener implements View.OnClickListener
{
    final NovelWebActivity activity;

    NovelWebRefreshClickListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openSourceSite();
        //disable bubble.
        NovelWebActivity.disableChangeSiteBubble();
    }
}
