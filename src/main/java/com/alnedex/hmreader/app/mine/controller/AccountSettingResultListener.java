/*
 * Result handler passed when openProfile starts its login flow; the callback reads neither the
 * code nor the returned intent.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class AccountSettingResultListener implements ActivityResultListener {

    final SettingFragment fragment;

    AccountSettingResultListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) { }

}
