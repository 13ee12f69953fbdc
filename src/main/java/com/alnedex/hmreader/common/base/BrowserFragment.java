/*
 * Hosts a WebView inside a SwipeRefreshLayout and connects it to the app. The static factories put
 * the title, URL and other extras into the fragment arguments. setView builds and configures the
 * WebView, attaches the JavaScript bridges named "Client" and "WebView", and loads the URL either
 * at once or later through startLoadUrl. Helper classes for chrome, page and touch events read
 * package-private fields such as errorLayout and adIntercepter. Download and install broadcasts
 * become ad tracking requests plus javascript callbacks into the page. Horizontal-scroll regions
 * reported by the page are kept so touch handling can check positions against them.
 */
package com.alnedex.hmreader.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.api.AdConfigApi;
import com.alnedex.hmreader.app.bean.BookRecommendation;
import com.alnedex.hmreader.app.bean.DownloadApkAd;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;
import com.alnedex.hmreader.app.common.JSInterface;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.operation.H5Stats;
import com.alnedex.hmreader.common.audio.DownloadApkAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView fragment
 */
public class BrowserFragment extends BaseFragment implements JSInterface.AppendHorizontalScrollListener, JSInterface.OpenDetailActivityListener {

    /**
     * Argument keys shared by the factories and setView; the book recommendation is stored under
     * its own literal key instead.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_ID = "id";
    private static final String KEY_SHOW_TOOLBAR = "show_toolbar";

    WebView webView;
    ViewGroup titleBar;
    RelativeLayout errorLayout;
    TextView titleView;
    View btnBack;
    String title;
    String url;
    String id;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional hooks set through setUrlWatcher and setADIntercepter; adIntercepter may be null,
     * and BrowserChromeClient checks it before each progress callback.
     */
    UrlWatcher urlWatcher;
    AdInterceptor adIntercepter;
    boolean showToolBar;
    BookRecommendation textBooksRecommendedInfo;
    View.OnTouchListener onTouchListener;
    /**
     * Wraps the activity so onDetach can swap the WebView's base context to the application
     * context, and the WebView stops referring to the detached activity.
     */
    private MutableContextWrapper webViewContext;

    /**
     * Page areas reported through appendHorizontalScrollRect; a rect equal to one already stored
     * is not added again.
     */
    private List<Rect> hscrollRects = new ArrayList<>();
    private boolean isEventInterceptByViewPager = false;
    //是否立即加载Url
    private boolean loadUrlImmediately = true;
    //是否已加载过Url
    private boolean hasLoadUrl = false;

    /**
     * Copies extra before adding the URL so the caller's bundle is not changed; extra must be
     * non-null here, because it is copied without the null check the later overloads make.
     */
    public static BrowserFragment newInstance(String url, Bundle extra) {
        BrowserFragment fragment = new BrowserFragmentImpl();
        extra = new Bundle(extra);
        extra.putString(KEY_URL, url);
        fragment.setArguments(extra);
        return fragment;
    }

    public static BrowserFragment newInstance(String title, String url, Bundle extra) {
        BrowserFragment fragment = new BrowserFragmentImpl();
        extra = new Bundle(extra);
        extra.putString(KEY_TITLE, title);
        extra.putString(KEY_URL, url);
        fragment.setArguments(extra);
        return fragment;
    }

    /**
     * A null extra is replaced with an empty Bundle; the id is stored under KEY_ID next to the
     * title and URL.
     */
    public static BrowserFragment newInstance(String title, String url, String id, Bundle extra) {
        BrowserFragment fragment = new BrowserFragmentImpl();
        if (extra != null) {
            extra = new Bundle(extra);
        } else {
            extra = new Bundle();
        }
        extra.putString(KEY_TITLE, title);
        extra.putString(KEY_URL, url);
        extra.putString(KEY_ID, id);
        fragment.setArguments(extra);
        return fragment;
    }

    /**
     * The recommendation is stored as a Parcelable under "bookRecommendation"; when
     * textBooksRecommendedInfo is non-null, setView passes it to the JSInterface constructor.
     */
    public static BrowserFragment newInstance(String title, String url, BookRecommendation info, Bundle extra) {
        BrowserFragment browserFragment = new BrowserFragmentImpl();
        if (extra != null) {
            extra = new Bundle(extra);
        } else {
            extra = new Bundle();
        }
        extra.putString(KEY_TITLE, title);
        extra.putString(KEY_URL, url);
        extra.putParcelable("bookRecommendation", info);
        browserFragment.setArguments(extra);
        return browserFragment;
    }

	public static BrowserFragment newInstance(String title, String url, boolean showToolbar, Bundle extra) {
		BrowserFragment fragment = new BrowserFragmentImpl();
		if (extra != null) {
			extra = new Bundle(extra);
		} else {
			extra = new Bundle();
		}
		extra.putString(KEY_TITLE, title);
		extra.putString(KEY_URL, url);
		extra.putBoolean(KEY_SHOW_TOOLBAR, showToolbar);
		fragment.setArguments(extra);
        fragment.setArguments(extra);
		return fragment;
	}

    /**
     * Must run after swipeRefreshLayout, titleBar and titleView are assigned, because it adds the
     * new WebView to swipeRefreshLayout and may write to the title views. getArguments() must be
     * non-null, which every factory ensures; H5 page stats are reported only when the host
     * activity is a BaseActivity.
     */
    @SuppressLint("JavascriptInterface")
    void setView() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            Bundle bundle = getArguments();
            H5Stats.reportH5Page(baseActivity.getLogPageName(), getLogBundle(), bundle.getString(KEY_TITLE), bundle.getString(KEY_URL));
        }
        webViewContext = new MutableContextWrapper(getActivity());
        webView = new WebView(webViewContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.addView(webView, params);

        // When showToolBar is false the title bar keeps whatever visibility the layout gives it.
        if (showToolBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        WebSettings settings = webView.getSettings();
        // Fixing text zoom at 100% keeps the system font scale from enlarging page text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            settings.setTextZoom(100);
        }
        settings.setJavaScriptEnabled(true);
        JSInterface interface2;
        if (textBooksRecommendedInfo != null) {
            interface2 = new JSInterface((BaseActivity) getActivity(), webView, textBooksRecommendedInfo);
        } else {
            interface2 = new JSInterface((BaseActivity) getActivity(), webView);
        }
        interface2.setAppendHorizontalScrollListener(this);
        interface2.setOpenDetailActivityListener(this);
        // Page scripts reach the JSInterface as window.Client and this fragment's
        // @JavascriptInterface methods, such as disablePTR, as window.WebView.
        webView.addJavascriptInterface(interface2, "Client");
        webView.addJavascriptInterface(this, "WebView");
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setOnTouchListener(new WebViewTouchListener(this));
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content is on only when the app's log flag is on.
            WebView.setWebContentsDebuggingEnabled(IflyHelper.hasLog());
        }

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshHandler(this));
        // When offline, cached pages are used where present before the network is tried.
        if (IflyHelper.isConnectNetwork(getActivity())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportMultipleWindows(true);
        //启用存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        swipeRefreshLayout.setProgressViewOffset(false,0, CommonUtils.dp2px(getContext(),24f));
        // When loading is deferred, startLoadUrl performs it later; hasLoadUrl stops the URL from
        // being loaded a second time.
        if (loadUrlImmediately) {
            swipeRefreshLayout.setRefreshing(true);
            hasLoadUrl = true;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (webViewContext != null) {
            webViewContext.setBaseContext(HMApp.getInstance().getApplicationContext());
        }
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setLoadUrlImmediately(boolean loadUrlImmediately) {
        this.loadUrlImmediately = loadUrlImmediately;
    }

    /**
     * Loads at most once, and must be called after setView has created webView and
     * swipeRefreshLayout.
     */
    public void startLoadUrl() {
        if (!hasLoadUrl) {
            webView.loadUrl(url);
            swipeRefreshLayout.setRefreshing(true);
            hasLoadUrl = true;
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public boolean isEventInterceptByViewPager() {
        return isEventInterceptByViewPager;
    }

    public void setEventInterceptByViewPager(boolean eventInterceptByViewPager) {
        isEventInterceptByViewPager = eventInterceptByViewPager;
    }

    /**
     * When offline, shows a toast instead of reloading.
     */
    public void clickError() {
        if (!IflyHelper.isConnectNetwork(getActivity())) {
            showToast(R.string.network_not_available);
            return;
        }

        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Set to false by page script through disablePTR; JavaScript bridge calls arrive on a WebView
     * background thread, not on the main thread.
     */
    public boolean refreshWebView = true;

    @JavascriptInterface
    public void disablePTR() {
        refreshWebView = false;
    }

	@Override
	public void onResume() {
        // Resumes and pauses WebView processing with the fragment; webView must already exist when
        // these lifecycle calls run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
		super.onResume();
	}

	@Override
	public void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
		super.onPause();
	}

	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

    /**
     * Finds the ad by the landing URL in the intent's "url" extra. It sends the download-success
     * and install-start tracking URLs once each, with the report flags blocking repeats. It then
     * calls the page's reportCallback with EVENT_TYPE "2" and then "3". Each step has its own try
     * block, so a failure in the first still lets the second run. Example: adKey "k" produces
     * javascript:reportCallback('{"adKey":"k","EVENT_TYPE":"2"}').
     */
    public void reportDownloadSuccessEvent(Intent intent) {
        String url = intent.getStringExtra("url");
        DownloadApkAd downloadApkAd = DownloadApkAdHelper.getInstance().findByLandingUrl(url);
        if (downloadApkAd != null) {
            try {
                if (!downloadApkAd.getIsDownSuccReport()) {
                    AdConfigApi.sendTrackingUrls(new JSONArray(downloadApkAd.getInstDownSuccUrls()));
                    downloadApkAd.setIsDownSuccReport(true);
                }
                JSONObject obj = new JSONObject();
                obj.put("adKey", downloadApkAd.getAdKey());
                obj.put("EVENT_TYPE", "2");
                String script = "javascript:reportCallback('" + obj.toString() + "')";
                webView.loadUrl(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!downloadApkAd.getIsInstallStartReport()) {
                    AdConfigApi.sendTrackingUrls(new JSONArray(downloadApkAd.getInstInstallStartUrls()));
                    downloadApkAd.setIsInstallStartReport(true);
                }
                JSONObject obj = new JSONObject();
                obj.put("adKey", downloadApkAd.getAdKey());
                obj.put("EVENT_TYPE", "3");
                String script = "javascript:reportCallback('" + obj.toString() + "')";
                webView.loadUrl(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the package name after the first colon of the intent data; for example,
     * "package:com.example.app" gives "com.example.app". It sends install-success tracking once
     * and notifies the page with EVENT_TYPE "4". It deletes the stored ad record only if no
     * JSONException occurs first.
     */
    public void reportInstallSuccessEvent(Intent intent) {
        String packageName = intent.getDataString().split(":")[1];
        DownloadApkAd downloadApkAd = DownloadApkAdHelper.getInstance().findByPackageName(packageName);
        if (downloadApkAd != null) {
            try {
                if (!downloadApkAd.getIsInstallSuccReport()) {
                    AdConfigApi.sendTrackingUrls(new JSONArray(downloadApkAd.getInstInstallSuccUrls()));
                    downloadApkAd.setIsInstallSuccReport(true);
                }
                JSONObject obj = new JSONObject();
                obj.put("adKey", downloadApkAd.getAdKey());
                obj.put("EVENT_TYPE", "4");
                String script = "javascript:reportCallback('" + obj.toString() + "')";
                webView.loadUrl(script);
                DownloadApkAdHelper.getInstance().deleteByPackageName(packageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the current user id to the page's loginSuccessCallback; any exception is logged
     * rather than thrown.
     */
    public void loginSuccess() {
        try {
            String script = "javascript:loginSuccessCallback('" + UserManager.getInstance().getUserId() + "')";
            Log.d("TAG",script);
            webView.loadUrl(script);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * After stepping back, hides the back button once the WebView reports no further history.
	 */
	public void goBack() {
		if (webView != null) {
			webView.goBack();
			if (!webView.canGoBack() && btnBack != null) {
				btnBack.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void appendHorizontalScrollRect(Rect rect) {
		if (!hscrollRects.contains(rect)) {
			hscrollRects.add(rect);
		}
	}

	/**
	 * Tests only the vertical band of each rect and ignores x, so a match covers the full width.
	 * The range is top-inclusive and bottom-exclusive. Example: a rect with top 100 and bottom 300
	 * matches y 100 and y 299, but not y 300.
	 */
	public boolean isPositionInHorizontalScrollRect(float x, float y) {
		for (Rect rect : hscrollRects) {
			if (y >= rect.top && y < rect.bottom) {
				return true;
			}
		}
		return false;
	}

	public WebView getWebView() {
		return webView;
	}

    /**
     * Stops loading, removes child views and destroys the WebView, then sets it to null so the
     * null-checked methods (refresh, clickError, goBack) skip it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public static interface UrlWatcher {
        public void onUrlChanged(WebView webView, String url);
    }

    public void setUrlWatcher(UrlWatcher watcher) {
        this.urlWatcher = watcher;
    }

    /**
     * Hooks for ad handling: page URL changes, a per-URL intercept decision, and progress ticks.
     */
    public static interface AdInterceptor {
        void onPageUrlChanged(WebView view, String url);

        boolean shouldInterceptUrl(String url);

        void onProgressChanged(WebView view);
    }

    public void setADIntercepter(AdInterceptor adInterpreter) {
        this.adIntercepter = adInterpreter;
    }

	/**
	 * The statistics name is the title alone, or "title:id" when id is not blank; for example,
	 * title "Top" with id "42" gives "Top:42".
	 */
	@Override
	public String getStatisticsPageName2() {
		return !StringUtils.isBlank(id) ? title + ":" + id : title;
	}

	/**
	 * Writes the channel logging keys into the fragment's own arguments bundle, so they stay on
	 * it, and passes that same bundle to the book detail page.
	 */
	@Override
	public void onOpenDetailActivity(String bookId) {
		Bundle extra = getArguments();
		extra.putString("log.channel.id", id);
		extra.putString("log.channel.title", title);
		extra.putString("log.book_src_type", "1");
		BookDetailPage.start(getActivity(), bookId, extra);
	}
}
