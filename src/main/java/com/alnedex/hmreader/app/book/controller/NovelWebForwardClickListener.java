/*
 * Handles a click by calling the web activity's goBackFromUi.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NovelWebForwardClickListener implements View.OnClickListener
{
    final NovelWebActivity activity;

    NovelWebForwardClickListener(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.goBackFromUi();
    }
}
