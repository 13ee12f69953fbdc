/*
 * On click, hides the read tip and opens the listen screen for the activity's book at its current
 * chapter index, tagged with the source from_web_page.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NovelWebReadListenClickListener implements View.OnClickListener
{
    final NovelWebActivity activity;

    NovelWebReadListenClickListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.readTip.setVisibility (View.GONE);
        BookReadListenActivity.startFromChapter (activity, activity.book, Integer.valueOf (activity.chapterIndex), "from_web_page", null);
    }
}
