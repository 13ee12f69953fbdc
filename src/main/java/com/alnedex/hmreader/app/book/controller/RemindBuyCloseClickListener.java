/*
 * Finishes the remind-buy activity when a click reaches onDebouncedClick; the activity is fixed at
 * construction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class RemindBuyCloseClickListener extends DebouncedClickListener
{
    RemindBuyCloseClickListener (RemindBuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v)
    {
        activity.finish();
    }

    final RemindBuyActivity activity;
}
