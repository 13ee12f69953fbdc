/*
 * Forwards list item clicks to the error correction activity, which toggles the type at the
 * clicked position. The view and id arguments are not used.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class ErrorCorrectionItemListener implements AdapterView.OnItemClickListener
{
    final ErrorCorrectionActivity_ activity;

    ErrorCorrectionItemListener(ErrorCorrectionActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.toggleType(position);
    }
}
