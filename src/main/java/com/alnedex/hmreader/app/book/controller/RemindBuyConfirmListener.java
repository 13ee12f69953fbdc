/*
 * Debounced confirm handler for the buy reminder: it opens the listening screen for the activity's
 * book at its chapter index, with an empty string and no extras, then closes the reminder.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class RemindBuyConfirmListener extends DebouncedClickListener {

    final RemindBuyActivity activity;

    RemindBuyConfirmListener(RemindBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        BookReadListenActivity.startListening(activity, activity.book, Integer.valueOf(activity.chapterIndex), "", null);
        activity.finish();
    }

}
