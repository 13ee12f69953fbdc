/*
 * Shows the phone number and third-party account bound to the current user and lets the user bind
 * a phone. trackPayment fills the views from UserManager and stored preferences. bindPhone opens
 * the login screen in bind mode with BindPhoneResultCallback, which saves the returned user in
 * boundUser. finish then reports that user with RESULT_OK, or RESULT_CANCELED when nothing was
 * bound.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseActivity;

public class BindAccountActivity extends BaseActivity {

    RelativeLayout rootLayout;
    LinearLayout thirdPartyBar;
    TextView platformLabel;
    TextView accountNameText;
    TextView phoneText;
    ImageView platformIcon;
    /**
     * Stays null until a bind succeeds; it decides which result finish sets.
     */
    User boundUser;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindAccountActivity_.class);
        context.startActivity(intent);
    }

    public void trackPayment() {

        // The platform code and account name come from preferences, separately from the User
        // object.
        String type = PreferenceUtils.getInstance().getString("third_party_platform_name");
        String name = PreferenceUtils.getInstance().getString("third_party_user_name");
        User user = UserManager.getInstance().getUser();

        // A missing user or blank number shows the bind prompt in a fixed highlight colour instead
        // of a number.
        if (user != null && !StringUtils.isBlank(user.getPhoneNum())) {
            phoneText.setText(user.getPhoneNum());
        } else {
            phoneText.setText(R.string.bind_account);
            phoneText.setTextColor(Color.parseColor("#f94f50"));
        }

        if (user != null) {
            // The third-party bar is shown only when both values are non-blank; with no user at
            // all, the bar's visibility is left untouched.
            if (!StringUtils.isBlank(type) && !StringUtils.isBlank(name)) {
                thirdPartyBar.setVisibility(View.VISIBLE);
                // Codes "1", "2" and "3" pick the icon and label; any other code leaves the bar
                // visible but its icon, label and name unchanged.
                if (type.equals("1")) {
                    platformIcon.setBackgroundResource(R.drawable.third_party_login_bind_qq);
                    platformLabel.setText(R.string.bind_account_qq);
                    accountNameText.setText(name);
                } else if (type.equals("2")) {
                    platformIcon.setBackgroundResource(R.drawable.third_party_login_bind_wechat);
                    platformLabel.setText(R.string.bind_account_wechat);
                    accountNameText.setText(name);
                } else if (type.equals("3")) {
                    platformIcon.setBackgroundResource(R.drawable.third_party_login_bind_sinaweibo);
                    platformLabel.setText(R.string.bind_account_sina);
                    accountNameText.setText(name);
                }
            } else {
                thirdPartyBar.setVisibility(View.GONE);
            }
        }
    }

    public void bindPhone() {
        User user = UserManager.getInstance().getUser();
        // getUser must return non-null here because its phone is read directly; login opens only
        // when no phone is bound yet.
        if (StringUtils.isBlank(user.getPhoneNum())) {
            LoginActivity.startLoginWithTab(this, this, new BindPhoneResultCallback(this, user), getString(R.string.bind_account_phone), "type_bind_account");
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so it reaches the calling activity.
        if (boundUser != null) {
            setResultWithIntent(Activity.RESULT_OK, new Intent().putExtra("user", boundUser));
        } else {
            setResultCode(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getPageName() {
        return "PAGE_ BINDING";
    }
}
