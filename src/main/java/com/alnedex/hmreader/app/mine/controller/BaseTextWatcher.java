package com.alnedex.hmreader.app.mine.controller;

import android.text.TextWatcher;

/**
 * 只关心afterTextChanged的TextWatcher
 */
abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
