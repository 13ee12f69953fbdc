/*
 * Account screen that shows the user's balance, an extra Vt9 balance and a voucher count, and
 * opens the recharge, record, voucher and auto-buy screens. onStart asks UserManager to fetch the
 * balance with this activity as the BalanceCallback, and onBalanceLoaded or onBalanceFailed then
 * update the screen; trackPayment fills the same views from the cached User instead. The Vt9 block
 * appears only for Vt9 users when the package name matches a fixed value, and the voucher block is
 * always made visible. The view fields must be bound before either update path runs.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.operation.AccountStats;
import com.alnedex.hmreader.app.user.BalanceCallback;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.CustomToast;

/**
 * 充值主页面
 */
public class BaseMineAccountActivity extends BaseActivity implements BalanceCallback{

    //帐户余额
    TextView balanceText;

    //咪咕币余额块
    LinearLayout vt9Layout;

    //咪咕币余额
    TextView vt9BalanceText;

    //联系方式
    TextView contactText;

    //未登录提示块
    RelativeLayout rechargeLayout;

    //赠送电子券显示块
    RelativeLayout voucherLayout;

    //赠送电券数量
    TextView voucherCountText;

    //赠送电券逾期时间
    TextView voucherDateText;

    //赠送电子券块分割线
    View voucherDivider;

    RelativeLayout recordLayout;

    RelativeLayout couponLayout;

    RelativeLayout balanceLayout;

    public static void start(Context context) {
        // Opens MineAccountActivity_, not this class.
        Intent intent = new Intent();
        intent.setClass(context,MineAccountActivity_.class);
        context.startActivity(intent);
    }

    public void trackPayment() {
        // Redraws from the locally held User without a network call; the login tip is always
        // updated, but the balance fields keep their old values when getUser returns null.
        final boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
        boolean isVt9 = UserManager.getInstance().isVt9();

        //未登录提示
        if (isLoggedIn) {
            rechargeLayout.setVisibility(View.GONE);
        } else {
            rechargeLayout.setVisibility(View.VISIBLE);
        }

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            //余额显示
            showBalance(user.getBalance());

            //咪咕币显示处理
            if (isVt9 && isMiguApp()) {
                showVt9Balance(user.getVt9Balance());
            } else {
                hideVt9Balance();
            }

            //电子券余额显示
            int voucherBalance = user.getVouBalance();
            // A negative voucher balance is shown as 0, while zero and above are shown as they
            // are, so the voucher block is never hidden.
            if (isVoucherValid(voucherBalance)) {
                showVoucherBalance(voucherBalance);
            } else {
                showVoucherBalance(0);
            }
        }

        contactText.setText(getString(R.string.contact_qq) + "   " + getString(R.string.about_contact_information));
    }

    private void showBalance(String balance) {
        // The text is shown exactly as given: either the cached User string or the fetched number
        // converted to text.
        balanceText.setVisibility(View.VISIBLE);
        balanceText.setText(balance);
    }

    private void showVt9Balance(String balance) {
        vt9Layout.setVisibility(View.VISIBLE);
        String vt9Text = getString(R.string.migu_coupons_balance) + balance;
        vt9BalanceText.setText(vt9Text);
    }

    private void hideVt9Balance() {
        vt9Layout.setVisibility(View.GONE);
    }

    private void showVoucherBalance(int voucherCount) {
        // The divider and the voucher block are made visible every time, so they show even when
        // the count is 0.
        voucherDivider.setVisibility(View.VISIBLE);
        voucherLayout.setVisibility(View.VISIBLE);
        voucherDateText.setText(buildVoucherDateText());
        voucherCountText.setText(String.valueOf(voucherCount));
    }

    @Override
    protected void onStart() {
        // The fetch starts before super.onStart, and its result arrives later through
        // onBalanceLoaded or onBalanceFailed.
        UserManager.getInstance().fetchBalance(this);
        super.onStart();
    }

    /**
     * 构建电子券时间
     */
    private SpannableString buildVoucherDateText() {
        // Everything from character index 4 to the end is coloured red, so the string resource
        // must be at least four characters long or setSpan throws.
        String validDateText = getString(R.string.voucher_valid_date);
        SpannableString contentText = new SpannableString(validDateText);
        contentText.setSpan(new ForegroundColorSpan(Color.RED), 4, validDateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentText;
    }

    public void openVoucherPage() {
        RechargeRecordActivity.start(this);
    }
    /**
     * 跳转至自动购买页面
     */
    public void openAutoBuy() {
        AutoBuyRecordActivity.start(this);
        Logging.i("MineAccountActivity", "LogUtils message click:章节自动购买");
    }

    public void openRecordPage() {
        ConsumeRecordActivity.start9(this);
    }

    public void openCouponPurchase() {
        // Goes through the login flow; RechargeResultListener refreshes the balance when that flow
        // returns RESULT_OK.
        LoginActivity.startLogin(this, this, new RechargeResultListener(this));
    }

    public void onRechargeClick() {
        Logging.d("MineAccountActivity", "btn_recharge");
        // Without a network only a toast is shown; otherwise entry statistics are logged before
        // the recharge screen opens, and EmptyResultListener ignores its result.
        if (!IflyHelper.isConnectNetwork(this)) {
            showToast(getString(R.string.network_not_available));
        } else {
            EventStatistics.logIntoRecharge("PAGE_ACCOUNT", "NOACTIVITY");
            EventStatistics.logAccountRechargeClick();
            AccountStats.reportRechargeEntry(this);
            RechargeActivity.launchProprietary(this, this, new EmptyResultListener(this), null);
        }
    }

    /**
     * 点击“优惠券金额”项，列出优惠券列表
     */
    public void openVoucherList() {
        VoucherActivity.start6(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected String getPageName() {
        return "PAGE_ACCOUNT";
    }

    @Override
    protected String getPathSuffix() {
        return getString(R.string.mine_account);
    }

    @Override
    public void onBalanceLoaded(BalanceInfo info) {
        Logging.d("MineAccountActivity", "onQueryUserBalanceSuccess BalanceInfo balance: " + info.balance + " vouBalance: " + info.vouBalance + " vt9Balance: " + info.vt9Balance);
        try {
            //余额显示
            showBalance(info.balance + "");

            boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
            boolean isVt9 = UserManager.getInstance().isVt9();
            // Unlike trackPayment, this path also requires a logged-in user before it shows the
            // Vt9 block.
            if (isLoggedIn && isVt9 && isMiguApp()) {
                showVt9Balance(info.vt9Balance + "");
            } else {
                hideVt9Balance();
            }

            //电子券余额显示
            int voucherBalance = info.vouBalance;
            if (isVoucherValid(voucherBalance)) {
                showVoucherBalance(voucherBalance);
            } else {
                showVoucherBalance(0);
            }
        } catch (Exception e) {
            // Any failure while drawing is wrapped with the current user id and passed to
            // ExceptionHandler, so the callback does not crash.
            String msg = getString(R.string.mineaccount_set_balance) + "userID:" + UserManager.getInstance().getUserId();
            ExceptionHandler.reportError("error.mine.account", new Exception(msg, e));
        }
    }

    @Override
    public void onBalanceFailed(IflyException exception) {
        // On failure the views keep whatever trackPayment or an earlier load put there.
        CustomToast.showMessage(this, getString(R.string.query_balance_error));
        Logging.d("MineAccountActivity", "onQueryUserBalanceFailed");
    }

    private boolean isVoucherValid(int voucherBalance) {
        return voucherBalance >= 0;
    }

    private boolean isMiguApp() {
        // Compares the running package name with one fixed value, and the Vt9 block depends on the
        // result.
        return getPackageName().equals("com.iflytek.ggread");
    }
}
