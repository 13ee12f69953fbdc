/*
 * Validates the feedback form on a debounced click before submitting it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class SendClickListener extends DebouncedClickListener {

    final FeedbackActivity activity;

    SendClickListener(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Whitespace-only input counts as empty. The content is checked before the contact, so at
        // most one toast appears per click.
        if ("".equals(activity.contentEditText.getText().toString().trim())) {
            activity.showToast(activity.getString(R.string.read_feed_content_no_null));
        } else if ("".equals(activity.contactEditText.getText().toString().trim())) {
            activity.showToast(activity.getString(R.string.read_feed_contact_no_null));
        } else {
            // Needs submitter, which initViews creates before adding this listener.
            activity.submitter.loadProfile();
        }
    }
}
