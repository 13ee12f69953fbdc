/*
 * Drives the personal page. It shows the user's avatar, nickname and signature over a blurred
 * backdrop, the account balances, the VIP state and an update bubble, and sends taps on to other
 * screens. MineFragment.onViewCreated binds the VIP views first; the subclass then fills the other
 * view fields and calls updateLayoutVisibility. onStart and onHiddenChanged request the balance
 * and the VIP state, which come back through onBalanceLoaded and, by way of the two status
 * callbacks, updateVipStatus. refreshUserInfo runs on resume, on the user-update broadcast and
 * during layout setup, and it starts an update check when no update message is cached.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.mine.presenter.UpdateCheckPresenter;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.app.operation.AccountStats;
import com.alnedex.hmreader.app.user.BalanceCallback;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.app.vip2.UserBalanceHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineFragment extends BaseFragment implements BalanceCallback, UpdateView {

    /**
     * The view fields from here down to collectLayout are assigned in
     * MineFragmentImpl.onViewChanged and set back to null in its onDestroyView, so the methods
     * that read them need a live view.
     */
    RelativeLayout userLayout;

    RelativeLayout accountLayout;

    RelativeLayout vipLayout;

    SimpleDraweeView avatarView;

    SimpleDraweeView blurBgView;

    TextView nickNameView;

    TextView personalityView;

    TextView loginButton;

    TextView balanceView;

    View verticalDivider;

    View crossDivider;

    TextView vt9BalanceView;

    TextView voucherView;

    View updateBubble;

    View collectLayout;

    //前夕充值按钮
    TextView rechargeButton;

    //vip入口布局
    RelativeLayout vipEntryLayout;

    //vip气泡
    View vipBubble;

    //成为vip按钮
    TextView openVipButton;

    //vip时间
    TextView vipTimeView;

    //vip过期小tips
    ImageView vipExpiredTipsView;

    //vip类型
    ImageView vipLogoView;

    /**
     * Holds the last non-null status given to updateVipStatus; a null result leaves the previous
     * value in place.
     */
    VipStatus vipStatus;

    //vip气泡监听器
    private VipBubbleListener bubbleListener;

    /**
     * Turns VIP renew and expire times, read as epoch milliseconds through Date(long), into
     * year-month-day text in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Told from markVipBubbleShown on every tap of a VIP entry that reaches it, after the seen
     * flag has been saved.
     */
    public interface VipBubbleListener {

        void onBubbleDismissed();

    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the notification off.
     */
    public void setBubbleListener(VipBubbleListener bubbleListener) {
        this.bubbleListener = bubbleListener;
    }

    /**
     * Callers always get MineFragmentImpl, the subclass that assigns the view fields read
     * throughout this class.
     */
    public static MineFragment create() {
        return new MineFragmentImpl();
    }

    /**
     * Runs once the view fields are set; the account and VIP rows share the charge-supported
     * switch, and the closing refreshUserInfo fills in the header.
     */
    void updateLayoutVisibility() {
        //如果需要收藏，才显示收藏
        collectLayout.setVisibility(FeatureConfig.isMineShowFavorite() ? View.VISIBLE : View.GONE);
        //如果要显示账户布局，则显示
        accountLayout.setVisibility(AppConfigHelper.isChargeSupported() ? View.VISIBLE : View.GONE);
        vipLayout.setVisibility(AppConfigHelper.isChargeSupported() ? View.VISIBLE : View.GONE);
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the same layout_vip id that MineFragmentImpl later stores in vipLayout, so both
        // fields refer to one view, and its taps go to VipLayoutClickListener.
        vipEntryLayout = (RelativeLayout) view.findViewById(R.id.layout_vip);
        vipEntryLayout.setOnClickListener(new VipLayoutClickListener(this));
        vipBubble = view.findViewById(R.id.vip_bubble);
        // The bubble shows until markVipBubbleShown sets the vip_bubble preference to true, and it
        // stays hidden whenever charging is not supported.
        if (!PreferenceUtils.getInstance().getBoolean("vip_bubble", false) && AppConfigHelper.isChargeSupported()) {
            vipBubble.setVisibility(View.VISIBLE);
        } else {
            vipBubble.setVisibility(View.GONE);
        }
        vipTimeView = (TextView) view.findViewById(R.id.vip_time_tv);
        vipExpiredTipsView = (ImageView) view.findViewById(R.id.vip_expired_tips_tv);
        openVipButton = (TextView) view.findViewById(R.id.open_vip_btn);
        openVipButton.setOnClickListener(new OpenVipClickListener(this));
        vipLogoView = (ImageView) view.findViewById(R.id.vip_logo);
        vipLogoView.setOnClickListener(new VipLogoClickListener(this));
        // Reports entering the page; onHiddenChanged reports it again each time the page becomes
        // visible, and the history and download taps report the exit.
        AccountStats.reportAccountEnter((BaseActivity) getActivity());
    }

    /**
     * Opens the VIP purchase flow with this page's log bundle; the host context is cast to
     * BaseActivity, and OpenVipCallback gets the result.
     */
    final void startVipPurchase() {
        VipServiceProvider.getVipService().openVip((BaseActivity) getContext(), new OpenVipCallback(this), getLogBundle());
    }

    /**
     * Saves the seen flag before anything else, so the bubble stays hidden on later visits, then
     * notifies the listener and hides the bubble at once; a tap on an already hidden bubble still
     * notifies the listener again.
     */
    final void markVipBubbleShown() {
        PreferenceUtils.getInstance().putBoolean("vip_bubble", true);
        if (bubbleListener != null) {
            bubbleListener.onBubbleDismissed();
        }
        vipBubble.setVisibility(View.GONE);
    }

    /**
     * Called by UserUpdateReceiver each time the user-update broadcast arrives.
     */
    public void onUserUpdated() {
        refreshUserInfo();
    }

    public void onLoginClick() {
        if (UserManager.getInstance().isLoggedIn()) {
            //如果已登录，则跳转到用户信息编辑界面
            MineInfoEditActivity.start(getActivity());
        } else {
            //未登录，则跳转
            final BaseActivity activity = (BaseActivity) getActivity();
            // The host is passed twice, once as a plain activity and once cast to BaseActivity, so
            // the cast throws if the host is some other kind of activity.
            LoginActivity.startLoginForTask(getActivity(), activity, UserBalanceHelper.class, new LoginResultListener(this));
        }
    }

    public void onMessageClick() {
        BaseMessageActivity.start(getActivity());
    }

    public void onHistoryClick() {
        BrowseHistoryActivity.start(getActivity());
        // The exit is reported only after the history screen has been started.
        AccountStats.reportAccountExit((BaseActivity) getActivity());
    }

    public void onDownloadClick() {
        DownloadManagerActivity.launch(getActivity());
        AccountStats.reportAccountExit((BaseActivity) getActivity());
    }

    public void onCollectClick() {
        CollectActivity.start(getActivity());
    }

    public void onSettingsClick() {
        SettingFragment.launchSettings(getActivity());
    }

    /**
     * The tap is logged before the network check, so taps made offline are counted too; offline
     * the method only shows a toast.
     */
    public void onVipClick() {
        EventStatistics.logMineAccountClick();
        if (!IflyHelper.isConnectNetwork(getActivity())) {
            showToast(getString(R.string.network_not_available));
            return;
        }

        AccountStats.reportVoucherView((BaseActivity) getActivity());
        BaseMineAccountActivity.start(getActivity());
    }

    public void onRechargeClick() {
        if (!IflyHelper.isConnectNetwork(getActivity())) {
            showToast(getString(R.string.network_not_available));
            return;
        }
        BaseActivity activity;
        // Both statistics are logged only when the device is online, and they are logged even if
        // the host check below then returns.
        EventStatistics.logMineRechargeClick();
        EventStatistics.logIntoRecharge("PAGE_MINE", "NOACTIVITY");
        FragmentActivity currentActivity = getActivity();
        // Returns quietly when there is no host or the host is not a BaseActivity, so the balance
        // view is not reported and recharge is not launched.
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            activity = (BaseActivity) currentActivity;
        } else {
            return;
        }
        AccountStats.reportBalanceView(activity);
        // The recharge result hook does nothing; when this page's activity comes back to the
        // front, onStart requests the balance again.
        RechargeActivity.launchProprietary(activity, activity, new AccountResultListener(this), null);
    }

    /**
     * On becoming visible it repeats onStart's requests, except that the VIP fetch passes false
     * and reports through VipStatusRefreshCallback; it also reports entry and hides the toolbar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AccountStats.reportAccountEnter((BaseActivity) getActivity());
            hideToolBar();
            if (AppConfigHelper.isChargeSupported()) {
                UserManager.getInstance().fetchBalance(this);
                //如果已登录
                if (UserManager.getInstance().isLoggedIn()) {
                    //获取VIP信息
                    VipServiceProvider.getVipService().fetchVipStatus(false, UserManager.getInstance().getUserId(), new VipStatusRefreshCallback(this));
                }
            }
        }

    }

    @Override
    protected String getStatisticsPageName() {
        return "PAGE_MINE";
    }

    @Override
    protected String getStatisticsPageName2() {
        // Returns null while the fragment is not attached, because getString needs an attached
        // context.
        return !isAdded() ? null : getString(R.string.tab_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Fills the header from UserManager. A logged-in user with a record gets the avatar, nickname,
     * signature and backdrop; otherwise the login button and a default avatar appear. It ends by
     * showing the update bubble from the cached message, or by starting a check whose result
     * arrives in showUpdate.
     */
    private void refreshUserInfo() {
        User user = UserManager.getInstance().getUser();
        boolean isLogin = UserManager.getInstance().isLoggedIn();
        if (user != null && isLogin) {
            if (StringUtils.isBlank(user.getUserAvatar())) {
                Uri uri = Uri.parse("res://" + IflyHelper.getPackageName() + "/2130837606");
                avatarView.setImageURI(uri);
                loadBlurBackground(uri.toString());
            } else {
                // Paths that do not start with http are resolved through absoluteAvatarUrl; https
                // values also start with http and are used as they are.
                if (!user.getUserAvatar().startsWith("http")) {
                    Logging.i("MineFragment", "LogUtils message SystemInfo.user.absoluteAvatarUrl():" + user.absoluteAvatarUrl());
                    avatarView.setImageURI(user.absoluteAvatarUrl());
                } else {
                    avatarView.setImageURI(user.getUserAvatar());
                }
            }
            if (nickNameView.getVisibility() == View.GONE) {
                nickNameView.setVisibility(View.VISIBLE);
            }
            String nickName = user.getUserNickName();

            // The literal text "null" counts as no nickname.
            if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
                nickNameView.setText(nickName);
            } else {
                // Without a nickname, users with no third-party platform name get a masked phone
                // number, or the tab title if there is no number; third-party users always get the
                // tab title.
                if (StringUtils.isEmpty(user.getThirdPartyPlatformName())) {
                    String phoneNum = user.getPhoneNum();
                    String nickName1 = getString(R.string.tab_mine);

                    if (!StringUtils.isBlank(phoneNum)) {
                        // For an 11-character number the first three and last four characters stay
                        // and the middle four become ****, because the ranges are characters 0–2
                        // and 7–10.
                        nickName = StringUtils.substring(phoneNum, 0, 3) + "****" + StringUtils.substring(phoneNum, 7, 11);
                        nickNameView.setText(nickName);
                    } else {
                        nickNameView.setText(nickName1);
                    }
                } else {
                    nickNameView.setText(getString(R.string.tab_mine));
                }
            }

            personalityView.setVisibility(View.VISIBLE);
            String personalty = user.getUserPersonality();
            // The same "null" text check applies to the signature; without one the field shows the
            // edit-signature prompt.
            if (!TextUtils.isEmpty(personalty) && !"null".equals(personalty)) {
                personalityView.setText(personalty);
            } else {
                personalityView.setText(getString(R.string.edit_personality));
            }
            loginButton.setVisibility(View.GONE);
            // 无头像时已加载默认头像的模糊背景
            if (!StringUtils.isBlank(user.getUserAvatar())) {
                if (!user.getUserAvatar().startsWith("http")) {
                    loadBlurBackground(user.absoluteAvatarUrl());
                } else {
                    loadBlurBackground(user.getUserAvatar());
                }
            }
        } else {
            personalityView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            nickNameView.setText(getString(R.string.tab_mine));
        }

        // Logged-out or missing user: a second bundled default, with a different fixed resource
        // id, replaces both the avatar and the backdrop.
        if (user == null || !isLogin) {

            final Uri uri = Uri.parse("res://" + getActivity().getPackageName() + "/2130837605");
            avatarView.setImageURI(uri);

            loadBlurBackground(uri.toString());
        }

        if (AppConfigHelper.updateMsg != null) {
            refreshUpdateBubble();
        } else {
            new UpdateCheckPresenter(this).checkUpdate();
        }
    }

    /**
     * The bubble shows when an update message is cached, its update type is not 1 and its version
     * code is above the installed one. A null message or type 1 hides it. A newer-type message
     * that is not a newer version leaves the bubble as it was.
     */
    public void refreshUpdateBubble() {
        if (AppConfigHelper.updateMsg != null &&
                1 != AppConfigHelper.updateMsg.getUpdateType()) {
            if (AppConfigHelper.updateMsg != null && AppConfigHelper.updateMsg.getUpdateVersionCode() > IflyHelper.getVersionCode()) {
                updateBubble.setVisibility(View.VISIBLE);
            }
        } else {
            if (updateBubble != null) {
                updateBubble.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUpdate(UpdateMsg updateMsg) {
        // Reads the cached AppConfigHelper.updateMsg rather than the argument when deciding on the
        // bubble.
        refreshUpdateBubble();
    }

    /**
     * Errors and the start and finish events of the update check leave the screen unchanged.
     */
    @Override
    public void onError(IflyException e) {
    }

    @Override
    public void onStart4() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start requests the balance, answered in onBalanceLoaded or onBalanceFailed, and for
        // a logged-in user the VIP state through VipStatusLoadCallback; both requests are skipped
        // when charging is not supported.
        if (AppConfigHelper.isChargeSupported()) {
            UserManager.getInstance().fetchBalance(this);
            if (UserManager.getInstance().isLoggedIn()) {
                //获取VIP信息
                VipServiceProvider.getVipService().fetchVipStatus(true, UserManager.getInstance().getUserId(), new VipStatusLoadCallback(this));
            }
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * Picks one of three looks: status open shows the VIP logo with a renew or expire date; detail
     * status expired shows the expired logo and the date it lapsed; any other status, or a null
     * status, shows the tips text, the open button and no logo.
     */
    final void updateVipStatus(VipStatus vipStatus, IflyException e) {
        if (vipStatus != null) {
            this.vipStatus = vipStatus;
            if (vipStatus.status == VipStatus.IS_VIP_DETAIL_STATUS_OPEN) {
                vipLogoView.setVisibility(View.VISIBLE);
                vipLogoView.setImageResource(R.mipmap.vip_logo);
                // For auto-renewing members the next renew time is shown, and the button text and
                // expired tip are left as they were.
                if (vipStatus.isAutoRenew()) {
                    Date date = new Date(vipStatus.renewTime);
                    String twoStr = dateFormat.format(date);
                    vipTimeView.setText(String.format(getString(R.string.vip_renew_time), twoStr));
                } else {
                    Date date = new Date(vipStatus.expireTime);
                    String twoStr = dateFormat.format(date);
                    vipTimeView.setText(String.format(getString(R.string.vip_expire_time), twoStr));
                    // Non-renewing members whose detail status is also open get no expired tip;
                    // any other detail status shows it, and both cases get the renew label.
                    if (vipStatus.detailStatus == VipStatus.IS_VIP_DETAIL_STATUS_OPEN) {
                        openVipButton.setText(getString(R.string.renew_vip));
                        vipExpiredTipsView.setVisibility(View.GONE);
                    } else {
                        openVipButton.setText(getString(R.string.renew_vip));
                        vipExpiredTipsView.setVisibility(View.VISIBLE);
                    }

                }
            } else if (vipStatus.detailStatus == VipStatus.NOT_VIP_EXPIRED) {
                vipLogoView.setVisibility(View.VISIBLE);
                vipLogoView.setImageResource(R.mipmap.expired_vip_logo);
                Date date = new Date(vipStatus.expireTime);
                String twoStr = dateFormat.format(date);
                vipTimeView.setText(String.format(getString(R.string.vip_expired_time), twoStr));
                openVipButton.setText(getString(R.string.renew_vip));
                vipExpiredTipsView.setVisibility(View.GONE);
            } else {
                vipTimeView.setText(R.string.mine_vip_tips);
                vipExpiredTipsView.setVisibility(View.GONE);
                vipLogoView.setVisibility(View.GONE);
                openVipButton.setText(getString(R.string.open_vip));
            }
        } else {
            vipTimeView.setText(R.string.mine_vip_tips);
            vipExpiredTipsView.setVisibility(View.GONE);
            vipLogoView.setVisibility(View.GONE);
            openVipButton.setText(getString(R.string.open_vip));
        }
    }

    /**
     * Results that arrive after the fragment is detached, or with null info, are dropped.
     */
    @Override
    public void onBalanceLoaded(BalanceInfo balanceInfo) {
        Log.d("MineAccountActivity", "onQueryUserBalanceSuccess");
        if (!isAdded() || balanceInfo == null) {
            return;
        }
        Log.d("MineAccountActivity", "onQueryUserBalanceSuccess BalanceInfo balance: " + balanceInfo.balance + " vouBalance: " + balanceInfo.vouBalance + " vt9Balance: " + balanceInfo.vt9Balance);
        int balance = balanceInfo.balance;
        showBalance(balance);
        boolean isLogin = UserManager.getInstance().isLoggedIn();
        boolean isVt9 = UserManager.getInstance().isVt9();
        float vt9Balance = balanceInfo.vt9Balance;
        // The vt9 balance and its divider show only for a logged-in vt9 user running in the
        // package that isGgreadPackage checks for; otherwise both are hidden.
        if (isLogin && isVt9 && isGgreadPackage()) {
            showVt9Balance(vt9Balance);
        } else {
            hideVt9Balance();
        }

        int voucherBalance = balanceInfo.vouBalance;
        // -1 is the value that hides the voucher line; any other value, including 0, is shown.
        if (voucherBalance != -1) {
            showVoucherBalance(voucherBalance);
        } else {
            hideVoucherBalance();
        }
    }

    @Override
    public void onBalanceFailed(IflyException exception) {
        // Takes the toast context and text from the application instance rather than the fragment;
        // the balances already on screen stay as they are.
        CustomToast.showMessage(HMApp.getInstance(), HMApp.getInstance().getString(R.string.query_balance_error));
        Logging.e("jdoe", "onQueryUserBalanceFailed IflyException = " + exception);
    }

    private boolean isGgreadPackage() {
        // Compares the running package name with one fixed id; it needs an attached activity.
        return getActivity().getPackageName().equals("com.iflytek.ggread");
    }

    private void showBalance(int balance) {
        // The int balance is widened to float for the format string, so 12 is passed as 12.0.
        balanceView.setText(getString(R.string.pay_now_balance, (float) balance));
    }

    private void showVt9Balance(float vt9Balance) {
        verticalDivider.setVisibility(View.VISIBLE);
        vt9BalanceView.setVisibility(View.VISIBLE);
        vt9BalanceView.setText(getString(R.string.pay_vt9_now_balance, vt9Balance));
    }

    private void hideVt9Balance() {
        verticalDivider.setVisibility(View.GONE);
        vt9BalanceView.setVisibility(View.GONE);
    }

    private void showVoucherBalance(int voucherBalance) {
        // The voucher text and the cross divider always show and hide together, as in
        // hideVoucherBalance.
        crossDivider.setVisibility(View.VISIBLE);
        voucherView.setVisibility(View.VISIBLE);
        voucherView.setText(getString(R.string.mine_account_voucher, voucherBalance));
    }

    private void hideVoucherBalance() {
        voucherView.setVisibility(View.GONE);
        crossDivider.setVisibility(View.GONE);
    }

    private void loadBlurBackground(String uri) {
        // Every backdrop goes through here with the same fixed argument 25, so changing it changes
        // all of them.
        BlurredImageLoader.loadBlurredImage(getActivity(), uri, blurBgView, 25);
    }

}
