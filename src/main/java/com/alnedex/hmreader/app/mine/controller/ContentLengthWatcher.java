/*
 * Caps the feedback text at 200 characters as it changes, warning with a toast when the limit is
 * passed.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.alnedex.hmreader.R;

class ContentLengthWatcher implements TextWatcher {

    final FeedbackActivity activity;

    ContentLengthWatcher(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: pasting text that brings 190 characters up to 230 keeps the first 200. setText
        // fires the watchers again, but that pass sees 200 characters and does nothing here.
        if (activity.contentEditText.getText().toString().length() > 200) {
            activity.showToast(activity.getString(R.string.text_init_nax_num));
            activity.contentEditText.setText(activity.contentEditText.getText().toString().substring(0, 200));
            Editable editable = activity.contentEditText.getText();
            // Places the cursor at the end of the kept text so typing continues from there.
            Selection.setSelection(editable, editable.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
