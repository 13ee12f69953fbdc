/*
 * Keeps the feedback counter label in step with the text length and truncates the text past 200
 * characters.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.hmreader.R;

class CounterTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    CounterTextWatcher(FeedbackActivity activity) {
        super();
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
        int sub = activity.contentEditText.getText().length();
        // Over the limit the label is not updated here. The setText below fires afterTextChanged
        // again, and that pass, now at 200 characters, writes "200/200".
        if (activity.contentEditText.getText().length() > 200) {
            activity.showToast(activity.getString(R.string.text_init_nax_num));
            String newStr = activity.contentEditText.getText().toString().substring(0, 200);
            activity.contentEditText.setText(newStr);
        } else {
            // For 37 characters the label reads "37/200".
            activity.counterText.setText(sub + "/200");
        }
    }
}
