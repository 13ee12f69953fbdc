/*
 * Click listener that calls finishActivity on the activity given at construction whenever its view
 * is clicked.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RecommendListenBookBackClickListener implements View.OnClickListener
{
    final RecommendListenBookActivity_ activity;

    RecommendListenBookBackClickListener(RecommendListenBookActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is ignored.
        activity.finishActivity();
    }
}
