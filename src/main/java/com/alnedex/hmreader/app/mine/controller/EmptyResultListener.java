/*
 * Result handler passed to the recharge launch; it ignores every result code and data, so
 * returning from recharge triggers nothing here.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class EmptyResultListener implements ActivityResultListener {

    final BaseMineAccountActivity activity;

    EmptyResultListener(BaseMineAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {

    }
}
