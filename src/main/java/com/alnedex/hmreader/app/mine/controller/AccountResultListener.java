/*
 * Result hook passed to the recharge launch in onRechargeClick; it gets the result code and intent
 * and changes nothing on the page.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class AccountResultListener implements ActivityResultListener {

    final MineFragment fragment;

    AccountResultListener(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void  onActivityResult(int i, Intent intent) {
    }
}
