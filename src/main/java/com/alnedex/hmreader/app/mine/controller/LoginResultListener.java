/*
 * Result hook passed to the login launch when a logged-out user taps the header; its callback does
 * nothing, and the header is redrawn by onResume instead.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class LoginResultListener implements ActivityResultListener {

    final MineFragment fragment;

    LoginResultListener(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void  onActivityResult(int i, Intent intent) {
    }
}
