/*
 * Handles the login screen's result for the account row by redrawing the account area and showing
 * a login toast.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class AccountLoginResultListener implements ActivityResultListener {

    final SettingFragment fragment;

    AccountLoginResultListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK counts as a finished login; a cancelled or failed login leaves the view
        // and toasts untouched.
        if (resultCode == Activity.RESULT_OK) {
            //登录成功
            fragment.refreshAccountState();
            fragment.showToast(fragment.getString(R.string.login_success));
        }
    }

}
