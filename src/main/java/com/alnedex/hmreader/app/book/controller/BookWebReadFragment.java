/*
 * Shows a book chapter as a web page inside a nested browser fragment, using a chapter list
 * fetched per source site. Setup reads the book, chapter and site from the arguments and falls
 * back to stored reading progress and the saved source. loadChapters then either fetches the
 * catalog through BookCatalogPresenter, whose callback fills chapters and calls showChapterPage,
 * or shows the page at once when chapters is already filled. As the web view navigates,
 * onUrlChanged maps the URL back to a chapter index and schedules the close-button update.
 * getReadData packages book, chapters, chapter index and site for the listener callbacks fired by
 * the small click listener classes.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.util.List;

public class BookWebReadFragment extends BaseFragment implements BrowserFragment.UrlWatcher {

    private static final String FROM = "from";

    private static final String CHAPTER_INDEX = "chapter.index";

    private static final String SITE_ID = "siteid";

    /**
     * Preference key that disableChangeSourceBubble sets to false.
     */
    private static final String KEY_OF_SHOW_CHANGE_SOURCE_SITE_BUBBLE = "key.show.change.source.site.bubble";

    View loadingLayout;

    View errorView;

    ImageView errorImage;

    TextView errorText;

    TextView urlText;

    View backButton;

    View closeButton;

    View changeSourceButton;

    View useReaderButton;

    View readTipView;

    Book book2;

    /**
     * Chapter the page was opened at, held as a 1-based string; showChapterPage parses it and
     * subtracts one to index chapters.
     */
    private String chapterIndex;

    /**
     * Chapter index the web view has navigated to, set by onUrlChanged. getReadData prefers it
     * over chapterIndex, and applyChapterState clears it.
     */
    private String currentChapterIndex;
    /**
     * Catalog for the current site. Null or empty makes loadChapters fetch it again, which is why
     * every source change resets it to null.
     */
    List<TextChapterInfo> chapters;

    String siteId;

    String from;

    String currentUrl;

    BrowserFragment browserFragment;

    BookWebReadListener listener;

    private AdBlockInterceptor adBlockInterceptor;

    Animation listenEnterAnimation;
    Animation listenExitAnimation;

    private CallHandler callHandler;

    /**
     * False until the first onResume after view creation or after openSourceSite. That resume only
     * sets the flag, and only later resumes compare the stored source site.
     */
    private boolean firstResume = false;

    /**
     * The caller's bundle is copied, so its extras travel along and the caller's object is left
     * unchanged. The four keys written here overwrite any same-named keys it held.
     */
    public static BookWebReadFragment newInstance(Book book, String siteId, String chapterId, String from, Bundle bundle) {

        BookWebReadFragment fragment = new BookWebReadFragment();

        Bundle bundle2;

        if (bundle != null) {
            bundle2 = new Bundle(bundle);
        } else {
            bundle2 = new Bundle();
        }

        bundle2.putParcelable("book", book);
        bundle2.putString(FROM, from);
        bundle2.putString(CHAPTER_INDEX, chapterId);
        bundle2.putString(SITE_ID, siteId);
        fragment.setArguments(bundle2);

        return fragment;

    }

    /**
     * Adopts read state handed in from elsewhere. currentChapterIndex is cleared so the new
     * chapterIndex is what getReadData reports. When refreshImmediately is false, the new state
     * shows only on the next loadChapters, which reuses the given chapters if they are non-empty.
     */
    public void applyChapterState(BookReadData state, boolean refreshImmediately) {

        book2 = state.book;
        chapters = state.chapterInfos;
        chapterIndex = String.valueOf(state.chapterIndex);
        currentChapterIndex = null;
        if (refreshImmediately) {
            loadChapters();
        }

    }

    public void setListener(BookWebReadListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_web_read, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        PlayerService.setResumeBook(null);
        firstResume = false;
        // Arguments are expected to come from newInstance, which always sets all four keys.
        final Bundle bundle2 = getArguments();
        book2 = bundle2.getParcelable("book");
        chapterIndex = bundle2.getString(CHAPTER_INDEX);
        // Must run after book2 is read, because it looks up the stored book by book2's id.
        resolveChapterIndex();
        siteId = bundle2.getString(SITE_ID);
        // A blank site id falls back to the source saved for this book.
        if (StringUtils.isBlank(siteId)) {
            siteId = BookSourceStore.getBookSourceOf(book2);
        }
        from = bundle2.getString(FROM);

        backButton.setOnClickListener(new BackClickListener(this));

        closeButton.setOnClickListener(new CloseClickListener3(this));

        changeSourceButton.setOnClickListener(new ChangeSourceClickListener(this));

        useReaderButton.setOnClickListener(new UseReaderClickListener(this));
        readTipView.setOnClickListener(new DismissTipClickListener(this));

        // The reading tip is shown only when from equals "from.book.detail".
        if ("from.book.detail".equals(from)) {
            readTipView.setVisibility(View.VISIBLE);
        } else {
            readTipView.setVisibility(View.GONE);
        }

        // setFillAfter keeps the button in its end position after each animation;
        // WebPageLoadedRunner plays these when it toggles the close button.
        listenEnterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.book_reading_listen_btn_enter);
        listenEnterAnimation.setFillAfter(true);
        listenExitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.book_reading_listen_btn_exit);
        listenExitAnimation.setFillAfter(true);
        loadChapters();
    }

    private void bindViews(View view) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        errorView = view.findViewById(R.id.error);
        errorImage = (ImageView) view.findViewById(R.id.error_image);
        errorText = (TextView) view.findViewById(R.id.error_text);
        errorView.setOnClickListener(new RetryClickListener(this));

        urlText = (TextView) view.findViewById(R.id.broser_url);
        backButton = view.findViewById(R.id.btn_back);
        closeButton = view.findViewById(R.id.btn_close);
        changeSourceButton = view.findViewById(R.id.btn_change_source_site);
        useReaderButton = view.findViewById(R.id.btn_use_reader);
        readTipView = view.findViewById(R.id.read_tip);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag. Later ones reload only when the stored source
        // differs from siteId, and clearing chapters makes loadChapters fetch instead of reusing
        // the old list.
        if (!firstResume) {
            firstResume = true;
        } else {
            String newSiteId = BookSourceStore.getBookSourceOf(book2);
            if (!TextUtils.equals(siteId, newSiteId)) {
                siteId = newSiteId;
                chapters = null;
                loadChapters();
            }
        }
    }

    private void resolveChapterIndex() {

        // An invalid argument index is replaced with the stored read chapter of the same book, for
        // example "12" when that book's read chapter id is 12. Its reading fields are also copied
        // onto book2 so later read data carries them. If the index is still invalid, or no stored
        // book exists, chapter "1" is used.
        if (!TextChapter.isValidChapterIndex(chapterIndex)) {
            Book book = BookHelper.getInstance().findBook(book2.getBookId());
            if (book != null) {
                chapterIndex = String.valueOf(book.getReadTextChapterId());
                int offset = book.getReadTextChapterOffset();

                if (book2 != null) {
                    book2.setReadType(book.getReadType());
                    book2.setReadTextChapterId(book.getReadTextChapterId());
                    book2.setReadTextChapterOffset(offset);
                    book2.setListenAudioChapterId(book.getListenAudioChapterId());
                    book2.setListenTime(book.getListenTime());
                    book2.setVisibility(book.getVisibility());
                }

                if (!TextChapter.isValidChapterIndex(chapterIndex)) {
                    chapterIndex = String.valueOf(book.getReadTextChapterId());
                }
            }

            if (!TextChapter.isValidChapterIndex(chapterIndex)) {
                chapterIndex = "1";
            }
        }

    }

    /**
     * Resetting firstResume makes the resume on return from the chooser only set the flag; the
     * chosen site arrives through SourceSiteResultListener3. The context must be both an Activity
     * and an ActivityResultDispatcher.
     */
    void openSourceSite() {
        firstResume = false;
        SourceSiteActivity.start((Activity) getContext(), (ActivityResultDispatcher) getContext(), book2, new SourceSiteResultListener3(this));
    }

    @Override
    protected void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) loadingLayout.findViewById(R.id.loading_text);
        textView.setText(getString(R.string.loading_common_text));
    }

    void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void loadChapters() {
        if (ListUtils.isEmpty(chapters)) {
            showLoadingView();
            setErrorVisible(false);
            // A request still running is cancelled before a new one starts, so only one catalog
            // request is tracked at a time. The new handler is kept so onDestroy can cancel it.
            if (callHandler != null) {
                callHandler.cancel();
                callHandler = null;
            }

            callHandler = new BookCatalogPresenter(new ChapterLoadCallback3(this)).loadChaptersFromSite(book2, siteId);
        } else {
            showChapterPage();
        }
    }

    void showChapterPage() {
        // Nothing is built once the activity is finishing.
        if (!getActivity().isFinishing()) {
            // chapterIndex is 1-based, so "3" selects position 2. An unparsable value becomes 1,
            // and when no item comes back for the position the first chapter is used, which needs
            // chapters to be non-empty.
            int chapterInt = NumberUtils.parseInt(chapterIndex, 1);
            TextChapterInfo chapterInfo = ListUtils.getItem(chapters, chapterInt - 1);
            if (chapterInfo == null) {
                chapterInfo = chapters.get(0);

            }
            currentUrl = chapterInfo.getUrl();
            urlText.setText(currentUrl);
            browserFragment = createBrowserFragment(currentUrl);
            // Registering this fragment as the watcher is what routes each navigation to
            // onUrlChanged.
            browserFragment.setUrlWatcher(this);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.webview_container, browserFragment);
            transaction.commit();
        }
    }

    void notifyBackClicked() {

        if (listener != null) {
            listener.onBackClicked(getReadData());
        }

    }

    private void postDelayedShowBack(WebView webView) {
        // WebPageLoadedRunner runs on the UI thread 500 ms later and reads canGoBack at that time,
        // not at the moment the URL changed.
        Dispatch.getInstance().postDelayedByUIThread(new WebPageLoadedRunner(this, webView), 500);
    }

    @Override
    public void onUrlChanged(WebView webView, String url) {

        postDelayedShowBack(webView);

        // Every chapter whose URL equals the new URL sets currentChapterIndex, so with duplicate
        // URLs the last match wins. A URL with no match keeps the previous index.
        if (ListUtils.isNotEmpty(chapters) && StringUtils.isNotBlank(url)) {

            for (TextChapterInfo chapterInfo : chapters) {

                if (chapterInfo != null && url.equals(chapterInfo.getUrl())) {

                    currentChapterIndex = chapterInfo.getChapterIndex();
                    Log.d("webread", "页面发生了切换: " + currentChapterIndex);

                }

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending catalog request is cancelled here because its callback works on this
        // fragment's views and fields.
        if (callHandler != null) {
            callHandler.cancel();
            callHandler = null;
        }
    }

    public static void disableChangeSourceBubble() {
        PreferenceUtils.getInstance().putBoolean(KEY_OF_SHOW_CHANGE_SOURCE_SITE_BUBBLE, false);
    }

    private BrowserFragment createBrowserFragment(final String url) {

        Log.d("webread", "orgin-url: " + url);

        BrowserFragment browserFragment = BrowserFragment.newInstance(url, getLogBundle());
        // One AdBlockInterceptor is created on first use and shared by every browser fragment this
        // fragment creates.
        if (null == adBlockInterceptor) {
            adBlockInterceptor = new AdBlockInterceptor(getContext());
        }
        browserFragment.setADIntercepter(adBlockInterceptor);
        return browserFragment;
    }

    /**
     * Reports a request for interception when its lowercased URL contains any entry of the
     * adBlockUrl array. After URL changes and progress updates it runs a script in the page that
     * hides two ad elements.
     */
    private static class AdBlockInterceptor implements BrowserFragment.AdInterceptor {

        private String[] blockedUrls = null;

        public AdBlockInterceptor(Context context) {
            blockedUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        }

        @Override
        public boolean shouldInterceptUrl(String url) {

            boolean isAd = false;

            // A null URL or an empty block list means nothing is intercepted.
            if (null == url || ListUtils.isEmpty(blockedUrls)) {
                return false;
            }

            String lowerCaseUrl = url.toLowerCase();
            for (String blockedUrl : blockedUrls) {
                // Matching is by substring on the lowercased URL, so the entries are compared as
                // written and match only in lowercase.
                if (lowerCaseUrl.contains(blockedUrl)) {
                    return true;
                }
            }

            Log.d("webread", "url:" + lowerCaseUrl);

            return isAd;

        }

        private void hideElement(WebView webView, String elementSelector) {

            // Loading a javascript: URL runs the script in the current page. querySelector hides
            // only the first element that matches the selector.
            String localHideElementJs = "javascript:" +
                    "function setTop(){" +
                    "document.querySelector('" + elementSelector + "').style.display=\"none\";" +
                    "}" +
                    "setTop();";

            webView.loadUrl(localHideElementJs);

        }

        @Override
        public void onPageUrlChanged(WebView webView, String url) {
            hideElement(webView, ".google-ad");
            hideElement(webView, "#top-read-ad");
        }

        @Override
        public void onProgressChanged(WebView webView) {
            // Also run on progress updates, so elements that appear later in loading are hidden by
            // a later update.
            hideElement(webView, ".google-ad");
            hideElement(webView, "#top-read-ad");
        }
    }

    @Override
    public boolean handleBackPressed() {

        // Back first walks the web view's history. False is returned when there is no browser, no
        // web view or no earlier page, which leaves the press to the caller.
        boolean handled = false;

        if (browserFragment != null) {
            WebView webView = browserFragment.getWebView();
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                }
            }
        }

        return handled;
    }

    @Override
    public BookReadData getReadData() {

        // The visited chapter wins over the opening one: opened at "5" and navigated to a page of
        // chapter "7" gives 7, and if neither parses the index is 1. The site id goes into the
        // chapterId field.
        BookReadData state = new BookReadData();
        state.book = book2;
        state.chapterInfos = chapters;
        state.chapterIndex = NumberUtils.parseInt(StringUtils.isNotBlank(currentChapterIndex) ? currentChapterIndex : chapterIndex, 1);
        state.chapterId = siteId;
        return state;

    }

    /**
     * Callbacks to the host for the close, back and use-reader buttons, each given the current
     * read data.
     */
    public interface BookWebReadListener {

        void onCloseClicked(BookReadData bookReadData);

        void onBackClicked(BookReadData bookReadData);

        void onUseReaderClicked(BookReadData bookReadData);

    }

}
