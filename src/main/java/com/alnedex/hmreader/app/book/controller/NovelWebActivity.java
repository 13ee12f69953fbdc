/*
 * Shows one chapter of a book as a web page from a source site inside a BrowserFragment. onCreate
 * resolves the book, the chapter index and the site id from the Intent, with stored data as
 * fallback. loadChapters either uses the catalog passed in or requests it through
 * ChapterInfoPresenter, and showChapter then opens the catalog entry for the chapter index. Each
 * later onResume compares the stored source site with siteId and reloads the catalog when they
 * differ. An AdBlockInterceptor shared by all fragments blocks listed URLs and hides page
 * elements, and the Back key steps through the WebView history before finishing.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.BookCatalogPresenter;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.util.ArrayList;

public class NovelWebActivity extends BaseActivity implements BrowserFragment.UrlWatcher {
    /**
     * Preference key behind the change-site bubble; reads default to true, so the bubble shows
     * until disableChangeSiteBubble stores false.
     */
    private static final String PREF_KEY_SHOW_CHANGE_SOURCE_SITE_BUBBLE = "key.show.change.source.site.bubble";
    Book book;
    /**
     * chapterIndex holds a one-based chapter number as a string; showChapter parses it and
     * subtracts one to index the catalog.
     */
    String siteId, chapterIndex;
    /**
     * A null or empty catalog makes loadChapters fetch it from siteId instead of showing a chapter
     * directly.
     */
    ArrayList<TextChapterInfo> catalog;
    Animation enterAnimation, exitAnimation;
    View readTip;
    BrowserFragment browserFragment;
    private String currentUrl;
    private TextView urlText;
    private View loadingLayout;
    private View errorView;
    private ImageView errorImage;
    private TextView errorText;
    private View backButton;
    View closeButton;
    private View changeSourceButton;
    private View useReaderButton;
    /**
     * Set by onUrlChanged to the index of the catalog entry whose URL matches the page now shown.
     */
    private String currentChapterIndex;
    private String from;
    /**
     * Handle of the catalog request in flight; it is cancelled before a new request starts and in
     * onDestroy.
     */
    private CallHandler callHandler;
    /**
     * False until the first onResume has run; openSourceSite resets it, so the resume that follows
     * the source-site screen skips the site comparison.
     */
    private boolean resumed = false;
    /**
     * Created on first use and then reused by every BrowserFragment this activity creates.
     */
    private AdBlockInterceptor adInterceptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlayerService.setResumeBook(null);
        resumed = false;
        Intent intent = getIntent();
        book = intent.getParcelableExtra("book");
        // The catalog extra may be absent; in that case it stays null and loadChapters fetches it.
        catalog = (ArrayList<TextChapterInfo>) intent.getSerializableExtra("catalog");
        chapterIndex = intent.getStringExtra("chapter.index");
        // This must follow reading the book, because it looks the book up by getBookId.
        initChapterIndex();
        siteId = intent.getStringExtra("siteid");
        if (StringUtils.isBlank(siteId)) {
            // When no site id is passed in, the source stored for this book is used.
            siteId = BookSourceStore.getBookSourceOf(book);
        }
        from = intent.getStringExtra("from");

        setContentView(R.layout.activity_browser);
        loadingLayout = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error);
        errorImage = (ImageView) findViewById(R.id.error_image);
        errorText = (TextView) findViewById(R.id.error_text);
        errorView.setOnClickListener(new NovelWebBackClickListener(this));
        urlText = (TextView) findViewById(R.id.broser_url);
        backButton = findViewById(R.id.btn_back);
        closeButton = findViewById(R.id.btn_close);
        changeSourceButton = findViewById(R.id.btn_change_source_site);
        useReaderButton = findViewById(R.id.btn_use_reader);
        readTip = findViewById(R.id.read_tip);
        backButton.setOnClickListener(new NovelWebForwardClickListener(this));
        closeButton.setOnClickListener(new NovelWebCloseClickListener(this));
        changeSourceButton.setOnClickListener(new NovelWebRefreshClickListener(this));
        useReaderButton.setOnClickListener(new NovelWebReadListenClickListener(this));
        readTip.setOnClickListener(new NovelWebHideBarClickListener(this));
        // The read tip is shown only when "from" is exactly "from.book.detail"; any other value,
        // including null, hides it.
        if ("from.book.detail".equals(from)) {
            readTip.setVisibility(View.VISIBLE);
        } else {
            readTip.setVisibility(View.GONE);
        }

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.book_reading_listen_btn_enter);
        // setFillAfter keeps each animation's last frame applied after it ends.
        enterAnimation.setFillAfter(true);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.book_reading_listen_btn_exit);
        exitAnimation.setFillAfter(true);

        loadChapters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag. On later resumes, if the stored source changed from
        // "a" to "b", siteId becomes "b", the catalog is cleared, and loadChapters fetches the
        // catalog from "b".
        if (!resumed) {
            resumed = true;
        } else {
            String newSiteId = BookSourceStore.getBookSourceOf(book);
            if (!TextUtils.equals(siteId, newSiteId)) {
                siteId = newSiteId;
                catalog = null;
                loadChapters();
            }
        }
    }

    private void initChapterIndex() {
        // Runs only when the incoming index is invalid. It takes the read chapter from the saved
        // copy of the book and copies its read and listen progress onto book.
        if (!TextChapter.isValidChapterIndex(chapterIndex)) {
            Book savedBook = BookHelper.getInstance().findBook(book.getBookId());
            if (savedBook != null) {
                chapterIndex = String.valueOf(savedBook.getReadTextChapterId());
                int offset = savedBook.getReadTextChapterOffset();
                book.setReadType(savedBook.getReadType());
                book.setReadTextChapterId(savedBook.getReadTextChapterId());
                if (!TextChapter.isValidChapterIndex(chapterIndex)) {
                    chapterIndex = String.valueOf(savedBook.getReadTextChapterId());
                }
                book.setReadTextChapterOffset(offset);
                book.setListenAudioChapterId(savedBook.getListenAudioChapterId());
                book.setListenTime(savedBook.getListenTime());
                book.setVisibility(savedBook.getVisibility());
            }

            // Final fallback: with no saved book and no valid index, chapter "1" is used, which
            // opens the first catalog entry.
            if (!TextChapter.isValidChapterIndex(chapterIndex)) {
                chapterIndex = "1";
            }
        }
    }

    final void openSourceSite() {
        // Clearing the flag makes the next onResume skip the site comparison.
        resumed = false;
        SourceSiteActivity.start(this, this, book, new NovelWebSourceSiteResultListener(this));
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        TextView loadingText = (TextView) loadingLayout.findViewById(R.id.loading_text);
        loadingText.setText(getString(R.string.loading_common_text));
    }

    void setErrorVisible(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty catalog is fetched again; otherwise the current chapter is shown at once.
     */
    final void loadChapters() {
        if (ListUtils.isEmpty(catalog)) {
            showLoading();
            setErrorVisible(false);
            // Any earlier request is cancelled first, so at most one catalog load is outstanding
            // at a time.
            if (callHandler != null) {
                callHandler.cancel();
                callHandler = null;
            }

            callHandler = new BookCatalogPresenter(new NovelWebCatalogCallback(this))
                    .loadChaptersFromSite(book, siteId);
        } else {
            showChapter();
        }
    }

    final void showChapter() {
        // Returns early once the activity is finishing or destroyed, so no fragment is added to an
        // activity that is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Unparseable text becomes 1. For example, "3" reads catalog item 2, and "abc" reads item
        // 0; when no item comes back, the first entry is used.
        int chapterId = NumberUtils.parseInt(chapterIndex, 1);
        TextChapterInfo chapterInfo = ListUtils.getItem(catalog, chapterId - 1);
        if (chapterInfo == null) {
            chapterInfo = catalog.get(0);
        }
        String url = chapterInfo.getUrl();
        this.currentUrl = url;
        urlText.setText(url);

        // A new fragment is created for each call and placed into the webview container, replacing
        // what was there.
        browserFragment = createBrowserFragment(url);
        browserFragment.setUrlWatcher(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.webview_container, browserFragment);
        transaction.commit();
    }

    final void goBackFromUi() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Without a fragment or WebView there is no history, so Back finishes the activity.
        if (browserFragment == null) {
            finishActivity();
            return;
        }

        WebView mWebView = browserFragment.getWebView();
        if (mWebView == null) {
            finishActivity();
            return;
        }

        // Back steps through the page history first and finishes only when there is nothing left
        // to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            // Going back may restore a page with its ads, so ad removal is scheduled again.
            removeAdsDelayed(mWebView);
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        finish();
    }

    private void removeAdsDelayed(WebView webview) {
        // The runnable runs on the UI thread 500 ms later, after the page has had time to render.
        Dispatch.getInstance().postDelayedByUIThread(new NovelWebBackButtonRunnable(this, webview), 500);
    }

    @Override
    public void onUrlChanged(WebView view, final String url) {
        removeAdsDelayed(view);
        if (ListUtils.isNotEmpty(catalog) && StringUtils.isNotBlank(url)) {
            for (TextChapterInfo c : catalog) {
                if (c != null && url.equals(c.getUrl())) {
                    currentChapterIndex = c.getChapterIndex();
                    Log.d("novelweb", "页面发生了切换: " + currentChapterIndex);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending catalog request is cancelled so its result does not arrive after the activity
        // is destroyed.
        if (callHandler != null) {
            callHandler.cancel();
            callHandler = null;
        }
    }

    public static boolean shouldShowChangeSiteBubble() {
        return PreferenceUtils.getInstance().getBoolean(PREF_KEY_SHOW_CHANGE_SOURCE_SITE_BUBBLE, true);
    }

    public static void disableChangeSiteBubble() {
        PreferenceUtils.getInstance().putBoolean(PREF_KEY_SHOW_CHANGE_SOURCE_SITE_BUBBLE, false);
    }

    private BrowserFragment createBrowserFragment(String url) {
        Log.d("novelweb", "orgin-url: " + url);
        BrowserFragment fragment = BrowserFragment.newInstance(url, getLogExtras());
        if (adInterceptor == null) {
            adInterceptor = new AdBlockInterceptor(NovelWebActivity.this);
        }
        fragment.setADIntercepter(adInterceptor);
        return fragment;
    }

    /**
     * Matches URLs against substrings from the adBlockUrl array resource and injects scripts that
     * hide ad elements on the page.
     */
    private static class AdBlockInterceptor implements BrowserFragment.AdInterceptor {

        private String[] adBlockUrls = null;

        public AdBlockInterceptor(Context context) {
            adBlockUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        }

        @Override
        public boolean shouldInterceptUrl(String url) {
            // With a null URL or an empty block list, nothing is intercepted.
            if (url == null || ListUtils.isEmpty(adBlockUrls)) {
                return false;
            }

            // The URL is lowercased before matching, so only lowercase block-list entries can
            // match.
            url = url.toLowerCase();

            // Any entry found as a substring is enough; for example, a URL containing an entry
            // anywhere in its path is intercepted.
            for (String adUrl : adBlockUrls) {
                if (url.contains(adUrl)) {
                    return true;
                }
            }

            Log.d("novelweb", "url:" + url);
            return false;
        }

        private void hideElement(WebView view, String selector) {
            // Sets display none on the first element matching the CSS selector.
            view.loadUrl("javascript:function setTop(){document.querySelector('" + selector + "').style.display=\"none\";}setTop();");
        }

        @Override
        public void onPageUrlChanged(WebView view, String url) {
            hideElement(view, ".google-ad");
            hideElement(view, "#top-read-ad");
            // This script uses jQuery's $ from the page. It removes every div whose computed
            // position is fixed and whose id is non-empty; fixed divs without an id stay.
            view.loadUrl("javascript:function removead() {$(\"div\").each(function(index, el) {\n" +
                    "\tif($(this).css('position')==\"fixed\")\n" +
                    "\t{\n" +
                    "\t\tvar divClass=$(this).attr('id');\n" +
                    "\t\tif(divClass!=null&&divClass!=\"\")\n" +
                    "\t\t{\n" +
                    "\t\t\t$('#' + divClass).remove();\n" +
                    "\t\t}\n" +
                    "\t}\n" +
                    "});} removead()");
        }

        @Override
        public void onProgressChanged(WebView view) {
            // The same hiding runs on each progress change, so elements added while the page is
            // still loading are hidden too.
            hideElement(view, ".google-ad");
            hideElement(view, "#top-read-ad");
            view.loadUrl("javascript:function removead() {$(\"div\").each(function(index, el) {\n" +
                    "\tif($(this).css('position')==\"fixed\")\n" +
                    "\t{\n" +
                    "\t\tvar divClass=$(this).attr('id');\n" +
                    "\t\tif(divClass!=null&&divClass!=\"\")\n" +
                    "\t\t{\n" +
                    "\t\t\t$('#' + divClass).remove();\n" +
                    "\t\t}\n" +
                    "\t}\n" +
                    "});} removead()");
        }
    }
}
