/*
 * Drives the settings screen: initViews fills the account, update badge, notification and cache
 * rows, and other methods open the account, profile, feedback, about and debug screens or clear
 * the cache. refreshAccountState redraws the login-dependent rows and login results call it again.
 * The notification flag lives in preferences shared with the dialog handlers, and cache size is
 * measured on an executor and written back on the UI thread.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.app.mine.presenter.UpdateCheckPresenter;
import com.alnedex.hmreader.app.vip2.UserBalanceHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.ClearCacheTask;

public class SettingFragment extends BaseActivity implements UpdateView {

    RelativeLayout accountLayout;

    RelativeLayout loginLayout;

    TextView phoneNumberText;

    TextView accountTypeText;

    TextView accountHintText;

    TextView notificationStatusText;

    RelativeLayout cacheLayout;

    TextView cacheSizeText;

    RelativeLayout notificationLayout;

    RelativeLayout aboutLayout;

    RelativeLayout logoutLayout;

    TextView updateBadge;

    View debugEntry;

    View debugSeparator;

    public static void launchSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity_.class);
        context.startActivity(intent);
    }

    public void initViews() {
        // Charging support labels the row as bind account, otherwise register; refreshAccountState
        // switches it to bind account for a logged-in user when charging is off.
        accountTypeText.setText(AppConfigHelper.isChargeSupported() ?
                getString(R.string.set_bind_account) : getString(R.string.set_register));
        accountHintText.setVisibility(View.VISIBLE);
        refreshAccountState();
        // A null update message means no check has run yet, so one starts and its showUpdate sets
        // the badge; otherwise the badge is set right away.
        if (AppConfigHelper.updateMsg == null) {
            //没有检查更新过
            new UpdateCheckPresenter(this).checkUpdate();
        } else {
            refreshUpdateBadge();
        }
        // The label names the available action: a stored true means notifications are on, so the
        // label offers to close them.
        if (PreferenceUtils.getInstance().getBoolean("notification_open_or_close_tag")) {
            notificationStatusText.setText(getString(R.string.set_click_close));
        } else {
            notificationStatusText.setText(getString(R.string.set_click_open));
        }

        setDebugVisible(IflyHelper.isDebug());
        // The measurement runs on the executor, not the UI thread; CacheSizeLoader posts the text
        // back through runOnUiThread.
        CommonExecutor.execute(new CacheSizeLoader(this));
    }

    /**
     * 刷新账号登录状态
     */
    final void refreshAccountState() {
        User user = UserManager.getInstance().getUser();
        boolean isLogin = UserManager.getInstance().isLoggedIn();
        // Logged in with a user object: charging support hides the phone row, otherwise the phone
        // number shows when present. Not logged in, or no user object, shows the not-logged-in
        // text.
        if (user != null && isLogin) {
            //已经登录
            if (AppConfigHelper.isChargeSupported()) {
                //不显示电话号码
                phoneNumberText.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(user.getPhoneNum())) {
                    //有手机号码
                    phoneNumberText.setVisibility(View.VISIBLE);
                    phoneNumberText.setText(user.getPhoneNum());
                    accountTypeText.setText(getString(R.string.set_bind_account));
                } else {
                    //没有手机号码
                    phoneNumberText.setVisibility(View.GONE);
                    accountTypeText.setText(getString(R.string.set_bind_account));
                }
            }
        } else {
            //没有登录
            phoneNumberText.setVisibility(View.VISIBLE);
            phoneNumberText.setText(R.string.set_not_login);
        }

        // The logout row follows isLoggedIn alone, independent of the user object.
        if (isLogin) {
            //已经登录，显示退出按钮
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            //没有登录，不显示
            logoutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The entry and its separator are always shown or hidden together.
     */
    private void setDebugVisible(boolean visible) {
        if (visible) {
            debugEntry.setVisibility(View.VISIBLE);
            debugSeparator.setVisibility(View.VISIBLE);
        } else {
            debugEntry.setVisibility(View.GONE);
            debugSeparator.setVisibility(View.GONE);
        }
    }

    public void openDebugActivity() {
        DebugActivity.launch(this);
    }

    public void onLoginSuccess() {
        OppContent.participateOpPosActivity(this, OppAct.TRIGGER_TYPE_LOGIN, getLogInfo());
        showToast(getString(R.string.login_success));
    }

    public void onFeedbackSuccess() {
        showToast(getString(R.string.feed_success));
    }

    public void showNotificationDialog() {
        // Close sits on the left button and open on the right; each handler updates the stored
        // flag and label itself.
        new AlertDialog(this)
                .setMessage(R.string.set_notification_content)
                .setLeftButton(R.string.set_notification_close_bt, new NotificationCloseClickListener(this))
                .setRightButton(R.string.set_notification_open_bt, new NotificationOpenClickListener(this)).show();
    }

    public void openAccount() {
        // A logged-in user goes to account binding; otherwise login starts and
        // AccountLoginResultListener refreshes this screen on success.
        if (UserManager.getInstance().isLoggedIn()) {
            BindAccountActivity.start(this);
        } else {
            LoginActivity.startLogin(this, this, new AccountLoginResultListener(this));
        }
    }

    public void clearCache() {
        String cacheSize = FileUtils.getCacheSize();
        // An empty size string skips clearing, so no task starts and no toast appears.
        if (!"".equals(cacheSize)) {
            ClearCacheTask clearCacheTask = new ClearCacheTask();
            clearCacheTask.setListener(new CacheClearCallback(this));
            clearCacheTask.execute();
        }
    }

    public void openProfile() {
        LoginActivity.startLoginForTask(this, this, UserBalanceHelper.class, new AccountSettingResultListener(this));
    }

    public void openFeedback() {
        FeedbackActivity.start(this, getString(R.string.setting_feedback));
    }

    public void openAbout() {
        AboutActivity.start8(this);
    }

    @Override
    public void onStart4() {

    }

    /**
     * 刷新更新版本小圆点的显示
     */
    public void refreshUpdateBadge() {

        // Hidden when no update info exists or its update type is 1. Otherwise shown only for a
        // newer build: update code 12 against installed code 10 shows the dot, 10 against 10 hides
        // it.
        if (AppConfigHelper.updateMsg == null || 1 == AppConfigHelper.updateMsg.getUpdateType()) {
            if (updateBadge != null) {
                updateBadge.setVisibility(View.GONE);
            }
        } else {
            if (AppConfigHelper.updateMsg != null && AppConfigHelper.updateMsg.getUpdateVersionCode() > IflyHelper.getVersionCode()) {
                updateBadge.setVisibility(View.VISIBLE);
            } else {
                updateBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUpdate(UpdateMsg updateMsg) {
        // The badge is drawn from AppConfigHelper.updateMsg rather than from the passed message.
        refreshUpdateBadge();
    }

    @Override
    public void onError(IflyException e) { }

    @Override
    public void onFinish() { }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the message menu, then lets the base class decide the return value.
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getPageName() {
        return "PAGE_SETUP";
    }

}
