/*
 * Hosts the recharge page: by pay type it either embeds a browser on the configured recharge URL
 * at once or asks a pay presenter for a payment URL and embeds that when it arrives. The static
 * helpers start the recharge web view screen with request code 20 through a result dispatcher. A
 * RESULT_OK for code 20 marks the recharge as done and shows a success dialog; closing it prompts
 * a logged-out user to log in, and finish or back then hand RESULT_OK to the caller. Each resume
 * queries the balance so page statistics get reported.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.MiguPayUrlInfo;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.RechargeOrder;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.view.MiguPayView;
import com.alnedex.hmreader.app.mine.presenter.MiguPayPresenter;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.timer.RechargeSuccessDialog;
import com.alnedex.hmreader.common.util.EventStatistics;

public class RechargeActivity extends BaseActivity implements MiguPayView {

    // 支付类型：pay_proprietary_type 显示充值页面，pay_vt9_type 先获取支付地址
    String payType;

    String rechargeSource;


    /**
     * Starts the recharge web view in proprietary mode with request code 20; args are added after
     * the defaults, so a pay_type or title key in args overrides them.
     */
    public static void launchProprietary(Context context, ActivityResultDispatcher dispatcher, ActivityResultListener listener, Bundle args) {
        Intent intent = new Intent();
        intent.putExtra("title", context.getString(R.string.mine_recharge));
        intent.putExtra("pay_type", "pay_proprietary_type");
        if (args != null) {
            intent.putExtras(args);
        }
        intent.setClass(context, RechargeWebViewActivity_.class);
        dispatcher.startForResult(20, intent, listener);
    }

    /**
     * Builds the same proprietary-mode intent as launchProprietary, with the same override order
     * for args.
     */
    public static void launchRecharge(Context context, ActivityResultDispatcher dispatcher, ActivityResultListener listener, Bundle args) {
        Intent intent = new Intent();
        intent.putExtra("title", context.getString(R.string.mine_recharge));
        intent.putExtra("pay_type", "pay_proprietary_type");
        if (args != null) {
            intent.putExtras(args);
        }
        intent.setClass(context, RechargeWebViewActivity_.class);
        dispatcher.startForResult(20, intent, listener);
    }


    /**
     * Same launch except pay_type is pay_vt9_type; a pay_type key in args still overrides it.
     */
    public static void launchVt9(Context context, ActivityResultDispatcher dispatcher, ActivityResultListener listener, Bundle args) {
        Intent intent = new Intent();
        intent.putExtra("title", context.getString(R.string.mine_recharge));
        intent.putExtra("pay_type", "pay_vt9_type");
        if (args != null) {
            intent.putExtras(args);
        }
        intent.setClass(context, RechargeWebViewActivity_.class);
        dispatcher.startForResult(20, intent, listener);
    }


    /**
     * Picks the content from payType: the proprietary type shows the configured recharge URL, the
     * vt9 type asks the presenter for a URL, and any other value, including null, leaves the
     * container empty.
     */
    public void initViews() {
        Bundle args = getLogBundle();
        if (args != null) {
            oppAct = (OppAct) args.getSerializable("log.activityInfo");
        }

        setTitleText(getString(R.string.mine_recharge));
        if ("pay_proprietary_type".equals(payType)) {
            showBrowser(UrlConfig.getRechargePageUrl());
        } else if ("pay_vt9_type".equals(payType)) {
            new MiguPayPresenter(this).loadPayUrl();
        }

    }

    /**
     * Adds at most one browser fragment: if the container already holds one, the call returns, so
     * a second URL never stacks a second page.
     */
    private void showBrowser(String url) {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) != null) {
            return;
        }
        BrowserFragment fragment = BrowserFragment.newInstance(getString(R.string.mine_recharge), url, getLogBundle());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showPayUrl(MiguPayUrlInfo payUrlInfo) {
        String payUrl = payUrlInfo.getPayUrl();
        if (!TextUtils.isEmpty(payUrl)) {
            showBrowser(payUrl);
        }
    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public String getPageName() {
        // Only pay_vt9_type maps to PAGE_MIGURECHARGE; the proprietary type, null or any other
        // value gives PAGE_RECHARGE.
        return "pay_vt9_type".equals(payType) ? "PAGE_MIGURECHARGE" : "PAGE_RECHARGE";
    }

    @Override
    public void finish() {
        // RESULT_OK is set only after a successful recharge; otherwise the result stays as set
        // before, which by default is a cancel.
        if (rechargeSucceeded) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Applies the same check on the back key so the caller gets the same result either way.
        if (rechargeSucceeded) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Set true or false by each code-20 result in onActivityResult, so a later non-OK result
     * clears an earlier success.
     */
    private boolean rechargeSucceeded = false;

    void showLoginPrompt() {
        // Logged-in users get no prompt; the stored recharge amount is logged and handed to the
        // login button's handler.
        if (!UserManager.getInstance().isLoggedIn()) {
            String amount = PreferenceUtils.getInstance().getString("RECHARGE_AMOUNT");
            EventStatistics.logRechargeDialogLogin("PAGE_RECHARGE", amount);
            new AlertDialog(context).setMessage(getString(R.string.recharge_done_no_login_tips))
                    .setCenterButton(getString(R.string.go_login), new RechargeLoginClickListener(this, amount)).show();
        }
    }

    private OppAct oppAct;

    @Override
    protected void onResume() {
        super.onResume();
        // Queries on every resume; the callback ignores the balance and only reports the page view
        // when loading ends.
        new RequestLauncher(new RechargeBalanceCallback(this)).query();
    }

    @Override
    protected String getPageTitle() {
        // Only the proprietary type gets its own title; every other type returns null.
        return "pay_proprietary_type".equals(payType) ? getString(R.string.proprietary_recharge) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 is the request code the launch helpers use; other codes are ignored here after
        // super has run.
        switch (requestCode) {
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    rechargeSucceeded = true;
                    // The returned recharge_item extra is the order shown in the success dialog.
                    RechargeOrder order = (RechargeOrder) data.getSerializableExtra("recharge_item");
                    showRechargeDialog(order);
                } else {
                    rechargeSucceeded = false;
                }
                break;
            default:
                break;
        }
    }

    private void showRechargeDialog(RechargeOrder order) {
        RechargeSuccessDialog dialog = new RechargeSuccessDialog((Activity) context, order);
        // Closing the dialog chains the login prompt and the recharge-triggered operation
        // activity.
        dialog.setOnDismissListener(new RechargeDismissListener(this));
        dialog.show();
    }
}
