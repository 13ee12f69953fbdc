/*
 * Hides the read tip on click; GONE also frees the layout space it took.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NovelWebHideBarClickListener implements View.OnClickListener
{
    final NovelWebActivity activity;

    NovelWebHideBarClickListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.readTip.setVisibility (View.GONE);
    }
}
