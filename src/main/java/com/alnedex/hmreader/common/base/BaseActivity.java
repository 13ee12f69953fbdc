/*
 * Base of every screen. It keeps the screen in the app's activity stack, listens for the player and
 * network broadcasts (NetworkStateReceiver, PlayerEventReceiver), runs startForResult requests and
 * hands their results to the listener given, reports page start and end to the statistics, and
 * offers the shared toolbar, toast, loading, empty and error views and the update dialogs.
 *
 * Statistics: a screen names itself with getPageName(); getPageTitle() and its other names give a
 * second part. getPagePath() joins both and is what the stat APIs receive as d_path under their
 * various names. The "log." extras of the starting intent travel on as getLogBundle() (also
 * under several names), the way BaseFragment.getLogBundle() does it for fragments.
 */
package com.alnedex.hmreader.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.timer.LoadingDialog;
import com.alnedex.hmreader.common.util.AppUtils;
import com.alnedex.hmreader.common.util.DownloadUtils;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class BaseActivity extends AppCompatActivity implements ActivityResultDispatcher {

    public static final String LOG_KEY_ACTIVITY_INFO = BaseFragment.LOG_KEY_ACTIVITY_INFO;

    public BaseActivity activity = this;
    public Context context = this;
    public Context appContext;

    /** 错误页点击重试时调用 */
    PlayableFragment onClickReloadListener;
    /** 正在显示的更新对话框 */
    AlertDialog pendingDialog;
    AlertDialog playerErrorDialog;

    private final BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    private final BroadcastReceiver playerReceiver = new PlayerEventReceiver(this);
    private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();
    private LoadingDialog loadingDialog;
    private View loadingView;
    private View errorView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        HMApp.getAppManager().add(this);
        registerReceivers();
    }

    private void registerReceivers() {
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("com.iflytek.ggread.action.NETWORK_NOT_AVAILABLE");
        networkFilter.addAction("com.alnedex.hmread.PLAYER_PLAY_STATE");
        networkFilter.addAction("action.state.changed");
        networkFilter.addAction("com.alnedex.hmread.WARNING_BUY_CHAPTER_DIALOG");
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, networkFilter);

        IntentFilter playerFilter = new IntentFilter();
        playerFilter.addAction("com.alnedex.hmread.PLAYER_ERROR");
        playerFilter.addAction("com.iflytek.ggread.ACTION_LISTEN_BOOK_FAILED_AFTER_TRY_MANY_TIMES");
        playerFilter.addAction("com.alnedex.hmread.WARNING_WHEN_PLAY_USE_CELLULAR");
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, playerFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatistics.pageStart(getPageName());
        refreshPlayerBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatistics.pageEnd(getPageName());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (playerErrorDialog != null && playerErrorDialog.isShowing()) {
            playerErrorDialog.dismiss();
        }
        hideLoadingDialog();
        HMApp.getAppManager().remove(this);
        super.onDestroy();
    }

    /** 生成的 *_ 界面通过 HasViews.findViewById 绑定控件 */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    // ---------------------------------------------------------------- results

    @Override
    public void startForResult(int requestCode, Intent intent, ActivityResultListener listener) {
        if (listener != null) {
            resultListeners.put(requestCode, listener);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            listener.onActivityResult(resultCode, data);
        }
    }

    public void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    public void setResultWithData(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void setResultWithIntent(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void setActivityResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    // ---------------------------------------------------------------- statistics

    /** 统计用的页面名, 需要统计的界面重写 */
    protected String getPageName() {
        return null;
    }

    /** 页面名的第二部分(标题), 以下几个方法名都指它 */
    protected String getPageTitle() {
        return null;
    }

    protected String getPathSuffix() {
        return null;
    }

    protected String getTitleText() {
        return null;
    }

    protected String getPageStatisticsName() {
        return null;
    }

    protected String getStatistics() {
        return null;
    }

    protected String getStatisticsPage() {
        String[] names = {getPageTitle(), getPathSuffix(), getTitleText(), getPageStatisticsName(), getStatistics()};
        for (String name : names) {
            if (!StringUtils.isBlank(name)) {
                return name;
            }
        }
        return null;
    }

    /**
     * The statistics path of this screen: the page name, then the second part when there is
     * one, e.g. "PAGE_BOOK_DETAIL|书籍详情:12". Null when the screen is not counted.
     */
    public String getPagePath() {
        String name = getPageName();
        String second = getStatisticsPage();
        if (StringUtils.isBlank(name)) {
            return StringUtils.isBlank(second) ? null : second;
        }
        return StringUtils.isBlank(second) ? name : name + "|" + second;
    }

    public String getStatisticsKey() {
        return getPagePath();
    }

    public String getLogPage() {
        return getPagePath();
    }

    public String getLogPageId() {
        return getPagePath();
    }

    public String getLogPageName() {
        return getPagePath();
    }

    public String getStatSource() {
        return getPagePath();
    }

    public String getStatParams() {
        return getPagePath();
    }

    public String getLogInfo() {
        return getPagePath();
    }

    public String getOppPosition() {
        return getPagePath();
    }

    /**
     * The "log." extras of the intent that started this screen, to be handed on to the next one.
     * Empty when there are none (callers copy it with new Bundle(...)).
     */
    public Bundle getLogBundle() {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle(extras);
        Set<String> keys = bundle.keySet();
        for (String key : new ArrayList<>(keys)) {
            if (!key.startsWith("log.")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    public Bundle getLogExtras() {
        return getLogBundle();
    }

    public Bundle getSourceInfo() {
        return getLogBundle();
    }

    public Bundle getPageName2() {
        return getLogBundle();
    }

    public Bundle getSourceParams() {
        return getLogBundle();
    }

    public Bundle getFromPage() {
        return getLogBundle();
    }

    public Bundle getExtras() {
        return getLogBundle();
    }

    public Bundle getBrowserArgument() {
        return getLogBundle();
    }

    public Bundle createLogBundle() {
        return getLogBundle();
    }

    public Bundle getPageArgs() {
        return getLogBundle();
    }

    public Bundle getPageBundle() {
        return getLogBundle();
    }

    public Bundle getPageSource() {
        return getLogBundle();
    }

    public Bundle getVipSource() {
        return getLogBundle();
    }

    public Bundle getBrowserCallback() {
        return getLogBundle();
    }

    /** 启动本页面的运营活动 */
    public OppAct getPageExtras() {
        Bundle bundle = getLogBundle();
        return bundle == null ? null : (OppAct) bundle.getSerializable(LOG_KEY_ACTIVITY_INFO);
    }

    /** 当前阅读位置; 普通页面没有 */
    public TextChapter.PageInfo getLogParams() {
        return null;
    }

    // ---------------------------------------------------------------- toolbar

    public void setupToolbar() {
        initToolbar();
    }

    /** Once the views are created, a screen that set up no toolbar gets the shared one; the main screen sets up its own. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (!(this instanceof MainActivity)) {
            initToolbar();
        }
        super.onPostCreate(savedInstanceState);
    }

    /** Makes the layout's toolbar the action bar, unless it already is (a second set-up loses the title). */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new GoBackListener(this));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void hideToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setTitleText(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            setTitle(title);
            return;
        }
        initToolbar();
        // the activity's title too: onPostCreate hands it to the action bar after this
        setTitle(title);
        toolbar.setTitle(title);
    }

    public void setTitleText(@StringRes int titleRes) {
        setTitleText(getString(titleRes));
    }

    public void setNavigationIcon(int iconRes) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            initToolbar();
            toolbar.setNavigationIcon(iconRes);
        }
    }

    /** 工具栏背景透明, 状态栏颜色跟随页面 */
    public void applyTransparentToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            initToolbar();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setRightDrawable(TextView textView, int drawableRes) {
        if (textView == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    // ---------------------------------------------------------------- toasts

    public void showToast(String message) {
        if (!StringUtils.isEmpty(message)) {
            CustomToast.showMessage(this, message);
        }
    }

    public void showToast(@StringRes int messageRes) {
        showToast(getString(messageRes));
    }

    public void showToast(String message, int duration) {
        if (!StringUtils.isEmpty(message)) {
            CustomToast.showToast(this, message, duration);
        }
    }

    public void showToastById(@StringRes int messageRes) {
        showToast(messageRes);
    }

    public void showToastResource(@StringRes int messageRes) {
        showToast(messageRes);
    }

    public void toast(String message) {
        showToast(message);
    }

    public void toast(@StringRes int messageRes) {
        showToast(messageRes);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showTip(@StringRes int messageRes) {
        showToast(messageRes);
    }

    // ---------------------------------------------------------------- loading, empty, error

    public void showLoading() {
        showLoadingLayout();
    }

    public void hideLoading() {
        hideLoadingLayout();
    }

    public void showLoadingLayout() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            TextView text = (TextView) loadingView.findViewById(R.id.loading_text);
            if (text != null) {
                text.setText(R.string.loading_common_text);
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingLayout() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        showLoadingLayout();
    }

    public void hideLoadingView() {
        hideLoadingLayout();
    }

    public void showProgress(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideProgress() {
        hideLoadingDialog();
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 错误页, 点击后重新加载 */
    public void showErrorView() {
        hideLoadingLayout();
        if (errorView == null) {
            errorView = findViewById(R.id.error);
            if (errorView != null) {
                errorView.setOnClickListener(new ActivityClickListener(this));
            }
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void showError() {
        showErrorView();
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showEmpty(int drawableRes, @StringRes int textRes) {
        hideLoadingLayout();
        if (emptyView == null) {
            emptyView = findViewById(R.id.empty);
        }
        if (emptyView != null) {
            ImageView image = (ImageView) emptyView.findViewById(R.id.empty_image);
            TextView text = (TextView) emptyView.findViewById(R.id.empty_text);
            if (image != null) {
                image.setImageResource(drawableRes);
            }
            if (text != null) {
                text.setText(textRes);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyPage(int drawableRes, @StringRes int textRes) {
        showEmpty(drawableRes, textRes);
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** 点击错误页: 收起错误页, 显示加载中 */
    public void refreshPage() {
        hideErrorView();
        showLoadingLayout();
    }

    public void setReloadListener(PlayableFragment listener) {
        this.onClickReloadListener = listener;
    }

    public void setOnReloadListener(PlayableFragment listener) {
        this.onClickReloadListener = listener;
    }

    // ---------------------------------------------------------------- player

    /** Hook for screens to run once their views are bound and their loading has started. */
    protected void onInitFinished() {
    }

    public void refreshPlayerBar() {
        setupPlayButton();
    }

    /** 标题栏上的播放动画跟随播放状态 */
    public void setupPlayButton() {
        ImageView playerView = (ImageView) findViewById(R.id.fragment_player_anim_view);
        if (playerView != null) {
            playerView.setOnClickListener(new PlayerBarClickListener(this));
            setPlayAnimation(playerView, R.drawable.audio_animation);
        }
    }

    /** 正在播放时转动动画, 否则停下 */
    public void setPlayAnimation(ImageView imageView, int animationRes) {
        if (imageView == null) {
            return;
        }
        PlayerService service = HMApp.getPlayerService();
        boolean playing = service != null && service.isPlaying();
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            imageView.setImageResource(animationRes);
            drawable = imageView.getDrawable();
        }
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (playing && !animation.isRunning()) {
                animation.start();
            } else if (!playing && animation.isRunning()) {
                animation.stop();
            }
        }
    }

    public void onPlayStateChanged(int state) {
        refreshPlayerBar();
    }

    /**
     * Opens what plays or played last: the listened book, else the playing article; nothing
     * when neither exists.
     */
    public void openPlayer() {
        LastOperateRecord record = LastOperateRecord.getInstance();
        if (record.isLastOperateAudioBook()) {
            Book book = record.getLastBook();
            if (book != null) {
                BookReadListenActivity.startListeningFromSource(this, book, "from_player_bar", getLogBundle());
            }
        } else if (record.isLastOperateAudioArticle()) {
            Article article = PlayerService.currentArticle();
            if (article == null) {
                article = record.getLastArticle();
            }
            if (article != null) {
                ArticlePlayerActivity.start(this, article, new ArrayList<Article>(ArticlePlaylistManager.getInstance().getPlaylist()));
            }
        }
    }

    /** 购买章节, 能购买的页面重写 */
    protected void buyChapter(Book book, TextChapter chapter) {
    }

    /** 当前章节变化, 需要的页面重写 */
    protected void onChapterChanged(Book book, TextChapter chapter) {
    }

    /** 退出应用前停止正在进行的播放 */
    public void stopCurrent() {
        PlayerService service = HMApp.getPlayerService();
        if (service != null && service.isPlaying()) {
            service.stop();
        }
    }

    public void onBookClick(Book book) {
        if (book != null) {
            BookReadListenActivity.startFromSource(this, book, "from_dialog", getLogBundle());
        }
    }

    /** 移动网络播放提醒; "不再提醒"会关掉该提醒并暂停播放 */
    public void showCellularPlayWarning() {
        if (isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle(getString(R.string.play_audio_under_cellular_title));
        dialog.setMessage(R.string.play_audio_under_cellular_message);
        dialog.setLeftButton(R.string.play_audio_under_cellular_stop, new CellularWarningClickListener(this));
        dialog.setRightButton(R.string.play_audio_under_cellular_continue);
        dialog.show();
    }

    public void onNetworkUnavailable() {
        showToast(R.string.network_not_available);
    }

    /** 点击页面外部区域 */
    public void onOuterClick() {
        finish();
    }

    /** 设置类对话框关闭后的回调, 需要的界面重写 */
    public void onDialogDismissed() {
    }

    // ---------------------------------------------------------------- update

    public static void showUpdateDialog(BaseActivity activity, UpdateMsg updateMsg) {
        if (activity != null) {
            activity.showUpdateDialog(updateMsg, null);
        }
    }

    /** 可选更新: 立即更新 / 以后再说 */
    public void showUpdateDialog(UpdateMsg updateMsg, AlertDialog.OnClickListener laterListener) {
        if (updateMsg == null || isFinishing() || (pendingDialog != null && pendingDialog.isShowing())) {
            return;
        }
        AlertDialog dialog = new AlertDialog(this);
        dialog.setDialogitle(getString(R.string.update_title) + " " + StringUtils.ifNull(updateMsg.getUpdateVersion(), ""));
        dialog.setMessage(updateMsg.getUpdateContent());
        dialog.setLeftButton(R.string.update_later, new DialogClickWrapper(this, laterListener));
        dialog.setRightButton(R.string.update_now, new UpdateDialogClickListener(this, updateMsg));
        showPendingDialog(dialog);
    }

    /** 提醒更新: 关闭后交给 dismissListener */
    public void showUpdateTipDialog(UpdateMsg updateMsg, AlertDialog.OnClickListener dismissListener) {
        showUpdateDialog(updateMsg, dismissListener);
    }

    /** 强制更新: 只能更新, 返回键连按两次退出 */
    public void showForceUpdateDialog(UpdateMsg updateMsg) {
        if (updateMsg == null || isFinishing() || (pendingDialog != null && pendingDialog.isShowing())) {
            return;
        }
        AlertDialog dialog = new AlertDialog(this);
        dialog.cancelable(false);
        dialog.setDialogitle(getString(R.string.update_title) + " " + StringUtils.ifNull(updateMsg.getUpdateVersion(), ""));
        dialog.setMessage(updateMsg.getUpdateContent());
        dialog.setCenterButton(getString(R.string.update_now), true, new UpdateDialogClickListener(this, updateMsg));
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        showPendingDialog(dialog);
    }

    private void showPendingDialog(AlertDialog dialog) {
        dialog.setOnDismissListener(new DialogDismissResetListener(this));
        pendingDialog = dialog;
        dialog.show();
    }

    /** 下载新版本安装包, 已下载好的直接安装 */
    public void startUpdate(UpdateMsg updateMsg) {
        if (updateMsg == null || StringUtils.isBlank(updateMsg.getUpdateUrl())) {
            return;
        }
        String url = AppUtils.getDownloadUrl(updateMsg.getUpdateUrl());
        String apkName = getPackageName() + "_" + updateMsg.getUpdateVersionCode() + ".apk";
        if (DownloadUtils.isDownloadComplete(this, url, apkName)) {
            DownloadUtils.installApk(this, new File(new File(getExternalCacheDir(), "temp"), apkName));
            return;
        }
        if (!IflyHelper.isConnectNetwork(this)) {
            showToast(R.string.network_not_available);
            return;
        }
        showToast(R.string.update_downloading);
        DownloadUtils.downloadApk(this, url, apkName, true, true, true, null);
    }

    private static class GoBackListener implements View.OnClickListener {
        final Activity activity;

        GoBackListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    private static class PlayerBarClickListener implements View.OnClickListener {
        final BaseActivity activity;

        PlayerBarClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openPlayer();
        }
    }
}
