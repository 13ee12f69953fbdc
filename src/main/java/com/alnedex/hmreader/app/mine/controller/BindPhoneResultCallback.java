/*
 * Handles the result of the bind-phone login screen. On RESULT_OK it stores the returned "user"
 * extra on the activity so finish passes it back. It also shows the phone number in grey and shows
 * a success toast. Any other result code changes nothing. The result intent must be non-null when
 * the code is RESULT_OK.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class BindPhoneResultCallback implements ActivityResultListener {

    final BindAccountActivity owner;
    final User user;

    BindPhoneResultCallback(BindAccountActivity owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onActivityResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            owner.boundUser = (User) result.getSerializableExtra("user");
            // The number comes from the user captured when login was opened, not from the newly
            // stored boundUser.
            owner.phoneText.setText(user.getPhoneNum());
            owner.phoneText.setTextColor(Color.parseColor("#999999"));
            owner.showToast(owner.getString(R.string.bind_account_phone_success));
        }
    }
}
