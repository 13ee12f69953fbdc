/*
 * Web page screen plus its launch helpers. Each start method packs title, url, statistics and id
 * extras (and an optional bundle) into an intent for HMWebViewActivity_, which injects them into
 * the package-private fields and then calls loadBrowser. loadBrowser attaches or reuses a
 * BrowserFragment and routes its touches to onTouch, which switches pull-to-refresh off inside
 * horizontally scrolling areas. A request-code-20 result reaches onRechargeResult, which thanks a
 * logged-in user or asks a logged-out one to log in.
 */
package com.alnedex.hmreader.app.common.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.operation.FileStatAPI;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.widget.CustomToast;

public class WebViewActivity extends BaseActivity implements View.OnTouchListener {

    String title;
    String url;
    String statistics;
    String pageId;

    private BrowserFragment browserFragment;

    public static void startWebView(Context context, String url, String title) {
        // Launches by an implicit action built from the package name, not by class.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. The statistics and id
        // extras are not set.
        Intent intent = new Intent(HMApp.getInstance().getPackageName() + ".HM_WEBVIEW");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWebViewDefault(Context context, String title, String url) {
        // Passes "" as pageId, which becomes the id extra; statistics is also "", so loadBrowser
        // skips the file-open report.
        startWebViewWithStatistics(context, title, url, "");
    }

    public static void startWebViewWithStatistics(Context context, String title, String url, String pageId) {
        startWebViewFull(context, title, url, "", pageId);
    }

    public static void startWebViewFull(Context context, String title, String url, String statistics,
                                        String id) {
        startWebViewWithBundle(context, title, url, statistics, id, null);
    }

    public static void startWebViewWithBundle(Context context, String title, String url, String statistics,
                                              String id, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (bundle != null) {
            // Bundle extras are merged after title and url, so a bundle key "title" or "url"
            // replaces those arguments. The statistics and id set below replace any bundle values
            // with those keys.
            intent.putExtras(bundle);
        }
        intent.putExtra("statistics", statistics);
        intent.putExtra("id", id);
        intent.setClass(context, HMWebViewActivity_.class);
        context.startActivity(intent);
    }

    public static void startWebViewForResult(Context context, String title, String url, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The cast on the next line requires context to be an Activity, and request code 20 is
        // what HMWebViewActivity_ routes to onRechargeResult.
        intent.setClass(context, HMWebViewActivity_.class);
        ((Activity) context).startActivityForResult(intent, 20);
    }

    public void loadBrowser() {
        setTitleText(title);

        // A fragment already in R.id.fragment, such as one restored by the fragment manager, is
        // reused instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof BrowserFragment) {
            browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        } else {
            browserFragment = BrowserFragment.newInstance(title, url, pageId, getFromPage());
            // commitAllowingStateLoss lets the add go through even after instance state has been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, browserFragment).commitAllowingStateLoss();
        }

        browserFragment.setOnTouchListener(this);

        // Default launches pass "" as id, so only callers with a real page id report the open.
        if (!StringUtils.isEmpty(pageId)) {
            FileStatAPI.reportFileOpen(getPageName(), getFromPage());
        }
    }


    @Override
    public String getStatistics() {
        return statistics;
    }

    public void onRechargeResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            handleRecharge();
        }
    }

    private void handleRecharge() {
        if (UserManager.getInstance().isLoggedIn()) {
            CustomToast.showToast(this, getString(R.string.recharge_done_tips),
                Toast.LENGTH_LONG);
        } else {
            // The same amount goes with the dialog-shown event here and, through the click
            // listener, with the login-click event.
            String rechargeAmount = PreferenceUtils.getInstance().getString("RECHARGE_AMOUNT");
            EventStatistics.logRechargeDialogLogin("PAGE_RECHARGE", rechargeAmount);
            new AlertDialog(context)
                .setMessage(getString(R.string.recharge_done_no_login_tips))
                .setCenterButton(getString(R.string.go_login), new RechargeLoginClickListener(this, rechargeAmount))
                .show();

        }
    }

    @Override
    protected String getPageStatisticsName() {
        // null until loadBrowser has set the fragment.
        return browserFragment != null ? browserFragment.getStatisticsPageName2() : null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //触点在横向滑动区域内时禁用下拉刷新，离开后恢复
        if (browserFragment != null) {
            SwipeRefreshLayout swipeRefreshLayout = browserFragment.getSwipeRefreshLayout();
            // Touch y plus the view's scroll gives the position in the page content, converted to
            // dp. For example, y 300 px with scroll 900 px checks 1200 px. Only y is tested; x is
            // fixed at 0.
            float dY = CommonUtils.px2dp(this, event.getY() + v.getScrollY());
            if (browserFragment.isPositionInHorizontalScrollRect(0.0F, dY)) {
                browserFragment.setEventInterceptByViewPager(true);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                    // Also stops any refresh indicator that started before the finger reached the
                    // horizontal area.
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }
            } else {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                    swipeRefreshLayout.setEnabled(true);
                    // If the previous gesture was held by the horizontal area, the new down event
                    // is fed to the refresh layout's intercept check so it sees the start of this
                    // gesture.
                    if (browserFragment.isEventInterceptByViewPager() && event.getAction() == MotionEvent.ACTION_DOWN) {
                        swipeRefreshLayout.onInterceptTouchEvent(event);
                    }
                    browserFragment.setEventInterceptByViewPager(false);
                }
            }
        }
        // Returning false lets the event continue to the web view; this listener only adjusts
        // refresh state.
        return false;
    }
}
