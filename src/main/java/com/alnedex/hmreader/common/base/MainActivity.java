/*
 * Runs the app's main screen: a full-screen splash with a countdown and an optional open-screen
 * ad, then a bottom tab bar whose fragments are built lazily and cached by tab type. onCreate
 * fetches online config and initViews opens the database. initStartup requests permissions, syncs
 * config, starts the countdown and sets up speech, and the config and user callbacks lead into
 * loadStartupData, which requests ad configs, the mall, articles and operation positions. The
 * ad-config result either shows the ad or hides the splash, and hiding it ends in
 * onSplashFinished, which runs the one-time update and flow-config checks. The flags hasAlert,
 * forceUpdate and splashFinished carry state between these steps and decide which dialogs and
 * auto-playback may run.
 */
package com.alnedex.hmreader.common.base;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.widget.RotateAnimationTools;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdCountdownTimer;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.ad.presenter.AdConfigPresenter;
import com.alnedex.hmreader.app.ad.presenter.MallPresenter;
import com.alnedex.hmreader.app.ad.view.AdConfigView;
import com.alnedex.hmreader.app.ad.view.MallView;
import com.alnedex.hmreader.app.ad.view.ProgressListener;
import com.alnedex.hmreader.app.article.controller.ArticleFragment;
import com.alnedex.hmreader.app.bean.AppAdConfigs;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.FlowMsg;
import com.alnedex.hmreader.app.bean.Mall;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.TabInfo;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.book.presenter.BookInfoPresenter;
import com.alnedex.hmreader.app.book.presenter.BookListPresenter2;
import com.alnedex.hmreader.app.book.presenter.SiteRuleStore;
import com.alnedex.hmreader.app.book.callback.BookListCallback;
import com.alnedex.hmreader.app.common.presenter.ConfigSyncer;
import com.alnedex.hmreader.app.common.presenter.TabSyncer;
import com.alnedex.hmreader.app.common.view.ConfigView;
import com.alnedex.hmreader.app.shelf.ShelfCallback;
import com.alnedex.hmreader.app.shelf2.BookShelfFragment;
import com.alnedex.hmreader.app.mine.controller.MineFragment;
import com.alnedex.hmreader.app.mine.data.FlowConfigHelper;
import com.alnedex.hmreader.app.mine.data.UpdateApi;
import com.alnedex.hmreader.app.mine.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.mine.presenter.FlowConfigPresenter;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.mine.presenter.UpdateCheckPresenter;
import com.alnedex.hmreader.app.mine.presenter.UserIdFetcher;
import com.alnedex.hmreader.app.mine.view.FlowMsgCallback;
import com.alnedex.hmreader.app.mine.view.PhoneBindView;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.operation.BookListenStat;
import com.alnedex.hmreader.app.operation.H5Stats;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreFragment;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.user.tag.UserTagCallback;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.config.ConfigFlags;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.audio.DatabaseManager;
import com.alnedex.hmreader.common.receiver.LocationReceiver;
import com.alnedex.hmreader.common.util.AppUtils;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.util.EventStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives results from several presenters (ad config, mall, book list, config sync, user id) and
 * from the ad countdown, and reacts to each by moving the splash, tab bar or dialogs forward.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, AdConfigView, ProgressListener, MallView, BookListCallback, BookShelfFragment.ShelfListener, ConfigView, PhoneBindView {

    /**
     * Hidden by hideSplash, either with an animation or at once if it is already gone.
     */
    ViewGroup splashView;
    LinearLayout tabContainer;
    Toolbar toolbar;
    View placeholderView;
    //倒计时
    TextView countdownText;
    TextView skipText;
    /**
     * Source for buildTabs; only entries whose getShow() is 1 become tab items.
     */
    ArrayList<TabInfo> tabInfos;
    /**
     * Set by the first back press; while it stays true, the next back press exits the app.
     */
    boolean exitPending;
    /**
     * When true, setupToolbar skips loading tabs, onBackPressed does nothing and onResume skips
     * the play-tab refresh.
     */
    boolean isPaused;

    /**
     * Keyed by tab type (0 shelf, 1 bookstore, 3 article, 4 mine, 5 welfare). Each fragment is
     * added to R.id.fragment once and is afterwards only shown or hidden by selectTab.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * Makes the one-time work in onSplashFinished run once, even though hideSplash can be reached
     * from several paths and may call onSplashFinished again.
     */
    private boolean updateChecked = false;

    /**
     * Set when a flow dialog is shown. It stops showUpdateDialog from stacking an update dialog
     * and blocks hot-boot playback in dispatchBookPlay.
     */
    boolean hasAlert = false;
    private boolean hasUpdate = false;
    /**
     * Set for update types 3 and 4; blocks hot-boot playback in dispatchBookPlay.
     */
    boolean forceUpdate = false;

    /**
     * Receives the delayed back-press message and the ExitRunnable posted from onDestroy.
     */
    private Handler handler = new ResetHandler(this);
    /**
     * Handle returned by AdManager.showOpenScreenAd. onSplashFinished removes the ad with it and
     * then nulls it.
     */
    private Object adRequest;
    /**
     * Holds the shelf and bookstore fragments as created; each gets perform() once, inside the
     * one-time block of onSplashFinished.
     */
    private List<ShelfCallback> listeners = new ArrayList<>();
    /**
     * Registered in initStartup and unregistered in onDestroy; it answers the location broadcast
     * sent by loadStartupData.
     */
    private LocationReceiver locationReceiver;

    /**
     * Starts at the bookstore type (1) to match buildTabs' default selection; getStatisticsPage
     * reads it.
     */
    private int currentTab = 1;
    /**
     * True when this instance was only brought to front. That instance finishes at once, and
     * initDatabase and the exit cleanup in onDestroy are skipped for it.
     */
    private boolean isRestarting = false;

    @Override
    protected void onCreate(Bundle instance) {
        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(R.style.AppLuncher_AppCompat2);
        super.onCreate(instance);
        int flag = getIntent().getFlags();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward rather than
        // freshly launched, so this duplicate instance closes without any setup.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            isRestarting = true;
            finish();
        } else {
            // Full screen hides the status bar during the splash; hideSplash clears the flag
            // again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FlowerCollector.updateOnlineConfig(this, new OnlineConfigCallback(this));
        }
    }

    /** Runs once the views of activity_main are bound: readies the countdown, then opens the database. */
    void initViews() {
        if (countdownText != null) {
            // The tag holds the seconds left. onProgressAt reads it and counts it down, and 7
            // matches the 7 000 ms span used by startCountdown.
            countdownText.setTag(7);
        }
        initDatabase();
    }

    void initDatabase() {
        // A brought-to-front instance has already finished, so it must not open the database.
        if (isRestarting) {
            return;
        }
        DatabaseManager.initDatabase(this, new SqliteMigrationListener(this));
    }

    /**
     * Kicks off all startup work in sequence: player source, site rules, permissions, config sync,
     * ad countdown and speech engine. It then runs the previous_version check and registers the
     * location receiver.
     */
    final void initStartup() {
        PlayerService.reloadSource();
        SiteRuleStore.refreshSites();
        requestStartupPermissions();
        new ConfigSyncer(this).sync();
        startCountdown();
        initSpeech();
        String prevVersion = PreferenceUtils.getInstance().getString("previous_version");

        // Runs only when the stored value is exactly "1". The value is reset to "0" first, so the
        // default anchor is seeded at most once: only when there are no books and no anchor name
        // has been stored yet.
        if ("1".equals(prevVersion)) {
            PreferenceUtils.getInstance().putString("previous_version", "0");

            if (!BookHelper.getInstance().hasBooks()
                    && PreferenceUtils.getInstance().getString("new_anchor_name").equals("")) {
                PreferenceUtils.getInstance().putBoolean("new_anchor_tag", true);
                PreferenceUtils.getInstance().putString("new_anchor_name", "xiaoyan xiaofeng");
            }
        }

        //注册定位receiver
        locationReceiver = new LocationReceiver();
        // Same action string that loadStartupData broadcasts, so that broadcast reaches this
        // receiver.
        IntentFilter filter = new IntentFilter("com.alnedex.hmreader.common.location");
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, filter);

        PreferenceUtils.getInstance().putBoolean("show_download_anchor_dialog", false);
    }

    /**
     * Runtime permissions exist only from API 23. Only permissions not yet granted are collected,
     * and nothing is requested when all three are already held. Request code is 0.
     */
    private void requestStartupPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                String[] permArr = new String[permissions.size()];
                permissions.toArray(permArr);
                requestPermissions(permArr, 0);
            }
        }
    }

    public void onLoginSuccess() {
        OppContent.participateOpPosActivity(this, OppAct.TRIGGER_TYPE_LOGIN, getStatisticsPage());
        showToast(getString(R.string.login_success));
    }

    /**
     * Request codes differ by case: 1 when phone state is asked (alone or together with storage)
     * and 3 when only storage is asked. Nothing is requested when both are already granted.
     */
    private void requestPhonePermissions() {
        boolean needPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
        boolean needStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (needPhone && needStorage) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (needPhone) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else if (needStorage) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    private void startCountdown() {
        // Total 7 000 ms in 1 000 ms steps; this activity is passed as the listener that receives
        // progress.
        new AdCountdownTimer(7000L, 1000L, this, 1).start();
    }

    void initSpeech() {
        // Initialises the speech SDK from the app id resource using the local msc engine. It also
        // creates configLoader.
        if (SpeechUtility.createUtility(this, "appid=" + getString(R.string.iflytek_app_id_for_msc) + ",engine_type=msc") == null) {
        }
        configLoader = new com.alnedex.hmreader.app.mine.data.UserManager();
    }

    /**
     * Tabs are loaded asynchronously by TabSyncer, and TabLoadCallback receives the result. The
     * bubble is shown only while the vip_bubble preference is still false and AppUtils reports
     * enabled.
     */
    public void setupToolbar() {
        if (!isPaused) {
            setSupportActionBar(toolbar);
            TabSyncer tabPresenter = new TabSyncer(new TabLoadCallback(this));
            tabPresenter.loadTabs(this);
        }
        if (!PreferenceUtils.getInstance().getBoolean("vip_bubble", false) && (AppUtils.isEnabled())) {
            showTabBubble("\u6211\u7684");
        }
    }

    /**
     * Rebuilds the tab bar from tabInfos. The container is cleared first, so repeated calls do not
     * duplicate items. Each tab's tag is its id, which onClick and selectTab later treat as the
     * tab type.
     */
    final void buildTabs() {
        if (tabContainer != null) {
            tabContainer.removeAllViews();
        }
        if (tabInfos != null && !tabInfos.isEmpty()) {
            for (int i = 0; i < tabInfos.size(); i++) {
                TabInfo tabInfo = tabInfos.get(i);
                if (tabInfo == null || tabInfo.getShow() != 1) {
                    continue;
                }
                View tabItem = LayoutInflater.from(this).inflate(R.layout.tab_item, tabContainer, false);
                // Width 0 with weight 1 splits the bar's width evenly among all tab items.
                tabItem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                SimpleDraweeView tabView = (SimpleDraweeView) tabItem.findViewById(R.id.tabImageView);
                tabItem.setOnClickListener(this);
                tabItem.setOnLongClickListener(this);
                tabItem.setTag(tabInfo.getId());
                TextView tabText = (TextView) tabItem.findViewById(R.id.tabText);
                // getIdentifier returns 0 when no drawable has that name.
                int backgroundRes = getResources().getIdentifier(tabInfo.getBackground(), "drawable", IflyHelper.getPackageName());
                // The icon is set only for tabs with a non-empty name.
                if (!tabInfo.getName().equals("")) {
                    tabView.setImageResource(backgroundRes);
                }
                // Tabs whose textShow is not 1 get no label text, so showTabBubble can never match
                // them.
                if (tabInfo.getTextShow() == 1) {
                    tabText.setVisibility(View.VISIBLE);
                    tabText.setText(tabInfo.getName());
                } else {
                    tabText.setVisibility(View.GONE);
                }
                tabContainer.addView(tabItem);
            }
            // Selects the bookstore by default, but only when at least one tab entry exists.
            selectTab(1);
        }
        // addWelfareTab does nothing while welfareMall is still null. showMall and showError add
        // the tab later, once the bar has items.
        if (FeatureConfig.isTabShowMall()) {
            addWelfareTab();
        }
    }

    @Override
    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the bar by setting its height to 0 instead of hiding it; showTabBar restores 54
     * dp.
     */
    public void hideTabBar() {
        if (tabContainer != null) {
            ViewGroup.LayoutParams lp = tabContainer.getLayoutParams();
            lp.height = 0;
            tabContainer.setLayoutParams(lp);
        }
    }

    public void showTabBar() {
        if (tabContainer != null) {
            ViewGroup.LayoutParams lp = tabContainer.getLayoutParams();
            lp.height = CommonUtils.dp2px(this, 54);
            tabContainer.setLayoutParams(lp);
        }
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the fragment for a tab type on first use and caches it; a cache hit does nothing.
     * Types other than 0, 1, 3, 4 and 5 produce no fragment. The add runs in its own committed
     * transaction, separate from selectTab's show transaction.
     */
    private void createFragment(int tabType) {
        Fragment fragment = fragmentCache.get(tabType);
        if (fragment == null) {
            if (tabType == 3) {
                fragment = ArticleFragment.newInstance();
            } else if (tabType == 0) {
                BookShelfFragment shelfFragment = BookShelfFragment.newInstance();
                shelfFragment.setListener(this);
                fragment = shelfFragment;
                // Only shelf and bookstore fragments join listeners, so only they get perform()
                // after the splash.
                listeners.add(shelfFragment);
            } else if (tabType == 1) {
                BookstoreFragment channelFragment = BookstoreFragment.newInstance();
                channelFragment.setCallback(new ChannelLoadCallback(this));
                fragment = channelFragment;
                listeners.add(channelFragment);
            } else if (tabType == 4) {
                fragment = MineFragment.create();
                bindFragment(fragment);
            } else if (tabType == 5) {
                H5Stats.reportH5Exit();
                // Type 5 reads welfareMall. The welfare tab exists only after addWelfareTab, which
                // runs only with welfareMall set.
                fragment = BrowserFragment.newInstance(welfareMall.getTitle(), welfareMall.getUrl(), true, getBrowserCallback());
            }

            if (fragment != null) {
                fragmentCache.put(tabType, fragment);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            }
        }
    }

    private void bindFragment(Fragment fragment) {
        if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).setBubbleListener(new VipClickHandler(this));
        }
    }

    /**
     * Can be reached from countdown expiry, onProgress, showAdConfigs and hideAdAndSplash. On the
     * first call the view is visible and is animated; on a later call the view is already gone, so
     * onSplashFinished runs directly and its updateChecked flag keeps the one-time work from
     * repeating.
     */
    public void hideSplash() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //请求手机权限
            requestPhonePermissions();

            AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
            // Scales to 1.2× about the view's centre while fading out; both run together for 500
            // ms in one set.
            ScaleAnimation b = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            if (splashView.getVisibility() == View.VISIBLE) {
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(a);
                set.addAnimation(b);
                a.setInterpolator(new AccelerateInterpolator());
                set.setDuration(500);
                // On this path, finishing the splash is handed to AnimationEndListener rather than
                // calling onSplashFinished here.
                set.setAnimationListener(new AnimationEndListener(this));
                splashView.startAnimation(set);
                splashView.setVisibility(View.GONE);
            } else {
                splashView.setVisibility(View.GONE);
                onSplashFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the splash finished, tells every cached LoadingFragment, runs the one-time checks and
     * removes the open-screen ad. The finally block calls resultCallback.onDecided(true) on every
     * path, including when an exception is reported.
     */
    final void onSplashFinished() {
        splashFinished = true;
        try {
            for (int i = 0, size = fragmentCache.size(); i < size; i++) {
                int key = fragmentCache.keyAt(i);
                Fragment fragment = fragmentCache.get(key);
                if (fragment != null && fragment instanceof LoadingFragment) {
                    ((LoadingFragment) fragment).onSplashHidden();
                }
            }

            if (!updateChecked) {
                updateChecked = true;
                // Online, the server is asked for an update. Offline, loadCachedFlowMsg shows the
                // cached update message instead. Offline, that update check runs before
                // checkUpdate's flow dialog can set hasAlert.
                if (IflyHelper.isConnectNetwork(this)) {
                    new UpdateCheckPresenter(onConfigListener).checkUpdate();
                } else {
                    loadCachedFlowMsg();
                }
                //流量计费弹窗
                if (IflyHelper.isConnectNetwork(this)) {
                    new FlowConfigPresenter(onFlowListener).loadConfig();
                } else {
                    checkUpdate();
                }
                VipServiceProvider.getVipService().fetchVipStatus(true, UserManager.getInstance().getUserId(), null);
                // Lets the shelf and bookstore fragments start work once the splash is gone.
                for (ShelfCallback listener : listeners) {
                    listener.perform();
                }
            }
            AdManager.removeAdView(adRequest);
            adRequest = null;
        } catch (Exception e) {
            // Wraps the failure with a string resource as message and reports it under
            // "error.main" instead of letting it reach the caller.
            String errTag = getString(R.string.main_check_update);
            ExceptionHandler.reportError("error.main", new Exception(errTag, e));
        } finally {
            if (resultCallback != null) {
                resultCallback.onDecided(true);
            }
        }

    }

    /**
     * Callback handed to FlowConfigPresenter in onSplashFinished.
     */
    private FlowMsgCallback onFlowListener = new FlowMsgLoadCallback(this);

    /**
     * Parses the cached flow config JSON and passes the result to showFlowDialog; a null parse
     * result shows nothing.
     */
    final void checkUpdate() {
        FlowMsg flowMsg = FlowConfigHelper.parseFlowMsg(FlowConfigHelper.getFlowConfigJson());
        showFlowDialog(flowMsg);
    }

    /**
     * A silent download starts when downloading is open (1), Wi-Fi is on and the app is neither
     * downloaded nor installed. A dialog appears only when the app is already downloaded or
     * installed, with alertIsOpen 1 or 2 picking the dialog style. Example: downloadIsOpen 1 on
     * mobile data with nothing downloaded matches neither branch, so nothing happens.
     */
    void showFlowDialog(FlowMsg flowMsg) {
        if (null != flowMsg) {
            try {
                String urlKey = FlowConfigHelper.getFlowUrlKey(flowMsg);
                String apkName = FlowConfigHelper.getFlowApkName(flowMsg);

                // Refreshing the download state first means isDownloadComplete reads the current
                // state.
                DownloadUtils.refreshDownloadState(context, urlKey, apkName);
                boolean isDownloaded = DownloadUtils.isDownloadComplete(context, urlKey, apkName);
                boolean isInstalled = IflyHelper.isInstalled(this, flowMsg.getFlowAppPackageName());

                if (flowMsg.getDownloadIsOpen() == 1 && IflyHelper.isWifiConnect(this)
                    && !isDownloaded && !isInstalled) {
                    DownloadUtils.downloadApk(this, urlKey, apkName, false, false, false, null);
                } else if (isDownloaded || isInstalled) {
                    if (flowMsg.getAlertIsOpen() == 1) {
                        hasAlert = true;
                        DialogUtils.showFlowDialog(this, flowMsg, new ConfirmClickListener(this));
                    } else if (flowMsg.getAlertIsOpen() == 2) {
                        hasAlert = true;
                        DialogUtils.showFlowCenterDialog(context, flowMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback handed to UpdateCheckPresenter in onSplashFinished.
     */
    private UpdateView onConfigListener = new UpdateCheckListener(this);

    /**
     * Reads the cached update message stored under UpdateApi's version key; a blank value shows
     * nothing.
     */
    final void loadCachedFlowMsg() {
        String cachedVersion = PreferenceUtils.getInstance().getString(UpdateApi.getVersionKey());
        if (!StringUtils.isBlank(cachedVersion)) {
            UpdateMsg updateMsg = UpdateApi.parseUpdateMsg(cachedVersion);
            showUpdateDialog(updateMsg);
        }
    }

    /**
     * Shown only when no flow alert is up, the offered version code is higher than the installed
     * one and the type is not 1. Type 4 opens the forced dialog and type 3 the tip dialog, and
     * both set forceUpdate. Example: installed version 10 with an offer of 12 and type 2 only sets
     * hasUpdate and shows the tab bubble.
     */
    void showUpdateDialog(UpdateMsg updateMsg) {
        if (null != updateMsg) {
            // Refreshes the download state of the APK named <package>_<versionCode>.apk before any
            // dialog reads it.
            DownloadUtils.refreshDownloadState(context, AppUtils.getDownloadUrl(updateMsg.getUpdateUrl()), context.getPackageName() + "_" + updateMsg.getUpdateVersionCode() + ".apk");
            if (!hasAlert && updateMsg.getUpdateVersionCode() > IflyHelper.getVersionCode() && 1 != updateMsg.getUpdateType()) {
                hasUpdate = true;
                if (4 == updateMsg.getUpdateType()) {
                    forceUpdate = true;
                    showForceUpdateDialog(updateMsg);
                } else if (3 == updateMsg.getUpdateType()) {
                    forceUpdate = true;
                    showUpdateTipDialog(updateMsg, new DialogDismissListener(this));
                }
                showTabBubble("\u6211\u7684");
            }
        }
    }

    private void loadAd() {
        // Places the open-screen ad in R.id.ad_container. The returned handle is kept so
        // onSplashFinished can remove the ad.
        adRequest = AdManager.showOpenScreenAd(this, R.id.ad_container, new PlayStateListener(this));
    }

    void hideAdAndSplash() {
        hideSplash();
        countdownText.setVisibility(View.GONE);
    }

    /**
     * Marks the tab item whose tag equals tabType as selected. It hides every other cached
     * fragment in one transaction, then creates the fragment if needed and shows it in a second
     * one. Every tab item's tag must be an Integer, and tabType must be a type createFragment can
     * build.
     */
    private void selectTab(int tabType) {
        currentTab = tabType;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View item = tabContainer.getChildAt(i);
            item.setSelected(tabType == (Integer) item.getTag());
        }
        Fragment fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentCache.size(); i++) {
            int key = fragmentCache.keyAt(i);
            if (tabType != key) {
                fragment = fragmentCache.get(key);
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        transaction = getSupportFragmentManager().beginTransaction();
        createFragment(tabType);
        transaction.show(fragmentCache.get(tabType));
        transaction.commit();
    }

    /**
     * Tab type 2 never switches fragments here; refreshPlayingTab gives the play item at index 2
     * its own click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabItem: {
                int tabType = (Integer) v.getTag();
                if (tabType != 2) {
                    selectTab(tabType);
                }
            }
            break;
        }
    }

    /**
     * Long press on a tab acts like a click and is consumed. Any other view returns false, so its
     * default long-click handling still runs.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean consume = true;
        switch (v.getId()) {
            case R.id.tabItem:
                int tabTypeLong = (Integer) v.getTag();
                if (tabTypeLong != 2) {
                    selectTab(tabTypeLong);
                }
                break;
            default: {
                consume = false;
            }
            break;
        }
        return consume;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ConfigFlags.legacyFlag) {
            EventStatistics.reportListenTime();
        }
        // needsRefresh is static and is consumed once: the first resume after it is set clears it
        // and refreshes the play tab.
        if (needsRefresh) {
            needsRefresh = false;
            if (!isPaused) {
                refreshPlayingTab();
            }
        }
    }

    /**
     * Double-press exit. The first press shows a toast, sets exitPending and posts a message to
     * handler 1 500 ms later. A press while exitPending is still true stops playback, finishes
     * every activity through the app manager and then finishes this one.
     */
    @Override
    public void onBackPressed() {
        if (isPaused) {
            return;
        }
        if (exitPending) {
            exitPending = false;
            stopCurrent();
            super.onBackPressed();

            HMApp.getPlayerService();
            HMApp.getAppManager().finishAll();

            finish();
        } else {
            showToastById(R.string.exit_tip);
            exitPending = true;
            Message message = handler.obtainMessage();
            handler.sendMessageDelayed(message, 1500);
        }
    }

    /**
     * Static, so it is shared by every instance of this activity and survives recreation of the
     * activity.
     */
    public static boolean needsRefresh = false;

    /**
     * The receiver is unregistered and anchors are synced on every destroy. The exit work after
     * super runs only for a real instance, not one that finished because it was brought to front.
     * Listening is logged as paused or stopped when the player service reports position 4.
     */
    @Override
    protected void onDestroy() {
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        }
        VirtualAnchorRepository.syncAnchorsToPrefs();

        super.onDestroy();

        if (!isRestarting) {
            handler.post(new ExitRunnable(this));
            PreferenceUtils.getInstance().putString("temp_user_avatar", "");
            PlayerService service = HMApp.getPlayerService();
            if (service != null && service.getPosition() == 4) {
                BookListenStat.logPauseOrStop(getStatisticsKey());
            }
        }
    }

    @Override
    public void onPlayStateChanged(int miniPlayerState) {
        super.onPlayStateChanged(miniPlayerState);
        refreshPlayingTab();
    }

    /**
     * Finds tab items by label text and shows their update_bubble. Tabs without label text, or
     * whose label differs from title, are left alone, and an empty title does nothing.
     */
    public void showTabBubble(String title) {
        if (tabContainer != null && !TextUtils.isEmpty(title)) {
            int childCount = tabContainer.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    TextView label = (TextView) tabContainer.getChildAt(i).findViewById(R.id.tabText);
                    View bubble = tabContainer.getChildAt(i).findViewById(R.id.update_bubble);
                    if (bubble != null && label != null && label.getText().equals(title)) {
                        bubble.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Mirror of showTabBubble: hides the bubble of any tab whose label equals title.
     */
    public void hideTabBubble(String title) {
        if (tabContainer != null && !TextUtils.isEmpty(title)) {
            int childCount = tabContainer.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    TextView label = (TextView) tabContainer.getChildAt(i).findViewById(R.id.tabText);
                    View bubble = tabContainer.getChildAt(i).findViewById(R.id.update_bubble);
                    if (bubble != null && label != null && label.getText().equals(title)) {
                        if (bubble.getVisibility() == View.VISIBLE) {
                            bubble.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * After a crash flagged by the reader screen, reloads details of the last book, but only if
     * the last operation was listening to or reading a book.
     */
    private void checkPendingBook() {
        if (BookReadListenActivity.isCrashFlagSet()) {
            if (LastOperateRecord.getInstance().isLastOperateAudioBook() || LastOperateRecord.getInstance().isLastOperateReadBook()) {
                Book book = LastOperateRecord.getInstance().getLastBook();
                if (book != null) {
                    loadBookInfo(book);
                }
            }
        }
    }

    /**
     * Turns the cover into a 40 dp circle: the corner radius is half the width. The border is half
     * of 1 dp in whole pixels, so a 1 dp value of 3 px gives 1 px and a value of 1 px gives 0.
     * While the player service plays, the cover rotates and the bubble is hidden; otherwise
     * rotation stops and the bubble shows.
     */
    public void showRotatingCover(SimpleDraweeView coverView, ImageView bubble) {
        if (coverView != null) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            linearParams.width = CommonUtils.dp2px(this, 40);
            linearParams.height = linearParams.width;
            coverView.setLayoutParams(linearParams);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderWidth((float) (CommonUtils.dp2px(this, 1) / 2));
            roundingParams.setBorderColor(getResources().getColor(R.color.tab_lin));
            roundingParams.setCornersRadii(linearParams.width / 2, linearParams.width / 2, linearParams.width / 2, linearParams.width / 2);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            coverView.setHierarchy(hierarchy);
            coverView.setBackgroundColor(0);
            if (PlayerService.isServicePlaying()) {
                // Created once, bound to the first cover view passed in, and reused afterwards.
                if (rotateTools == null) {
                    rotateTools = new RotateAnimationTools(this, 0, coverView);
                }
                rotateTools.startRotate();
                if (bubble != null) {
                    bubble.setVisibility(View.GONE);
                }
            } else {
                if (rotateTools != null) {
                    rotateTools.stopRotate();
                }
                if (bubble != null) {
                    bubble.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shared by showRotatingCover and hideRotatingCover so either can stop the same rotation.
     */
    RotateAnimationTools rotateTools;

    /**
     * Stops any rotation and reshapes the cover into a 40×45 dp rectangle with square corners and
     * the same thin border. The bubble is hidden.
     */
    public void hideRotatingCover(SimpleDraweeView coverView, ImageView bubble) {
        if (coverView != null) {
            if (rotateTools != null) {
                rotateTools.stopRotate();
            }
            coverView.clearAnimation();
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            linearParams.width = CommonUtils.dp2px(this, 40);
            linearParams.height = CommonUtils.dp2px(this, 45);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadii(0, 0, 0, 0);
            roundingParams.setBorderWidth((float) (CommonUtils.dp2px(this, 1) / 2));
            roundingParams.setBorderColor(getResources().getColor(R.color.tab_lin));
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            coverView.setHierarchy(hierarchy);
            coverView.setLayoutParams(linearParams);
            coverView.setBackgroundColor(0);
            if (bubble != null) {
                bubble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works only with at least five tab items; child index 2 is used as the play shortcut. Its
     * label and bubble are hidden, then the cover, rotation and click target follow the last
     * recorded operation: listen or read a book, or listen to or read an article. The click
     * listener set here replaces the one from buildTabs.
     */
    void refreshPlayingTab() {
        if (tabContainer.getChildCount() >= 5) {
            RelativeLayout playTabItem = (RelativeLayout) tabContainer.getChildAt(2);
            SimpleDraweeView normalImg = (SimpleDraweeView) playTabItem.findViewById(R.id.tabImageView);
            ImageView bubble = (ImageView) playTabItem.findViewById(R.id.ic_listen);
            bubble.setVisibility(View.GONE);
            TextView playTabText = (TextView) playTabItem.findViewById(R.id.tabText);
            playTabText.setVisibility(View.GONE);
            if (LastOperateRecord.getInstance().isLastOperateAudioBook()) {
                showRotatingCover(normalImg, bubble);
                Book book = LastOperateRecord.getInstance().getLastBook();
                if (book != null) {
                    normalImg.setImageURI(book.absoluteCoverUrl());
                    playTabItem.setOnClickListener(new ShortcutListenClickListener(this, book));
                }
            } else if (LastOperateRecord.getInstance().isLastOperateReadBook()) {
                hideRotatingCover(normalImg, bubble);
                Book book1 = LastOperateRecord.getInstance().getLastBook();
                if (book1 != null) {
                    normalImg.setImageURI(book1.absoluteCoverUrl());
                    playTabItem.setOnClickListener(new ShortcutReadClickListener(this, book1));
                }
            } else if (LastOperateRecord.getInstance().isLastOperateAudioArticle()) {
                showRotatingCover(normalImg, bubble);
                // The article currently loaded in the player takes precedence over the last
                // recorded one.
                currentArticle = PlayerService.currentArticle();
                if (currentArticle == null) {
                    currentArticle = LastOperateRecord.getInstance().getLastArticle();
                }
                if (currentArticle != null) {
                    normalImg.setImageURI(currentArticle.absoluteCoverUrl());
                    playTabItem.setOnClickListener(new CategoryListClickListener(this));
                }
            } else if (LastOperateRecord.getInstance().isLastOperateReadArticle()) {
                Article singleArticle = LastOperateRecord.getInstance().getLastArticle();
                hideRotatingCover(normalImg, bubble);
                if (singleArticle != null) {
                    normalImg.setImageURI(singleArticle.absoluteCoverUrl());
                    playTabItem.setOnClickListener(new ArticleClickListener(this, singleArticle));
                }
            } else {
                // With nothing recorded at all, a book list is fetched; onBooksLoaded stores its
                // first book and calls this method again.
                if (LastOperateRecord.getInstance().getLastArticle() == null && LastOperateRecord.getInstance().getLastBook() == null) {
                    new BookListPresenter2(this).loadBooks();
                }
                hideRotatingCover(normalImg, bubble);
                normalImg.setBackgroundColor(Color.parseColor("#EEEEEE"));
                bubble.setVisibility(View.VISIBLE);
                playTabItem.setOnClickListener(new ControllerClickListener(this));
            }
        }
    }

    /**
     * Only total 2 is handled. Starting from the tag 7, calls 1–6 show 6 down to 1, call 7 shows 0
     * and call 8 (tag would be -1) hides the splash.
     */
    @Override
    public void onProgressAt(int total, long timing) {
        if (total == 2) {
            int countTime = Integer.parseInt(countdownText.getTag().toString()) - 1;
            if (countTime > 0) {
                countdownText.setText(getString(R.string.count_time, countTime));
                countdownText.setTag(countTime);
            } else if (countTime == 0) {
                countdownText.setText(getString(R.string.count_time, countTime));
                countdownText.setTag(0);
            } else {
                hideSplash();
            }
        }
    }

    /**
     * A progress of 1 hides the splash only while the countdown text is not visible.
     */
    @Override
    public void onProgress(int percent) {
        if (percent == 1 && countdownText != null) {
            if (countdownText.getVisibility() != View.VISIBLE) {
                hideSplash();
            }
        }
    }

    Article currentArticle;

    /**
     * Null or empty results are ignored. Otherwise the first book becomes the last read record,
     * which gives the play tab content.
     */
    @Override
    public void onBooksLoaded(List<Book> books) {
        if (books != null && books.size() > 0) {
            LastOperateRecord.getInstance().saveBookWithReadType(books.get(0), true);
            refreshPlayingTab();
        }
    }

    /**
     * Leaving the shelf through its click jumps to the bookstore tab.
     */
    @Override
    public void onShelfClick() {
        selectTab(1);
    }

    @Override
    public void onSyncStart() {

    }

    /**
     * Any received code, whatever its value, triggers loadStartupData.
     */
    @Override
    public void showCode(String code) {
        loadStartupData();
    }

    @Override
    public void onError(IflyException e) {

    }

    public void onRequestSuccess() {
        UserManager.getInstance().fetchUserTags((UserTagCallback) null);
    }

    @Override
    public void onSyncEnd() {
        // 配置同步结束(成功或重试后失败): 取游客id和用户标签, 再加载启动数据
        onRequestFinished();
    }

    /**
     * Initialises the user. Without a valid id, one is fetched using the device id; with one, user
     * tags are fetched. Startup data is reloaded only when UserManager reports the user changed.
     */
    @Override
    public void onRequestFinished() {
        UserManager.getInstance().initUser();
        String userId = UserManager.getInstance().getUserId();
        if (!UserManager.isValidUserId(userId)) {
            new UserIdFetcher(this).fetchUserId(IflyHelper.getDeviceId(this));
        } else {
            UserManager.getInstance().fetchUserTags((UserTagCallback) null);
        }
        if (UserManager.isUserChanged()) {
            loadStartupData();
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestStarted() {
    }

    /**
     * Can run more than once, from showCode and from onRequestFinished. The ad config result
     * arrives in showAdConfigs, and the mall result in showMall or showError.
     */
    private void loadStartupData() {
        //加载配置信息
        new ConfigSyncer(null).sync();
        //加载广告配置信息
        new AdConfigPresenter(this).loadAdConfigs();
        if (FeatureConfig.isArticleEnabled()) {
            ArticlePresenter articlePresenter = new ArticlePresenter(null);
            articlePresenter.loadArticles();
        }

        if (FeatureConfig.isTabShowMall()) {
            MallPresenter presenter = new MallPresenter(this);
            presenter.loadMall();
        }

        //请求定位
        if (HMApp.locationEnabled) {
            // Sends the broadcast picked up by locationReceiver, but only when location is enabled
            // in the app and AppUtils reports enabled.
            if (AppUtils.isEnabled()) {
                Intent intent = new Intent("com.alnedex.hmreader.common.location");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        new OperationPositionManager(null).fetchPositions(context, "", "", IflyHelper.getDeviceId(this));

    }

    /**
     * If the tab bar is not built yet, the welfare tab is added later by buildTabs instead.
     */
    @Override
    public void showMall(Mall mall) {
        welfareMall = mall;
        if (tabContainer.getChildCount() > 0) {
            addWelfareTab();
        }
    }

    @Override
    public void showError(IflyException e) {
        // Falls back to a mall built from string resources so the welfare tab still appears when
        // loading fails.
        welfareMall = new Mall(getString(R.string.welfare), getString(R.string.welfare), getString(R.string.welfare_url));

        if (tabContainer.getChildCount() > 0) {
            addWelfareTab();
        }
    }

    @Override
    public void showAdConfigs(AppAdConfigs adConfigs) {
        // The open-screen ad is shown only when the config exists and its ifOpen is 1; in every
        // other case the splash is hidden at once.
        if (adConfigs != null && adConfigs.getOpenScreenConfig() != null && adConfigs.getOpenScreenConfig().getIfOpen() == 1) {
            loadAd();
        } else {
            hideSplash();
        }
    }

    @Override
    public void showConfig(ConfigInfo configInfo) {
        // Pending-book recovery runs only while the splash is still up.
        if (!splashFinished) {
            checkPendingBook();
        }
    }

    @Override
    public void showConfigError(IflyException e) {
        // The report keeps the underlying exception as cause when present, otherwise only the
        // message.
        String errTag = "查询配置信息失败, " + e;
        Exception e1 = e.getException();
        ExceptionHandler.reportError("error.load.config", e1 == null ? new Exception(errTag) : new Exception(errTag, e1));
        if (!splashFinished) {
            checkPendingBook();
        }
    }

    @Override
    public void onMallStart() {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onMallFinish() {
    }

    /**
     * Returns the page name of the fragment on the current tab. Returns null when that tab has no
     * cached fragment or it is not a BaseFragment.
     */
    @Override
    protected String getStatisticsPage() {
        Fragment fragment = fragmentCache.get(currentTab);
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getStatisticsPageName2() : null;
    }

    /**
     * Books without an id, or with a blank one, are skipped. BookDetailListener receives the
     * details together with the original book.
     */
    private void loadBookInfo(Book book) {
        if (book != null) {
            String bookId = book.getBookId();
            if (!StringUtils.isBlank(bookId)) {
                BookInfoPresenter bookInfoPresenter = new BookInfoPresenter(new BookDetailListener(this, book));
                bookInfoPresenter.createCallHandler(bookId);
            }
        }
    }

    /**
     * Does nothing unless auto-play is on. A hot boot also does nothing while a forced update or
     * flow alert is up. A null book falls back to the last recorded one, and the launch is posted
     * to the UI thread after 300 ms.
     */
    void dispatchBookPlay(Book book, boolean hotBoot) {
        if (!AppUtils.autoPlay) {
            return;
        }

        //热启动时，强制升级或流量弹窗显示期间不处理
        if (hotBoot && (forceUpdate || hasAlert)) {
            return;
        }

        if (book == null) {
            book = LastOperateRecord.getInstance().getLastBook();
        }
        if (book != null) {
            Dispatch.getInstance().postDelayedByUIThread(new ShortcutLaunchRunnable(this, hotBoot, book), 300);
        }
    }

    /**
     * Tag 5 matches createFragment's welfare type. With two or more items the tab goes before the
     * last one: with 4 items it lands at index 3 and the last tab stays last. With fewer items it
     * is simply appended.
     */
    private void addWelfareTab() {
        if (welfareMall != null) {
            View tabItem = LayoutInflater.from(context).inflate(R.layout.tab_item, tabContainer, false);
            tabItem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            SimpleDraweeView tabView = (SimpleDraweeView) tabItem.findViewById(R.id.tabImageView);
            tabItem.setOnClickListener(this);
            tabItem.setOnLongClickListener(this);
            tabItem.setTag(5);
            TextView tabText = (TextView) tabItem.findViewById(R.id.tabText);
            tabView.setImageResource(R.drawable.navigator_tab_img_welfare);
            tabText.setText(welfareMall.getButtonName());
            if (tabContainer.getChildCount() >= 2) {
                tabContainer.addView(tabItem, tabContainer.getChildCount() - 1);
            } else {
                tabContainer.addView(tabItem);
            }
        }
    }

    /**
     * Null until showMall or showError sets it; addWelfareTab and createFragment's type 5 depend
     * on it.
     */
    private Mall welfareMall;
    /**
     * Notified with true from onSplashFinished's finally block.
     */
    ResultCallback resultCallback = new ListenDecisionCallback(this);

    interface ResultCallback {
        void onDecided(boolean playGuide);
    }

    /**
     * Created in initSpeech.
     */
    com.alnedex.hmreader.app.mine.data.UserManager configLoader;
    boolean configLoaded = false;
    boolean channelsLoaded = false;
    /**
     * Set at the start of onSplashFinished; before that, config results may trigger
     * checkPendingBook.
     */
    boolean splashFinished = false;

}
