/*
 * Caps the error description at 200 characters and keeps the counter in sync. Longer text is cut
 * to its first 200 characters, a toast is shown and the cursor moves to the end. setText then runs
 * this watcher again, which updates the counter because the text now fits. For example, 205
 * characters become 200 and show 200/200.
 */
package com.alnedex.hmreader.app.book.controller;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.hmreader.R;

class ErrorDescriptionWatcher implements TextWatcher {
    final ErrorCorrectionActivity activity;

    ErrorDescriptionWatcher(ErrorCorrectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int size = activity.descriptionEdit.getText().length();
        if (activity.descriptionEdit.getText().length() > 200) {
            activity.showToast(activity.getString(R.string.text_init_nax_num));
            String subString = activity.descriptionEdit.getText().toString().substring(0, 200);
            activity.descriptionEdit.setText(subString);
            activity.descriptionEdit.setSelection(200);
        } else {
            activity.countText.setText(size + "/200");
        }
    }
}
