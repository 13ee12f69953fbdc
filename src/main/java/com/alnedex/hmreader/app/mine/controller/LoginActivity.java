/*
 * Drives the login screen, which offers phone number plus SMS code login and third-party login
 * through ShareSDK for QQ, Wechat and Sina Weibo. A code request goes to UserInfoUpdatePresenter,
 * and on success a one-second Timer runs CountdownTask, which posts to uiHandler to lock the code
 * button. Platform callbacks become messages 2, 3 and 4 that reach handleMessage through
 * UIHandler, and a successful profile is sent to LoginManager. The view callbacks set resultCode,
 * user and resultBundle, and finish reads them to build the result for the caller. An optional
 * LoginInterceptor, named by class in the launching intent, can run extra work after login before
 * the page closes.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.sunflower.entity.UserEntity;
import com.mob.tools.utils.UIHandler;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ThirdPartyInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.bean.UserTag;
import com.alnedex.hmreader.app.mine.presenter.LoginManager;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.mine.presenter.UserInfoUpdatePresenter;
import com.alnedex.hmreader.app.mine.presenter.VerifyCodePresenter;
import com.alnedex.hmreader.app.mine.view.ExchangeView;
import com.alnedex.hmreader.app.mine.view.LoadCallback;
import com.alnedex.hmreader.app.mine.view.UserView;
import com.alnedex.hmreader.app.operation.AccountStats;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.user.BalanceCallback;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.timer.LoadingDialog;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, TextView.OnEditorActionListener, PlatformActionListener, LoadCallback, ExchangeView, UserView {

    ImageView iconImage;

    ImageView logoImage;

    TextView titleText;

    EditText phoneEdit;

    EditText codeEdit;

    RelativeLayout thirdPartyLayout;

    Button loginButton;

    Button getCodeButton;

    /**
     * When non-blank, initViews shows it as the title and submitLogin only verifies the code
     * through codeLoginPresenter instead of logging in.
     */
    String tabTitle;

    /**
     * The value "type_bind_account" makes initViews set accountType to "1" and hide third-party
     * login.
     */
    String bindAccountType;

    LoginManager loginPresenter;

    VerifyCodePresenter codeLoginPresenter;

    /**
     * Recreated on every code request.
     */
    UserInfoUpdatePresenter sendCodePresenter;

    // 1: 未登录关闭, 0: 登录成功, 2: 登录失败
    int resultCode = 1;

    /**
     * Sent with each code request: "1" in bind-account mode, otherwise "0".
     */
    private String accountType = "0";

    /**
     * Built by reflection in initViews from the launching intent; when it is null the page closes
     * right after login.
     */
    private LoginInterceptor loginInterceptor = null;

    /**
     * Handle returned by the interceptor; onDestroy cancels it.
     */
    private CallHandler callHandler;

    /**
     * Data from the interceptor's result listener, which finish copies into the RESULT_OK intent.
     */
    Bundle resultBundle;

    /**
     * Drives the code-button countdown; CountdownTask cancels it at zero and onDestroy cancels it
     * earlier if the page closes.
     */
    Timer countdownTimer;

    /**
     * Receives CountdownTask's messages from the timer thread, so the button changes run on this
     * handler's thread and not on the timer's.
     */
    Handler uiHandler = new CountdownHandler(this);

    /**
     * "0" means phone, "1" QQ, "2" Wechat and "3" Sina Weibo; handlePlatformLogin sets it and the
     * success and failure reports read it.
     */
    private String thirdPartyType = "0";

    /**
     * Passed unchanged to LoginManager on every login.
     */
    boolean skipMineInfo;

    /**
     * Profile gathered from the third-party platform; it stays null for phone login and is passed
     * to applyUserLogin.
     */
    ThirdPartyInfo thirdPartyInfo;

    /**
     * Logged-in user that finish puts in the result intent.
     */
    private User user;

    LoadingDialog loadingDialog;

    /**
     * Keeps the login button enabled only while the code field has text.
     */
    TextWatcher codeWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };

    /**
     * 获取短信验证码
     */
    public void requestVerificationCode() {
        String phone = phoneEdit.getText().toString();
        // An empty number and an invalid one each show their own toast and return before any
        // request is sent.
        if ("".equals(phone)) {
            showToast(getString(R.string.login_account_reminder));
            return;
        } else if (!isValidPhoneNumber(phone)) {
            showToast(getString(R.string.login_input_true));
            return;
        }
        loginButton.setEnabled(true);
        // A new presenter is made for each request; its outcome arrives in onSuccess, which starts
        // the countdown, or in onSendCodeError.
        sendCodePresenter = new UserInfoUpdatePresenter(this);
        sendCodePresenter.updateUserInfo(phone, accountType);
        // Moves focus to the code field so the user can type the code as soon as it arrives.
        codeEdit.requestFocus();
    }

    /**
     * 清除验证码
     */
    public void clearCode() {
        codeEdit.setText("");
    }

    /**
     * 关闭登录界面返回前一界面
     */
    public void finishPage() {
        finish();
    }

    /**
     * 微信登录
     */
    public void loginWithWechat() {
        loginWithPlatform("Wechat");
        AccountStats.reportDownloadEntry(this);
    }

    /**
     * qq登录
     */
    public void loginWithQq() {
        loginWithPlatform("QQ");
        AccountStats.reportDownloadEntry(this);
    }

    /**
     * 新浪微博登录
     */
    public void loginWithSinaWeibo() {
        loginWithPlatform("SinaWeibo");
        AccountStats.reportDownloadEntry(this);
    }

    /**
     * Starts third-party authorization for "QQ", "Wechat" or "SinaWeibo"; any other name leaves
     * plat null and nothing happens. Results come back later in onComplete, onCancel or onError.
     */
    public void loginWithPlatform(String platformName) {
        try {
            Platform plat = null;
            switch (platformName) {
                case "QQ":
                    plat = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case "Wechat":
                    plat = ShareSDK.getPlatform(Wechat.NAME);
                    // For Wechat only, stop with a toast when the client is not valid on the
                    // device, before any authorization starts.
                    if (plat != null && !plat.isClientValid()) {
                        showToast(getString(R.string.no_wechat_client));
                        return;
                    }
                    break;
                case "SinaWeibo":
                    plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                    break;
            }
            // A valid authorization that already has a stored user id is removed first, so each
            // login asks the platform again and does not reuse the old session.
            if (plat != null && plat.isAuthValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {
                plat.removeAccount(true);
            }
            if (plat != null) {
                // The listener is set before showUser(null), which requests the authorized user's
                // own profile, so the callbacks reach this activity.
                plat.setPlatformActionListener(this);
                plat.SSOSetting(false);
                plat.showUser(null);
            }
        } catch (Exception e) {
            // Errors are reported but not rethrown, so a failed platform setup leaves the page as
            // it was.
            ExceptionHandler.reportError("error.third.party.login", new Exception(getString(R.string.err_third_party_login), e));
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        // Reads the id, token, icon and name from the platform's stored data and, for the
        // user-info action only, adds them to the profile map under the keys handlePlatformLogin
        // reads.
        String userID = platform.getDb().getUserId();
        String token = platform.getDb().getToken();
        String userIcon = platform.getDb().getUserIcon();
        String userName = platform.getDb().getUserName();
        if (action == Platform.ACTION_USER_INFOR) {
            data.put("platformName", platform.getName());
            data.put("token", token);
            data.put("userID", userID);
            data.put("userIcon", userIcon);
            data.put("userName", userName);
            sendPlatformResult(platform.getName(), platform.getDb().getUserId(), data);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling the user-info request becomes message 3, which handleMessage shows as a
        // cancel toast.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, LoginActivity.this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Failure becomes message 4 carrying the Throwable; the stack trace is printed for
            // every action, not only for user info.
            Message msg = new Message();
            msg.what = 4;
            msg.obj = t;
            UIHandler.sendMessage(msg, LoginActivity.this);
        }
        t.printStackTrace();
    }

    private void sendPlatformResult(String platformName, String userId, HashMap<String, Object> data) {
        // Wraps the profile map as message 2 and passes this activity as the Handler.Callback, so
        // handleMessage does the login work and the platform callback does not.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = data;
        UIHandler.sendMessage(msg, LoginActivity.this);
    }

    /**
     * handle message
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Message 2 logs in with the profile map, 3 shows a cancel toast, and 4 reports the error
        // and shows a failure toast; the method always returns false.
        switch (msg.what) {
            case 2: // login success
                handlePlatformLogin((HashMap<String, Object>) msg.obj);
                break;
            case 3: // login cancel
                showToast(R.string.login_cancel);
                break;
            case 4: { // login fail
                // Reporting and debug logging sit in their own try block, so an exception there
                // still lets the failure toast below show.
                try {
                    Throwable throwable = (Throwable) msg.obj;
                    ExceptionHandler.reportError("error.login", new Exception("Login onError Message = " + throwable.getMessage()));
                    // In debug builds the raw message is also toasted, logged and written to a
                    // file by writeErrorLog.
                    if (IflyHelper.isDebug()) {
                        CustomToast.showMessage(HMApp.getInstance(), throwable.getMessage());
                        String msgLogger = throwable.getMessage();
                        Logging.e("shuangtao", "ShareSDK Login onError：" + msgLogger);
                        writeErrorLog(msgLogger);
                    }
                } catch (Exception e) {
                    Logging.e("djtang", ExceptionHandler.getStackTraceString(e));
                }
                showToast(R.string.login_authorization_failure);
                break;
            }
        }
        return false;
    }

    private void handlePlatformLogin(HashMap<String, Object> data) {
        // A new loading dialog is shown while the server login runs; showUser,
        // LoginSuccessCallback or onLogout dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        String userName = (String) data.get("userName");
        String userId = (String) data.get("userID");

        thirdPartyInfo = new ThirdPartyInfo();
        String platformName = (String) data.get("platformName");
        thirdPartyInfo.setPlatformName(platformName);
        thirdPartyInfo.setThirdPartyUserBirthday("");
        thirdPartyInfo.setThirdPartyUserIcon((String) data.get("userIcon"));
        thirdPartyInfo.setThirdPartyUserName(userName);
        // Each platform sets thirdPartyType and maps its own profile fields, and sex becomes "1"
        // for male, "2" for female and "0" otherwise.
        switch (platformName) {
            case "QQ": {
                thirdPartyType = "1";
                String gender = (String) data.get("gender");
                String sex;
                // QQ gender is compared with the app's localized male and female strings.
                if (gender.equals(getString(R.string.gender_male))) {
                    sex = "1";
                } else if (gender.equals(getString(R.string.gender_female))) {
                    sex = "2";
                } else {
                    sex = "0";
                }
                thirdPartyInfo.setThirdPartyUserSex(sex);
                String address = data.get("province") + " " + data.get("city");
                thirdPartyInfo.setThirdPartyUserAddress(address);
                break;
            }
            case "Wechat": {
                thirdPartyType = "2";
                // Wechat gives sex as an Integer, which becomes its decimal string, and it also
                // supplies the token and openid.
                thirdPartyInfo.setThirdPartyUserSex(String.valueOf(((Integer) data.get("sex")).intValue()));
                thirdPartyInfo.setThirdPartyUserAddress("");
                thirdPartyInfo.setAccess_token((String) data.get("token"));
                thirdPartyInfo.setOpenid((String) data.get("openid"));
                break;
            }
            case "SinaWeibo": {
                thirdPartyType = "3";
                String gender = (String) data.get("gender");
                String sex;
                // Sina Weibo reports gender as "m" or "f".
                if (gender.equals("m")) {
                    sex = "1";
                } else if (gender.equals("f")) {
                    sex = "2";
                } else {
                    sex = "0";
                }
                thirdPartyInfo.setThirdPartyUserSex(sex);
                thirdPartyInfo.setThirdPartyUserAddress((String) data.get("location"));
                break;
            }
        }
        // The platform user id is sent as the account with an empty password, and thirdPartyType
        // and thirdPartyInfo tell LoginManager which platform it is; the result arrives in
        // showUser or onLoginError.
        loginPresenter.login(this, userId, "", thirdPartyType, userName, thirdPartyInfo, skipMineInfo);
    }

    /**
     * 提交登录事件
     */
    public void submitLogin() {
        // Checks run in this order: empty number, invalid number, empty code. The first one that
        // fails shows its toast and returns.
        String phone = phoneEdit.getText().toString();
        String password = codeEdit.getText().toString();
        if ("".equals(phone)) {
            showToast(getString(R.string.login_account_reminder));
            return;
        } else if (!isValidPhoneNumber(phone)) {
            showToast(getString(R.string.login_input_true));
            return;
        } else if ("".equals(password)) {
            showToast(getString(R.string.code_not_null));
            return;
        }
        //电话、验证码正确
        EventStatistics.logLoginClick();
        // With a non-blank tabTitle the code is only checked through codeLoginPresenter. Otherwise
        // this is a phone login that sends the code as the password with type "0".
        if (!StringUtils.isBlank(tabTitle)) {
            codeLoginPresenter.verifyCode(phone, password);
        } else {
            //执行登录
            loginPresenter.login(this, phone, password, "0", "", null, skipMineInfo);
            AccountStats.reportBuyClick(this);
        }
        hideSoftInput();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Must run before any login or code request, since it creates loginPresenter and
     * codeLoginPresenter.
     */
    public void initViews() {
        AccountStats.reportPurchaseEntry(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The intent may name a LoginInterceptor class, which is loaded by reflection and
            // needs an accessible no-argument constructor. Any failure is printed, and the page
            // then works without an interceptor.
            String loginTaskClassName = intent.getStringExtra("login.task.class.name");
            if (loginTaskClassName != null) {
                try {
                    Class<LoginInterceptor> clazz = (Class<LoginInterceptor>) Class.forName(loginTaskClassName);
                    loginInterceptor = clazz.newInstance();
                    // prepareIntent is called once, right after the interceptor is created, with
                    // the launching intent.
                    loginInterceptor.prepareIntent(this, intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        loginPresenter = new LoginManager(this, false);
        codeLoginPresenter = new VerifyCodePresenter(this);

        if (!StringUtils.isBlank(tabTitle)) {
            setToolbarTitle(tabTitle);
            titleText.setText(tabTitle);
        }
        // Bind-account mode sends "1" with code requests and hides third-party login; the layout
        // is also hidden when sharing is turned off.
        if ("type_bind_account".equals(bindAccountType)) {
            accountType = "1";
            thirdPartyLayout.setVisibility(View.GONE);
        } else {
            accountType = "0";
        }
        if (!FeatureConfig.isShowShare()) {
            thirdPartyLayout.setVisibility(View.GONE);
        }
        setNavigationIcon(R.drawable.ic_action_close);
        User user = UserManager.getInstance().getUser();
        // A stored phone number fills in the field, except for blank values and the literal string
        // "null".
        if (user != null && !StringUtils.isBlank(user.getPhoneNum()) && !"null".equals(user.getPhoneNum())) {
            phoneEdit.setText(user.getPhoneNum());
        }

        codeEdit.addTextChangedListener(codeWatcher);
        codeEdit.setOnEditorActionListener(this);

        setupToolbar();

        setTitle(R.string.login);
    }

    /**
     * True only when the trimmed number has 11 digits, starting with 1 and then a digit from 3 to
     * 9. For example, "13812345678" passes, "12812345678" fails on its second digit, and null
     * fails.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.trim().length() == 11 && phone.trim().matches("1[3-9][0-9]{9}");
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending interceptor call, closes the dialog and stops the countdown, so the
        // timer thread stops posting to uiHandler once the page is gone.
        if (callHandler != null) {
            callHandler.cancel();
            callHandler = null;
        }
        try {
            // Any exception from dismiss is printed, so the rest of the teardown still runs.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // resultCode 2 returns result code 2, and 1 returns RESULT_CANCELED. 0 returns RESULT_OK
        // with the user under "user", plus any interceptor bundle extras.
        if (resultCode == 2) {
            setResult(2);
        } else if (resultCode == 1) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            if(resultBundle != null) {
                intent.putExtras(resultBundle);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
        // The close animation is set right after finishing; the start methods use push_up when
        // opening the page.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.pull_down);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.pull_down);
    }

    @Override
    public void onSendCodeStart() {

    }

    //验证码获取成功
    @Override
    public void onSuccess() {
        // Once the code is sent, a new Timer runs CountdownTask at once and then every second,
        // counting from 60 down to 0.
        CountdownTask task = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 0, 1000);
    }

    //验证码获取失败
    @Override
    public void onSendCodeError(IflyException e) {
        if (e != null) {
            // Error code "1010" shows the server's own message, any other code shows a generic
            // failure toast, and a null error shows nothing.
            if (e.getCode().equals("1010")) {
                showToast(e.getMessage());
            } else {
                showToast(getString(R.string.code_failure));
            }
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void showUser(User user) {
        // Clears the open-VIP and recharge flags left from the previous session before the new
        // user is applied.
        PreferenceUtils.getInstance().remove("is_open_vip_user");
        PreferenceUtils.getInstance().remove("is_recharge_user");
        // Read before applyUserLogin runs, so it compares against the user id UserManager held
        // before this login.
        boolean sameUser = UserManager.getInstance().getUserId().equals(user.getUserId());
        LoginManager.applyUserLogin(new com.alnedex.hmreader.app.mine.data.UserManager(), user, this, thirdPartyInfo, skipMineInfo);
        if(!sameUser) {
            //非同一用户时，重新获取运营位数据
            PreferenceUtils.getInstance().remove("operation_position_data");
            OperationPositionManager manager = new OperationPositionManager(null);
            manager.fetchPositions(context, "", "", IflyHelper.getDeviceId(context));
        }
        completeLogin(user);
        // Without an interceptor the dialog closes and the page finishes at once. With one, the
        // page stays open until LoginSuccessCallback reports back, and the returned handle is kept
        // so onDestroy can cancel it.
        if (loginInterceptor == null) {
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
            }
            finish();
        } else {
            callHandler = loginInterceptor.intercept(this, true, user, new LoginSuccessCallback(this, user));
        }
        // The statistics use their own platform codes: phone "1", QQ "3", Wechat "2", Sina Weibo
        // "4".
        if ("0".equals(thirdPartyType)) {
            AccountStats.reportLoginSuccess(this, "1");
        } else if ("1".equals(thirdPartyType)) {
            AccountStats.reportLoginSuccess(this, "3");
        } else if ("2".equals(thirdPartyType)) {
            AccountStats.reportLoginSuccess(this, "2");
        } else if ("3".equals(thirdPartyType)) {
            AccountStats.reportLoginSuccess(this, "4");
        }
    }

    /**
     * Marks the result as success (0) and keeps the user for finish. It then broadcasts the login,
     * refreshes VIP status, tags and balance, and binds the user to analytics. It is called from
     * showUser and again from LoginSuccessCallback.
     */
    void completeLogin(User user) {
        resultCode = 0;
        this.user = user;
        EventStatistics.logLoginResult("1");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.iflytek.ggread.action.LOGIN_SUCCESS"));
        refreshUserState();
        if (AppConfigHelper.isChargeSupported()) {
            // The location broadcast is sent only when charging is supported.
            Intent intent = new Intent("com.alnedex.hmreader.common.location");//用户定位
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        resetUserTags();
        UserEntity userInfo = new UserEntity();
        userInfo.setuId(user.userId);
        userInfo.setuName(user.userNickName);
        userInfo.setUNumber(user.phoneNum);
        String utype = "Phone";
        // Platform "1", "2" and "3" map to QQ, Wechat and SinaWeibo; any other value stays
        // "Phone".
        switch (user.thirdPartyPlatformName) {
            case "1":
                utype = "QQ";
                break;
            case "3":
                utype = "SinaWeibo";
                break;
            case "2":
                utype = "Wechat";
                break;
        }
        userInfo.setUtype(utype);

        // The same user is bound twice, first in the Register state and then in the Login state,
        // each time with its own entity and a flush.
        FlowerCollector.bindUser(this, FlowerCollector.UserState.Register, userInfo);
        FlowerCollector.flush(this);

        userInfo = new UserEntity();
        userInfo.setuId(user.userId);
        userInfo.setuName(user.userNickName);
        userInfo.setUNumber(user.phoneNum);
        userInfo.setUtype(utype);

        FlowerCollector.bindUser(this, FlowerCollector.UserState.Login, userInfo);
        FlowerCollector.flush(this);
    }

    /**
     * 登录后刷新新用户的VIP状态
     */
    private void refreshUserState() {
        // Uses whatever id UserManager holds at the call; in showUser this is after applyUserLogin
        // has run.
        VipServiceProvider.getVipService().fetchVipStatus(true, UserManager.getInstance().getUserId(), null);
    }

    private void resetUserTags() {
        // Replaces every user tag with one tag whose c is "03" and whose s is 1 when logged in or
        // 0 otherwise, then refreshes the balance with no callback.
        UserManager.getInstance().getUserTags().clear();
        UserTag userTag = new UserTag();
        userTag.c = "03";
        if (UserManager.getInstance().isLoggedIn()) {
            userTag.s = 1;
        } else {
            userTag.s = 0;
        }
        UserManager.getInstance().getUserTags().add(userTag);

        UserManager.getInstance().fetchBalance((BalanceCallback) null);
    }

    @Override
    public void onLoginError(IflyException e) {
        // Code 2 makes finish return the failure result. The toast and the failure statistic need
        // a non-null error and use the same platform codes as a success.
        resultCode = 2;
        EventStatistics.logLoginResult("0");
        if (e != null) {
            showToast(e.getMessage());
            if ("0".equals(thirdPartyType)) {
                AccountStats.reportLoginFailure(this, "1", ((IflyException) e).getCode());
            } else if ("1".equals(thirdPartyType)) {
                AccountStats.reportLoginFailure(this, "3", ((IflyException) e).getCode());
            } else if ("2".equals(thirdPartyType)) {
                AccountStats.reportLoginFailure(this, "2", ((IflyException) e).getCode());
            } else if ("3".equals(thirdPartyType)) {
                AccountStats.reportLoginFailure(this, "4", ((IflyException) e).getCode());
            }
        }
    }

    @Override
    public void onLogout() {
        try {
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The keyboard's Done action acts like tapping login; returning false leaves the default
        // editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            loginButton.performClick();
        }
        return false;
    }

    @Override
    protected String getPageName() {
        return "PAGE_LOGIN";
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.login);
    }

    @Override
    public void onBindPhoneSuccess() {
        // Phone binding succeeded: the typed number is stored on the current user and the result
        // becomes success. With an interceptor, LoginFinishCallback closes the page once it
        // reports success; otherwise the page closes now.
        resultCode = 0;
        String phone = phoneEdit.getText().toString();
        User user = UserManager.getInstance().getUser();
        user.setPhoneNum(phone);
        this.user = user;
        if (loginInterceptor != null) {
            callHandler = loginInterceptor.intercept(this, true, user, new LoginFinishCallback(this));
        } else {
            finish();
        }
    }

    @Override
    public void onBindPhoneFailure() {
        // Only the result code changes, and the page stays open.
        resultCode = 2;
    }

    /**
     * Named by class in the launching intent and built by reflection in initViews. prepareIntent
     * runs once at creation, and intercept runs after a login or phone binding succeeds and
     * reports through the given listener.
     */
    public interface LoginInterceptor {

        void prepareIntent(LoginActivity sourceActivity, Intent target);

        CallHandler intercept(LoginActivity activity, boolean loginSuccess, User user, LoginResultListener resultListener);

    }

    /**
     * The bundle passed to onSuccess ends up in the result intent that finish builds.
     */
    public interface LoginResultListener {

        void onSuccess(Bundle data);

        void onFailure(IflyException e);

    }

    /**
     * Opens the page for a result with request code 1024, passing a title and an account type,
     * with no interceptor and no skip flag.
     */
    public static void startLoginWithTab(Activity activity, ActivityResultDispatcher dispatcher, ActivityResultListener resultListener, String tabTitle, String accountType) {
        Intent intent = new Intent(activity, LoginActivity_.class);
        intent.putExtra("tabTitle", tabTitle);
        intent.putExtra("bindAccountType", accountType);
        dispatcher.startForResult(1024, intent, resultListener);
        activity.overridePendingTransition(R.anim.push_up, R.anim.activity_open_exit);
    }

    /**
     * Plain login: no interceptor, and skipMineInfo is true.
     */
    public static void startLogin(Activity activity, ActivityResultDispatcher dispatcher, ActivityResultListener resultListener) {
        LoginActivity.startLoginForTaskWithExtras(activity, dispatcher, resultListener, null, true, null);
    }

    public static void startLoginForTask(Activity activity, ActivityResultDispatcher dispatcher, Class<? extends LoginActivity.LoginInterceptor> clazz, ActivityResultListener listener) {
        startLoginForTaskWithExtras(activity, dispatcher, listener, clazz, true, null);
    }

    public static void startLoginForTaskSkip(Activity activity, ActivityResultDispatcher dispatcher, Class<? extends LoginActivity.LoginInterceptor> clazz, ActivityResultListener listener, boolean skipMineInfo) {
        startLoginForTaskWithExtras(activity, dispatcher, listener, clazz, skipMineInfo, null);
    }

    /**
     * The bundle is added before the skip flag, so a "skip_mine_information" entry in it is
     * overwritten by skipMineInfo.
     */
    public static void startLoginForTaskWithExtras(Activity activity, ActivityResultDispatcher dispatcher, ActivityResultListener listener, Class<? extends LoginActivity.LoginInterceptor> clazz, boolean skipMineInfo, Bundle bundle) {
        Intent intent = new Intent(activity, LoginActivity_.class);
        if (clazz != null) {
            intent.putExtra("login.task.class.name", clazz.getName());
        }
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("skip_mine_information", skipMineInfo);
        dispatcher.startForResult(1024, intent, listener);
        activity.overridePendingTransition(R.anim.push_up, R.anim.activity_open_exit);
    }

    /**
     * 登录日志写入本地
     */
    public static void writeErrorLog(String data) {
        // Writes only in debug builds when external storage is mounted and otherwise returns
        // silently; IO errors are logged, not thrown.
        if (!IflyHelper.isDebug() || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String fileName = Environment.getExternalStorageDirectory().getPath() + File.separator + "login_error.txt";
        try {
            FileUtils.writeDataToFile(fileName, data);
        } catch (IOException e) {
            Logging.e("djtang", ExceptionHandler.getStackTraceString(e));
        }
    }

}
