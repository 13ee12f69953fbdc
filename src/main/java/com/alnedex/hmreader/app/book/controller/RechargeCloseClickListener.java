/*
 * Finishes the recharge activity when a click reaches onDebouncedClick.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class RechargeCloseClickListener extends DebouncedClickListener
{
    RechargeCloseClickListener (RechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v)
    {
        activity.finish();
    }

    final RechargeActivity activity;
}
