/*
 * Hosts the text reader for one book: it restores saved progress, fetches the chapter list, hands
 * it to a BookChapterModel that drives the BookView, and keeps the title, progress, clock,
 * bookmark and download widgets in step with the page shown. Loading goes through
 * loadCurrentChapter, whose callback reaches onChapterListLoaded. Paid or VIP chapters go through
 * checkVipTypeAndLoad, checkVipAndLoad and loadChapter. Local broadcasts registered in
 * onViewCreated reach ReadActionReceiver and are unregistered in onDestroy, where the clock
 * messages and the pending list request are also cancelled. Reading position is handed over
 * through getReadData and applyState, and is persisted by saveProgress when the fragment pauses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.bean.Range;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookRecommendation;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.BatteryReceiver;
import com.alnedex.hmreader.app.book.callback.BookRecommendationCallback;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.download.DownloadListener2;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.book.presenter.BookRecommendationPresenter;
import com.alnedex.hmreader.app.book.presenter.ChapterPurchaser;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.book.presenter.strategy.ReadingStateListener;
import com.alnedex.hmreader.app.book.presenter.strategy.CallHandlerProvider;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterContentLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.operation.BookDownloadStat;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.base.MainActivity;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.util.TextPaginator;
import com.alnedex.hmreader.common.widget.BatteryView;
import com.alnedex.hmreader.common.widget.ReadMenuView;
import com.alnedex.hmreader.common.widget.bookview.BookView;
import com.alnedex.hmreader.common.widget.bookview.chapter.BookChapterLoader;
import com.alnedex.hmreader.common.widget.bookview.chapter.BookChapterModel;
import com.alnedex.hmreader.common.widget.bookview.theme.DefaultBookViewTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BookReadFragment extends BaseFragment implements DownloadListener2, BookRecommendationCallback {
    private static final String TAG = BookReadListenActivity.class.getSimpleName();
    /**
     * Process-wide flag. It is set true in onResume and false in onPause, so other code can tell
     * whether a reader page is in the foreground.
     */
    public static boolean isReading = false;
    /**
     * Formats the status-bar clock as 24-hour hours and minutes. It is shared by all instances and
     * used only on the main thread from startClock.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    /**
     * Chapter list for the current book, indexed from zero, while chapterIndex counts from one. It
     * is null until a list request succeeds and is cleared again by applyState.
     */
    List<TextChapterInfo> chapterInfos;
    /**
     * Identifier of the source site the chapter list came from. onChapterListLoaded replaces it
     * with the value the loader returns, and getReadData passes it on under the chapterId field.
     */
    String siteId;
    /**
     * Chapter last reported through setCurrentChapter. It supplies the chapterIndex query value in
     * showRecommendation and the chapter passed to the add-to-shelf statistics.
     */
    TextChapter currentChapter;
    private CallHandlerProvider chapterLoader;
    private TextChapterInfoCallback loadCallback;
    /**
     * Handle of the chapter-list request in flight. It is cancelled before a new request starts
     * and again in onDestroy, so a late callback cannot land on a reloaded or destroyed fragment.
     */
    private CallHandler loadHandler;
    /**
     * Created lazily by getBookmarkManager for the current book. applyState drops it when the book
     * changes, so the next bookmark call builds one for the new book.
     */
    private ReadingStateListener bookmarkManager;
    private ChapterContentLoader pageCacheManager;
    ReadStateListener stateListener;
    DownloadDialogFragment downloadTask;
    private ChapterPurchaser chapterPresenter;
    ChapterListLoader audioLoader;
    /**
     * Passed to AdManager.removeAdView in onDestroy. Nothing in this class assigns it.
     */
    private Object adHolder;
    private String progressFormat;
    BatteryReceiver bookInfoLoader;
    private ReadActionReceiver actionReceiver;
    TextView chapterNameView;
    private BookRecommendation recommendation;
    private ChapterInfoCallback chapterCallback;
    TextView bottomTextView;
    TextView timeView;
    BatteryView batteryView;
    TextView downloadProgressText;
    TextView menuDownloadProgressText;
    ReadMenuView readMenu;
    ViewGroup rootView;
    ImageView bookmarkImageView;
    ViewGroup contentView;
    BookView bookView;
    View fullScreenView;
    ViewGroup readView;
    ViewGroup playMenu;
    View loading;
    LinearLayout adView;
    /**
     * Read from the "type" argument in onViewCreated. newInstance leaves that argument as it came
     * from the caller's bundle.
     */
    int readType;
    SimpleDraweeView image;
    Animation outAnim;
    Animation inAnim;
    public String sourceTag;
    BookChapterModel pageModel;
    /**
     * One-based position of the chapter to show. 1 is the first entry of chapterInfos, so lookups
     * subtract one.
     */
    int chapterIndex;
    Book book;
    /**
     * Initial page value handed to the page model by loadCurrentChapter. applyState fills it from
     * BookReadData.pageIndex, which getReadData fills with a character start position.
     */
    int chapterOffset = 0;
    private View placeholderView = null;
    /**
     * Ensures onPageChanged runs only after the first successful chapter-list load, not on every
     * reload.
     */
    private boolean initialized = false;
    private final IntentFilter actionFilter = new IntentFilter();
    /**
     * Time of the last accepted programmatic page flip. It is compared against the 300 ms throttle
     * in flipToPrev and flipToNext.
     */
    private long lastRefreshTime = 0L;
    boolean isVisibleToUser = false;
    /**
     * Guards against opening the recommendation or change-source page twice. It is set when one is
     * launched and cleared in onResume, when the user comes back.
     */
    private boolean requesting = false;
    /**
     * Its delayed messages keep the clock refreshing. onDestroy removes all of them so the handler
     * does not outlive the fragment.
     */
    private Handler clockHandler = new PlaybackHandler(this);
    private ReadMenuView.ReadMenuViewInterface menuListener = new ReadMenuCallback(this);
    /**
     * Stops the first-read guide overlay from being added more than once during this fragment's
     * life, even before the preference is written.
     */
    boolean guideShown = false;

    /**
     * Copies the caller's bundle and adds the book under "book" and the position under
     * "chapter.index" and "chapter.offset". The caller's bundle is not changed. Any "type" key in
     * it reaches readType. onViewCreated reads these same keys.
     */
    public static BookReadFragment newInstance(Book book, int chapterIndex, int chapterOffset, Bundle arguments) {
        BookReadFragment readFragment = new BookReadFragment();
        Bundle args = new Bundle(arguments);
        args.putParcelable("book", book);
        args.putInt("chapter.index", chapterIndex);
        args.putInt("chapter.offset", chapterOffset);
        readFragment.setArguments(args);
        return readFragment;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied. The
        // fragment is marked visible at once, before onShow is ever called.
        View root = inflater.inflate(R.layout.fragment_book_read2, (ViewGroup) null);
        this.isVisibleToUser = true;
        return root;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: arguments are read and saved progress is merged before the chapter
        // index fallback is chosen. initViews then needs book, siteId and chapterIndex in place
        // because it starts the first chapter load. The fallback takes the argument index if
        // valid, else the book's saved text chapter id, else chapter 1.
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        this.book = (Book) args.getParcelable("book");
        this.readType = args.getInt("type");
        this.chapterIndex = args.getInt("chapter.index");
        this.chapterOffset = args.getInt("chapter.offset");
        Logging.i("BookReadFragment", "LogUtils message book:" + this.book);
        this.siteId = BookSourceStore.getBookSourceOf(this.book);
        registerActions();
        syncBookProgress();
        if (!TextChapter.isValidChapterIndex(this.chapterIndex)) {
            this.chapterIndex = this.book.getReadTextChapterId();
            if (!TextChapter.isValidChapterIndex(this.chapterIndex)) {
                this.chapterIndex = 1;
            }
        }
        this.siteId = BookSourceStore.getBookSourceOf(this.book);
        // The BatteryReceiver is created before initViews, but its callback is attached only after
        // the views exist, since the callback updates them.
        this.bookInfoLoader = new BatteryReceiver(getContext());
        initViews(view);
        this.bookInfoLoader.setCallback(new BatteryLevelCallback(this));
        startClock();
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app arrive. The
     * same seven actions are dispatched in ReadActionReceiver.onReceive, and any action added here
     * needs a branch there. onDestroy unregisters the receiver.
     */
    private void registerActions() {
        this.actionFilter.addAction("com.alnedex.hmread.CHANGE_FLIP_MODE");
        this.actionFilter.addAction("com.alnedex.hmread.MORE_MENU");
        this.actionFilter.addAction("action.no.prev.chapter");
        this.actionFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
        this.actionFilter.addAction("com.iflytek.ggread.action.FEED_FAILD");
        this.actionFilter.addAction("com.alnedex.hmread.ADD_BOOKMARK");
        this.actionFilter.addAction("com.alnedex.hmread.DELETE_BOOKMARK");
        this.actionReceiver = new ReadActionReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.actionReceiver, this.actionFilter);
    }

    /**
     * Wires the BookView to a new BookChapterModel and then starts the first load. pageModel must
     * exist before bindPageListener. The model needs its book, loader and listeners before
     * loadCurrentChapter, because that call resets pages and sets the chapter on the model. The
     * read menu starts hidden, and the declaration view is shown only for third-party novels.
     */
    private void initViews(View contentView) {
        TextPaginator.getInstance().updateResources(getResources());
        this.outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_of_left);
        this.inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_right);
        this.pageCacheManager = PresenterFactory.createContextChapterLoader(getContext(), this.book);
        this.chapterNameView = (TextView) contentView.findViewById(R.id.chapter_name);
        this.bottomTextView = (TextView) contentView.findViewById(R.id.bottomText);
        this.timeView = (TextView) contentView.findViewById(R.id.timeText);
        this.batteryView = (BatteryView) contentView.findViewById(R.id.batteryView);
        this.downloadProgressText = (TextView) contentView.findViewById(R.id.download_progress);
        this.menuDownloadProgressText = (TextView) contentView.findViewById(R.id.menu_download_progress);
        this.readMenu = (ReadMenuView) contentView.findViewById(R.id.read_menu);
        this.rootView = (ViewGroup) contentView.findViewById(R.id.root);
        this.bookmarkImageView = (ImageView) contentView.findViewById(R.id.bookmarkImgView);
        this.contentView = (ViewGroup) contentView.findViewById(R.id.contentView);
        this.bookView = (BookView) contentView.findViewById(R.id.book_view);
        this.bookView.setBookViewTheme(new DefaultBookViewTheme(getContext()));
        this.bookView.setOnPopupMenuListener(new BookViewListener(this));
        this.bookView.setForceMoveListener(new BookViewScrollListener(this));
        this.readView = (ViewGroup) contentView.findViewById(R.id.book_read_view);
        this.pageModel = new BookChapterModel((BaseActivity) getActivity(), this.bookView, this.readView);
        this.pageModel.setBook(this.book);
        this.bookView.setDataModel(this.pageModel);
        bindPageListener();
        this.fullScreenView = contentView.findViewById(R.id.right_declaration);
        this.fullScreenView.setOnClickListener(new DeclareClickListener(this));
        this.playMenu = (ViewGroup) contentView.findViewById(R.id.recommend_listen_book_fragment);
        this.loading = contentView.findViewById(R.id.progressBarLayout);
        this.adView = (LinearLayout) contentView.findViewById(R.id.bottomAdView);
        this.audioLoader = null;
        this.readMenu.setVisibility(View.GONE);
        this.readMenu.setBookName(this.book.getName());
        updateMenuSource();
        applyTheme();
        this.bookmarkImageView.setVisibility(View.GONE);
        BookReadListenActivity.setCrashFlagType(true);
        if (this.book.isThirdNovel()) {
            this.fullScreenView.setVisibility(View.VISIBLE);
        } else {
            this.fullScreenView.setVisibility(View.GONE);
        }
        TimerManager.getInstance().reset();
        saveProgress();
        this.readMenu.setOnFontChangedListener(new FontChangeListener(this));
        this.readMenu.setReadMenuViewInterface(this.menuListener);
        this.readMenu.initBrightness();
        this.pageModel.setBook(this.book);
        this.pageModel.setPageChangeListener(new PageChangeListener(this));
        this.bookView.setPageFlipMode(ReadSettings.getFlipMode());
        BookChapterLoader bookChapterLoader = new BookChapterLoader(this.bookView);
        this.pageModel.setLoader(bookChapterLoader);
        // Sets a neutral chapter and page first. loadCurrentChapter then replaces them with the
        // real chapter index.
        this.pageModel.updateChapterAndPage(0, -1);
        this.pageModel.setMode(1);
        loadCurrentChapter();
        setFont(ReadSettings.getSystemFontPath(), null);
        this.image = (SimpleDraweeView) contentView.findViewById(R.id.image);
        DialogUtils.showOppActDialog(getContext(), this.image, OppAct.DIALOG_PAGE_READ, true, this.sourceTag);
    }

    @Override // android.support.v4.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("devlog", "BookReadFragment2::onSaveInstanceState");
    }

    /**
     * Wraps the caller's listener in a PayCallbackProxy and starts a ChapterPurchaser for this
     * chapter and position. A new purchaser replaces any earlier one on every call. The
     * paid-chapter statistic sends "2" for vt9 books and "1" for others.
     */
    void loadChapter(TextChapter chapter, int position, OrderListener listener) {
        PayCallbackProxy payCallback = new PayCallbackProxy(this, listener);
        this.chapterPresenter = new ChapterPurchaser(payCallback);
        String pageIndex = getLogPage();
        Bundle arguments = getArguments();
        this.chapterPresenter.setListener(new ChapterLoadCallback2(this, pageIndex, arguments));
        this.chapterPresenter.purchaseChapter(getActivity(), (ActivityResultDispatcher) getContext(), this.book, chapter, position, false, getLogBundle());
        if (this.book.isVt9Book()) {
            EventStatistics.logWordsEnterPaidChapter(this.book.getBookId(), "2");
        } else {
            EventStatistics.logWordsEnterPaidChapter(this.book.getBookId(), "1");
        }
    }

    /**
     * Refreshes the menu's network features. The change-source command is installed only for
     * third-party novels and cleared otherwise, so a reused menu never keeps a stale command. It
     * does nothing before the menu is inflated.
     */
    public void updateMenuSource() {
        if (this.readMenu != null) {
            this.readMenu.setJumpToNetworkCmd(new ChapterNameSubmitListener(this));
            this.readMenu.setNetworkMode(this.book.isThirdNovel(), NovelWebActivity.shouldShowChangeSiteBubble());
            if (this.book.isThirdNovel()) {
                this.readMenu.setChangeSourceSiteCmd(new ThirdNovelRefreshCallback(this));
            } else {
                this.readMenu.setChangeSourceSiteCmd(null);
            }
        }
    }

    /**
     * Adopts reading state handed over from another screen. It is skipped when the view is not set
     * up yet (pageModel null) or the state is null. Cached chapter list, current chapter and
     * recommendation are cleared, since they belonged to the old state. The bookmark manager is
     * dropped only when the book changes. state.chapterId carries the site id, mirroring
     * getReadData, and pageIndex becomes the initial page offset.
     */
    public void applyState(BookReadData state) {
        if (state != null && this.book != null && this.pageModel != null) {
            if (this.book != null && !this.book.equals(state.book)) {
                this.bookmarkManager = null;
            }
            this.book = state.book;
            this.chapterIndex = state.chapterIndex;
            this.chapterOffset = state.pageIndex;
            this.siteId = state.chapterId;
            this.chapterInfos = null;
            this.currentChapter = null;
            this.recommendation = null;
            this.pageModel.dismissAd();
            this.pageModel.setBook(state.book);
            loadCurrentChapter();
        }
    }

    final void openSourceSite() {
        // Both casts assume the host context is an Activity that also implements
        // ActivityResultDispatcher. The result comes back through SourceSiteResultListener2.
        SourceSiteActivity.start((Activity) getContext(), (ActivityResultDispatcher) getContext(), this.book, new SourceSiteResultListener2(this));
    }

    /**
     * Returns the entry for a one-based chapterIndex only when the given book matches the loaded
     * one by id and vt9 flag and a chapter list is present. Otherwise it returns null. Example:
     * chapterIndex 3 reads element 2.
     */
    private TextChapterInfo findChapterInfo(Book book, int chapterIndex) {
        TextChapterInfo chapterInfo = null;
        if (!(book == null || this.book == null || !book.getBookId().equals(this.book.getBookId()) || book.isVt9Book() != this.book.isVt9Book() || ListUtils.isEmpty(this.chapterInfos))) {
            chapterInfo = ListUtils.getItem(this.chapterInfos, chapterIndex - 1);
        }
        return chapterInfo;
    }

    /**
     * When next is false it only shows the first-chapter toast. When next is true and the device
     * is online, the first call fetches a recommendation with this fragment as callback: onSuccess
     * stores it and onFinish shows it. Later calls reuse the stored one. When offline it shows the
     * last-chapter toast.
     */
    void navigateChapter(boolean next) {
        if (!next) {
            showFirstChapterToast();
        } else if (IflyHelper.isConnectNetwork(getContext())) {
            if (this.recommendation == null) {
                new BookRecommendationPresenter(this).loadRecommendation(this.book.getBookId());
            } else {
                showRecommendation();
            }
        } else {
            showLastChapterToast();
        }
    }

    /**
     * If ReadSettings has no theme yet, it is initialised once and asked again. The header and
     * footer text colours are left unchanged if there is still no theme.
     */
    private void applyTheme() {
        ReadTheme theme = ReadSettings.getTheme();
        if (theme == null) {
            ReadSettings.init(getContext());
            theme = ReadSettings.getTheme();
        }
        if (theme != null) {
            this.chapterNameView.setTextColor(theme.getTextColor());
            this.bottomTextView.setTextColor(theme.getTextColor());
            this.timeView.setTextColor(theme.getTextColor());
        }
    }

    void setFont(String fontPath, Font font) {
        this.bookView.refreshPages();
    }

    /**
     * Starts a fresh chapter-list request for the current book and site. Any request still running
     * is cancelled first so its result cannot overwrite this one. The BookView stays disabled
     * until onChapterListLoaded re-enables it. The start time s goes into the callback so the
     * elapsed time can be logged.
     */
    final void loadCurrentChapter() {
        long s = System.currentTimeMillis();
        this.pageModel.setMode(1);
        this.pageModel.setInitialPage(this.chapterOffset);
        this.bookView.resetPages();
        onMenuVisibility(false);
        if (this.loadHandler != null) {
            this.loadHandler.cancel();
            this.loadHandler = null;
        }
        this.pageModel.updateChapterAndPage(this.chapterIndex, -1);
        this.chapterLoader = PresenterFactory.createCallHandlerProvider(this.book);
        this.loadCallback = new ChapterListLoadCallback(this, s);
        this.bookView.setVisibility(View.VISIBLE);
        if (this.book.isThirdNovel()) {
            this.fullScreenView.setVisibility(View.VISIBLE);
        } else {
            this.fullScreenView.setVisibility(View.GONE);
        }
        this.bookView.setEnabled(false);
        this.loadHandler = this.chapterLoader.createCallHandler(this.book, this.siteId, this.loadCallback);
    }

    /**
     * On success with a non-empty list it stores the list and notifies chapterCallback. It adopts
     * the returned siteId, feeds the model, and sets title, progress and, for third-party novels,
     * the chapter URL from entry chapterIndex - 1. On failure or an empty list the model is
     * switched to mode 2, pages are reset and a network toast is shown. Both paths re-enable the
     * BookView first. Example: s taken at 1000 ms and callback at 1450 ms logs 450 ms.
     */
    void onChapterListLoaded(long s, boolean success, List<TextChapterInfo> chapterInfos, String siteId, IflyException exception) {
        this.bookView.setEnabled(true);
        long elapsed = System.currentTimeMillis() - s;
        if (success && ListUtils.isNotEmpty(chapterInfos)) {
            logChapterRequest(elapsed, true, null);
            this.chapterInfos = chapterInfos;
            if (this.chapterCallback != null) {
                this.chapterCallback.onChapterInfoLoaded(this.book, this.chapterInfos);
            }
            if (!this.initialized) {
                onPageChanged(this.sourceTag);
                this.initialized = true;
            }
            this.siteId = siteId;
            this.pageModel.setChapterInfos(this.chapterInfos);
            int index = this.chapterIndex - 1;
            if (index >= 0) {
                TextChapterInfo chapterInfo = ListUtils.getItem(this.chapterInfos, index);
                if (chapterInfo != null) {
                    setChapterTitle(chapterInfo);
                    setCurrentProgress(this.chapterInfos, this.chapterIndex);
                    if (this.book.isThirdNovel()) {
                        String url = chapterInfo.getUrl();
                        this.readMenu.setNetworkUrl(url);
                    }
                }
            }
            this.pageModel.resetFirstRequest();
            this.bookView.resetPages();
            return;
        }
        logChapterRequest(elapsed, false, exception);
        this.pageModel.setMode(2);
        this.bookView.resetPages();
        showLoadError(exception);
    }

    /**
     * Writes one debug line with the outcome, elapsed milliseconds, book id (empty when no book)
     * and exception text (empty when none).
     */
    private void logChapterRequest(long time, boolean success, IflyException error) {
        String bookId = this.book == null ? "" : this.book.getBookId();
        String result = success ? "成功" : "失败";
        String errorText = error == null ? "" : error.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("请求目录接口").append(result).append(", 耗时:").append(time).append("毫秒").append(", 书籍ID: ").append(bookId).append(", 异常:").append(errorText);
        Log.d("devlog-xxx", sb.toString());
    }

    /**
     * Shows the current time immediately and queues message 0 on clockHandler with a delay.
     */
    final void startClock() {
        Calendar instance = Calendar.getInstance();
        this.timeView.setText(TIME_FORMAT.format(instance.getTime()));
        // refresh the clock again in one minute
        this.clockHandler.sendEmptyMessageDelayed(0, 60000L);
    }

    /**
     * Merges the stored shelf copy of the book into the book from the arguments: read type, text
     * chapter id and offset, listen chapter, listen time and visibility. The stored chapter id
     * replaces chapterIndex only when the argument index is invalid. Nothing changes if the book
     * is not stored.
     */
    private void syncBookProgress() {
        if (this.book != null) {
            Book savedBook = BookHelper.getInstance().findBook(this.book.getBookId());
            if (savedBook != null) {
                int offset = savedBook.getReadTextChapterOffset();
                this.book.setReadType(savedBook.getReadType());
                this.book.setReadTextChapterId(savedBook.getReadTextChapterId());
                if (!TextChapter.isValidChapterIndex(this.chapterIndex)) {
                    this.chapterIndex = savedBook.getReadTextChapterId();
                }
                this.book.setReadTextChapterOffset(offset);
                this.book.setListenAudioChapterId(savedBook.getListenAudioChapterId());
                this.book.setListenTime(savedBook.getListenTime());
                this.book.setVisibility(savedBook.getVisibility());
            }
        }
    }

    /**
     * Coarse progress from chapter position alone, using integer arithmetic before the float
     * conversion. Example: 200 chapters and index 51 give (50 * 100) / 200 = 25. An empty list, or
     * an index past the end, gives 0. The menu's chapter progress is set to 0. Nothing happens
     * when the fragment is not attached.
     */
    void setCurrentProgress(List<TextChapterInfo> chapters, int index) {
        if (isAdded()) {
            int size = ListUtils.size(chapters);
            float percent = size > 0 && size >= index ? (index - 1) * 100 / size : 0.0f;
            if (this.progressFormat == null) {
                this.progressFormat = getString(R.string.progress);
            }
            this.bottomTextView.setText(String.format(this.progressFormat, Float.valueOf(percent)));
            this.readMenu.setChapterProgress((int) 0.0f);
        }
    }

    /**
     * Finer progress: whole-book share from the chapter's list position plus the page share within
     * the chapter, scaled down by the chapter count. Example: 10 chapters, chapter found at
     * position 3, 5 pages, pageIndex 2 gives 30 + (2 * 100 / 5) / 10 = 34. On the last page of the
     * last chapter the page share becomes 100, so the total reaches 100. A chapter not found in
     * the list counts as position 0. The chapterId argument is not used here.
     */
    void setCurrentProgress(List<TextChapterInfo> chapterInfos, TextChapter chapter, int pageIndex, String chapterId) {
        float percent = 0.0f;
        if (isAdded()) {
            float chaptertPercent;
            if (chapter != null && !ListUtils.isEmpty(chapterInfos)) {
                int chapters = chapterInfos.size();
                int index = 0;
                while (true) {
                    if (index >= chapters) {
                        index = 0;
                        break;
                    }
                    TextChapterInfo info = chapterInfos.get(index);
                    if (info != null && chapter.getChapterId() == info.getChapterId()) {
                        break;
                    }
                    index++;
                }
                float chaterPercent = (index * 100.0f) / chapterInfos.size();
                // Pages are laid out against the current canvas height before they are counted. A
                // chapter with one page or none adds no page share.
                chapter.tryLayoutPages(this.bookView.getContentCanvasHeight());
                List<TextChapter.PageInfo> pageInfos = chapter.getPages();
                if (ListUtils.size(pageInfos) <= 1) {
                    chaptertPercent = 0.0f;
                } else {
                    int pages = pageInfos.size();
                    // On the first chapter, page 1 is treated as page 0, so the second page of
                    // chapter one still reports 0.
                    if (index == 0 && pageIndex == 1) {
                        pageIndex = 0;
                    }
                    chaptertPercent = (float) (((index == chapters - 1 && pageIndex == pages - 1) ? pages : pageIndex) * 100 / pages);
                }
                percent = chaterPercent + chaptertPercent / chapters;
            } else {
                chaptertPercent = 0.0f;
            }
            if (this.progressFormat == null) {
                this.progressFormat = getString(R.string.progress);
            }
            this.bottomTextView.setText(String.format(this.progressFormat, Float.valueOf(percent)));
            this.readMenu.setChapterProgress((int) chaptertPercent);
        }
    }

    /**
     * Lazily creates the listener for the current book. Callers must go through here rather than
     * the field, because applyState may null it.
     */
    final ReadingStateListener getBookmarkManager() {
        if (this.bookmarkManager == null) {
            this.bookmarkManager = PresenterFactory.createReadingListener(this.book);
        }
        return this.bookmarkManager;
    }

    /**
     * Clears both title views when there is no book or chapter info, so an old chapter name is
     * never left showing.
     */
    public void setChapterTitle(TextChapterInfo chapter) {
        if (this.book == null || chapter == null) {
            this.chapterNameView.setText("");
            this.readMenu.setChapterName("");
            return;
        }
        String name = chapter.getName();
        this.chapterNameView.setText(name);
        this.readMenu.setChapterName(name);
    }

    /**
     * The guide overlay is added only if the "first_read" preference is still false and it has not
     * been shown in this fragment. A detached fragment skips it. For third-party novels the
     * declaration page opens once: "first_read2" defaults to true and is written false before the
     * activity starts.
     */
    public void showFirstReadGuide() {
        if (!PreferenceUtils.getInstance().getBoolean("first_read") && !this.guideShown) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            this.guideShown = true;
            View tipView = View.inflate(context, R.layout.book_first_read_guide, null);
            this.rootView.addView(tipView);
            tipView.setOnClickListener(new FirstReadTipClickListener(this));
        }
        if (this.book.isThirdNovel() && PreferenceUtils.getInstance().getBoolean("first_read2", true) && getActivity() != null) {
            PreferenceUtils.getInstance().putBooleanAsync("first_read2", false);
            RightDeclareActivity.start(getActivity(), getLogBundle());
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        // The theme is set again if the view lost it, falling back to the application context when
        // detached. requesting is cleared here because coming back from a launched page ends that
        // request. The menu tips, statistics and enter-page report run on every resume.
        super.onResume();
        if (this.bookView != null && this.bookView.getBookViewTheme() == null) {
            Context context = getContext();
            if (context == null) {
                context = HMApp.getInstance();
            }
            this.bookView.setBookViewTheme(new DefaultBookViewTheme(context));
        }
        if (this.readMenu != null) {
            Logging.i("BookReadFragment2", "LogUtils message onResume setVipTips");
            this.readMenu.setVipTips(this.book);
        }
        this.requesting = false;
        onMenuVisibility(this.readMenu.isShowing());
        BookReadListenActivity.markCrashFlag();
        isReading = true;
        if (this.book != null) {
            EventStatistics.pageStart("PAGE_BOOK_TEXT");
            EventStatistics.onEventBegin("EVENT_INTO_WORDS_SHOW", EventStatistics.buildBookParams(this.book));
            EventStatistics.onEvent("EVENT_OPEN_WORDS", EventStatistics.buildBookParams(this.book));
            BookReadStatAPI.reportEnterReadPage(getLogPage(), this.book, this.chapterIndex, getLogBundle());
        }
    }

    public void hideMenu() {
        if (this.readMenu != null) {
            this.readMenu.hideVipTips();
        }
    }

    public void onPageChanged(String chapterId) {
        // Chapter index from the page model when it exists, otherwise chapterIndex + 1.
        int index = this.pageModel != null ? this.pageModel.getChapterIndex() : this.chapterIndex + 1;
        if (findChapterInfo(this.book, index) != null) {
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        // Progress is saved and the shelf told to refresh before super.onPause, while the views
        // are still in their resumed state. The MainActivity flag covers the case where the shelf
        // is not listening for the broadcast.
        isReading = false;
        onMenuVisibility(true);
        saveProgress();
        Intent intent = new Intent("com.iflytek.ggread.action_REFRESH_SHELF");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        MainActivity.needsRefresh = true;
        super.onPause();
        if (this.book != null) {
            EventStatistics.pageEnd("PAGE_BOOK_TEXT");
            EventStatistics.onEventEnd("EVENT_INTO_WORDS_SHOW");
            BookReadStatAPI.reportLeaveReadPage(getLogPage(), this.book);
        }
    }

    /**
     * The read type is reset to text reading before leaving. If the book is on the shelf the
     * activity finishes directly. Otherwise the add-to-shelf dialog decides, and its listeners
     * handle finishing.
     */
    public void exitReader() {
        if (this.book != null) {
            this.book.setReadType(Book.BOOK_READ_TYPE_READ);
        }
        boolean isOnShelf = BookHelper.getInstance().isOnShelf(this.book.getBookId());
        if (this.book == null || isOnShelf) {
            getActivity().finish();
        } else {
            showAddShelfDialog((Activity) getContext(), this.book);
        }
    }

    /**
     * Takes a one-based chapter position. Example: with 50 chapters, position 50 enables previous
     * and disables next, and position 1 does the opposite. It does nothing before the chapter list
     * loads.
     */
    void updateChapterNav(int chapterId) {
        try {
            if (!ListUtils.isEmpty(this.chapterInfos)) {
                int chapters = this.chapterInfos.size();
                boolean showPrev = chapterId > 1;
                this.readMenu.setPrevNextEnabled(showPrev, chapterId < chapters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the chapter by id, not by position. The found zero-based index enables previous
     * when above 0 and next when below the last index. An id not in the list is treated as index
     * 0, so previous is disabled. Exceptions are caught and printed, so menu buttons keep their
     * old state.
     */
    void refreshCurrentChapter(int chapterId) {
        try {
            if (ListUtils.isEmpty(this.chapterInfos)) {
                return;
            }
            int chapters = this.chapterInfos.size();
            int current = 0;
            int index = 0;
            while (true) {
                if (index >= chapters) {
                    break;
                }
                TextChapterInfo info = this.chapterInfos.get(index);
                if (info != null && chapterId == info.getChapterId()) {
                    current = index;
                    break;
                }
                index++;
            }
            this.readMenu.setPrevNextEnabled(current > 0, current < chapters - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMenuVisibility(boolean isShown) {
    }

    /**
     * The left button routes to RemoveBookClickListener and the right to AddBookClickListener.
     * Back-key handling goes to BackKeyListener, with the activity passed so it can close the
     * reader. The shelf-tip statistic is sent once the dialog is shown. A null activity shows
     * nothing and sends nothing.
     */
    public void showAddShelfDialog(Activity activity, Book book) {
        if (activity != null) {
            int okColor = activity.getResources().getColor(R.color.dialog_right_btn_color);
            int noColor = activity.getResources().getColor(R.color.dialog_left_btn_color);
            AlertDialog dialog = new AlertDialog(activity);
            dialog.setMessage(R.string.add_to_bookshelf_tip);
            dialog.setLeftButton(activity.getString(R.string.do_not_add), noColor, new RemoveBookClickListener(this, book, activity));
            dialog.setRightButton(activity.getString(R.string.add_to_bookshelf), okColor, new AddBookClickListener(this, book, activity));
            dialog.setOnKeyListener(new BackKeyListener(this, activity));
            dialog.show();
            BookReadStatAPI.reportTipAddToShelf(getLogPage(), book, this.currentChapter, this.chapterIndex);
        }
    }

    /**
     * Paints the ad strip with the theme background so it blends with the page. It assumes
     * ReadSettings already has a theme.
     */
    final void updateBottomBackground() {
        if (this.adView != null) {
            int backgroundColor = ReadSettings.getTheme().getBackgroundColor();
            this.adView.setBackgroundColor(backgroundColor);
        }
    }

    // 章节变化或购买后刷新会员到期提示，tag 只用于日志
    final void showExpired(TextChapter chapter, String tag) {
        Logging.i("BookReadFragment2", "showExpired " + tag);
        if (this.readMenu != null) {
            this.readMenu.setVipTips(this.book);
        }
    }

    // 从听书页切回阅读页时按当前主题重绘
    public void refreshOnShow() {
        updateBottomBackground();
        if (this.bookView != null) {
            this.bookView.refreshPages();
        }
    }

    /**
     * A storage shortage shows a blocking notice. Otherwise the download starts only when
     * DialogUtils.checkAndShowFlowDialog returns false.
     */
    final void onDownloadClick() {
        if (!FileUtils.hasEnoughStorageSpace()) {
            new AlertDialog(getContext()).setMessage(R.string.not_enough_storage_space).setCenterButton(R.string.i_know).show();
        } else if (!DialogUtils.checkAndShowFlowDialog(getContext())) {
            downloadBook();
        }
    }

    /**
     * Needs a current chapter in the model; without one nothing is shown. The dialog gets the full
     * chapter list and the current chapter as its start, and reports back through
     * ChapterLoadListener2. The statistic is sent only for non-vt9 books, and its failure is
     * swallowed so it cannot block the download.
     */
    private void downloadBook() {
        BookDownloadStat.logDownloadShow();
        TextChapter chapter = this.pageModel.getCurrentChapter();
        if (chapter != null) {
            this.downloadTask = DownloadDialogFragment.newInstance((ActivityResultDispatcher) getContext(), this.book, this.chapterInfos, chapter, 10000, getLogBundle());
            this.downloadTask.setCallback(new ChapterLoadListener2(this));
            this.downloadTask.show(getActivity().getSupportFragmentManager(), "");
            if (!this.book.isVt9Book()) {
                try {
                    EventStatistics.logWordsDownload(this.book.getBookId(), "1", String.valueOf(chapter.getChapterId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDownloadStart(int downloadType) {
        // Visibility 0 is View.VISIBLE. The page overlay appears only while the menu is hidden,
        // but the menu's own label is always updated so it is current when the menu opens.
        if (this.downloadProgressText.getVisibility() != 0 && !this.readMenu.isShowing()) {
            this.downloadProgressText.setVisibility(View.VISIBLE);
        }
        this.downloadProgressText.setText(getString(R.string.downloading_book));
        if (this.menuDownloadProgressText.getVisibility() != 0) {
            this.menuDownloadProgressText.setVisibility(View.VISIBLE);
        }
        this.menuDownloadProgressText.setText(getString(R.string.downloading_book));
    }

    @Override
    public void onDownloadFailed() {
        this.downloadProgressText.setVisibility(View.GONE);
        this.menuDownloadProgressText.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(String bookId, int downloadType, int progress, int finished, int status) {
    }

    @Override
    public void onDownloadComplete() {
        this.downloadProgressText.setVisibility(View.GONE);
        this.menuDownloadProgressText.setVisibility(View.GONE);
    }

    private void showFirstChapterToast() {
        showToast(R.string.first_chapter);
    }

    private void showLastChapterToast() {
        showToast(R.string.serial_last_chapter);
    }

    /**
     * Clears window flag 128 on the host activity. getActivity must be non-null when this runs.
     */
    private void releaseKeepScreenOn() {
        Logging.d("keepScreenON", "close");
        getActivity().getWindow().clearFlags(128);
    }

    /**
     * Saves only while the BookView is visible (0 is View.VISIBLE) and the fragment is visible.
     * The chapter and page are captured on the calling thread, and the write runs through
     * CommonExecutor.executeSingle.
     */
    final void saveProgress() {
        if (this.bookView.getVisibility() == 0 && isVisible()) {
            TextChapter chapter = this.pageModel.getCurrentChapter();
            int page = this.pageModel.getPageIndex();
            CommonExecutor.executeSingle(new ReadRecordUpdater(this, chapter, page));
        }
    }

    /**
     * For shelved books the current VIP type is stored under "book_vip_type_" plus the id.
     * checkVipTypeAndLoad reads it on a later open to detect a type change. Then the pending list
     * request, battery receiver, broadcast receiver, ad and clock messages are released before
     * super.onDestroy.
     */
    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (BookHelper.getInstance().isOnShelf(this.book.bookId)) {
            PreferenceUtils.getInstance().putString("book_vip_type_" + this.book.bookId, this.book.vipBookType);
        }
        if (this.loadHandler != null) {
            this.loadHandler.cancel();
            this.loadHandler = null;
        }
        if (this.bookInfoLoader != null) {
            this.bookInfoLoader.release();
        }
        if (this.actionReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.actionReceiver);
            this.actionReceiver = null;
        }
        releaseKeepScreenOn();
        this.pageCacheManager.attach(getContext());
        AdManager.removeAdView(this.adHolder);
        if (this.clockHandler != null) {
            this.clockHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        BookReadListenActivity.clearCrashFlagDelayed();
    }

    // page turns are throttled to one every 300 ms
    public void flipToPrev(boolean tap) {
        // Example of the throttle: a flip at t = 1000 ms is accepted, one at 1200 ms is dropped,
        // and one at 1300 ms is accepted. Flips are also ignored until the chapter list has
        // loaded.
        if (this.bookView != null && this.pageModel != null && !ListUtils.isEmpty(this.chapterInfos) && System.currentTimeMillis() - this.lastRefreshTime >= 300L) {
            this.lastRefreshTime = System.currentTimeMillis();
            this.bookView.simulatePrevPage();
        }
    }

    /**
     * Same 300 ms throttle and preconditions as flipToPrev, sharing lastRefreshTime, so a next
     * flip right after a previous flip is also dropped.
     */
    public void flipToNext(boolean tap) {
        if (this.bookView != null && this.pageModel != null && !ListUtils.isEmpty(this.chapterInfos) && System.currentTimeMillis() - this.lastRefreshTime >= 300L) {
            this.lastRefreshTime = System.currentTimeMillis();
            this.bookView.simulateNextPage();
        }
    }

    /**
     * Acts only while the BookView is visible. Showing re-attaches the menu if it was detached and
     * sets prev/next from the current chapter id. It sets the VIP badge when the charge system is
     * "1" and the chapter progress from the page. Example: page 3 of 12 gives 300 / 12 = 25. The
     * page download label is hidden because the menu has its own.
     */
    public void toggleMenu(boolean show, boolean animation) {
        if (this.bookView.getVisibility() == 0 && this.readMenu != null) {
            if (show) {
                TextChapter chapter = this.pageModel.getCurrentChapter();
                if (this.readMenu.getParent() == null) {
                    this.rootView.addView(this.readMenu);
                }
                if (this.book == null || chapter == null) {
                    this.readMenu.setPrevNextEnabled(false, false);
                } else {
                    refreshCurrentChapter(chapter.getChapterId());
                }
                if (this.book != null) {
                    this.readMenu.setVip("1".equals(this.book.getChargeSys()));
                }
                if (chapter != null) {
                    int cc = chapter.getPagesCount();
                    if (cc > 0) {
                        int progress = (this.pageModel.getPageIndex() * 100) / cc;
                        this.readMenu.setChapterProgress(progress);
                    }
                }
                this.readMenu.show(true);
                updatePlayerState();
                this.downloadProgressText.setVisibility(View.GONE);
                return;
            }
            this.readMenu.hide(animation);
        }
    }

    public void updatePlayerState() {
        // With no player service, or one that is not playing, the animation is stopped and the
        // listen state reset. The avatar is cleared with null when there is no service.
        PlayerService service = HMApp.getPlayerService();
        if (service != null && service.isPlaying()) {
            this.readMenu.startListenAnimation();
        } else {
            this.readMenu.stopListenAnimation();
            this.readMenu.resetListenState();
        }
        VirtualAnchorSelection selection = service == null ? null : service.getSource();
        this.readMenu.setHostAvatar(selection);
    }

    // preloads up to five chapters following the given one
    final void preloadChapters(int chapterId) {
        if (this.audioLoader == null) {
            this.audioLoader = PresenterFactory.createChapterListLoader(this.book, this.siteId);
        }
        if (this.book != null && IflyHelper.isConnectNetwork(getContext()) && !ListUtils.isEmpty(this.chapterInfos)) {
            int size = this.chapterInfos.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    index = -1;
                    break;
                }
                TextChapterInfo info = this.chapterInfos.get(index);
                if (info != null && chapterId == info.getChapterId()) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                List<TextChapterInfo> list = new ArrayList<>();
                int end = Math.min(index + 6, size);
                index++;
                for (; index < end; index++) {
                    list.add(this.chapterInfos.get(index));
                }
                if (!ListUtils.isEmpty(list)) {
                    String logPage = getLogPage();
                    Bundle arguments = getArguments();
                    PayResultCallback2 callback = new PayResultCallback2(this, logPage, arguments);
                    CommonExecutor.execute(new ChapterPayRunnable(this, list, callback));
                }
            }
        }
    }

    public void onLoadStart() {
    }

    /**
     * Stores the result for showRecommendation, which onFinish calls whether the request succeeded
     * or not.
     */
    @Override
    public void onSuccess(BookRecommendation data) {
        this.recommendation = data;
    }

    @Override
    public void onError(IflyException e) {
    }

    @Override
    public void onFinish() {
        showRecommendation();
    }

    /**
     * Without a recommendation, third-party novels open the change-source page and others get the
     * last-chapter toast. With one, the recommendation's h5Url gets "?" or "&" as needed, then
     * bookId=recommendIds, chapterIndex (the current chapter's index, else "1") and siteId (empty
     * when the book has none). Example: a base path with no "?" becomes
     * path?bookId=...&chapterIndex=1&siteId=. Relative URLs are resolved through AppConfigHelper.
     * requesting blocks a second launch until onResume.
     */
    private void showRecommendation() {
        if (isAdded() && this.book != null) {
            if (this.recommendation == null) {
                if (this.book.isThirdNovel()) {
                    openChangeSource();
                    return;
                }
                showLastChapterToast();
            } else if (this.recommendation != null) {
                this.recommendation.bookId = this.book.getBookId();
                String h5Url = this.recommendation.h5Url;
                if (!StringUtils.isBlank(h5Url) && !this.requesting) {
                    if (h5Url.contains("?")) {
                        h5Url = h5Url + "&";
                    } else {
                        h5Url = h5Url + "?";
                    }
                    String index = "1";
                    if (this.currentChapter != null) {
                        index = this.currentChapter.chapterIndex;
                    }
                    String url = h5Url + "bookId=" + this.recommendation.recommendIds + "&chapterIndex=" + index;
                    if (StringUtils.isEmpty(this.book.siteId)) {
                        url = url + "&siteId=";
                    } else {
                        url = url + "&siteId=" + this.book.siteId;
                    }
                    this.requesting = true;
                    if (url.startsWith("http")) {
                        BookRecommendationWebActivity.launch(getContext(), url, this.recommendation, getLogBundle());
                    } else {
                        BookRecommendationWebActivity.launch(getContext(), AppConfigHelper.resolvePageUrl(url), this.recommendation, getLogBundle());
                    }
                }
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void startActivity(Intent intent) {
        // Every launch from this fragment clears the crash flag set in onResume, so leaving the
        // reader on purpose is not taken for a crash.
        BookReadListenActivity.clearCrashFlagDelayed();
        super.startActivity(intent);
    }

    @Override // android.support.v4.app.Fragment
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        BookReadListenActivity.clearCrashFlagDelayed();
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The chapter's string index is parsed into chapterIndex with -1 as the fallback. A null
     * chapter keeps the old index. The menu's network URL is the chapter URL only for third-party
     * novels and null otherwise.
     */
    void setCurrentChapter(TextChapter curChapter, String chapterId) {
        String networkUrl;
        this.currentChapter = curChapter;
        if (this.currentChapter != null) {
            this.chapterIndex = NumberUtils.parseInt(this.currentChapter.getChapterIndex(), -1);
            Log.d("devlog", "curChapter != null: " + chapterId);
        } else {
            Log.d("devlog", "curChapter == null: " + chapterId);
        }
        if (this.currentChapter == null || !this.book.isThirdNovel()) {
            networkUrl = null;
        } else {
            networkUrl = this.currentChapter.url;
        }
        this.readMenu.setNetworkUrl(networkUrl);
    }

    /**
     * Builds the change-source URL with bookId and siteId as encoded query parameters. It sets
     * requesting so repeated end-of-book triggers open the page once. The host context must be a
     * BaseActivity.
     */
    private void openChangeSource() {
        if (!this.requesting) {
            Uri.Builder builder = Uri.parse(UrlConfig.getChangeSourcePageUrl()).buildUpon();
            builder.appendQueryParameter("bookId", this.book.getBookId());
            builder.appendQueryParameter("siteId", this.siteId);
            String url = builder.build().toString();
            this.requesting = true;
            ChangeSourceSiteRecommendActivity.start((BaseActivity) getContext(), url, new SourceSiteSwitchResultListener(this), getLogBundle());
        }
    }

    /**
     * The load failure is reported with the exception text as well as shown as a toast. When
     * detached, neither happens.
     */
    private void showLoadError(IflyException exception) {
        if (isAdded()) {
            showToast(R.string.network_not_available);
            String message = "查询书籍目录失败:" + exception;
            ExceptionHandler.reportError("error.screen.blank", new Exception(message));
        }
    }

    private void setFlipMode(int flipMode) {
        Log.d("devlog", "接收到flip_modegu");
        this.bookView.setPageFlipMode(flipMode);
    }

    /**
     * Progress is the page's start offset as a percentage of its end offset. Example: start 1200
     * and end 1600 give 75. The chapter name prefers the list entry at the model's chapter index
     * minus one and falls back to the chapter's own name when no list is loaded.
     */
    private void showMoreMenu() {
        TextChapter chapter = this.pageModel.getCurrentChapter();
        if (chapter != null) {
            TextChapter.PageInfo page = chapter.getPage(this.pageModel.getPageIndex());
            int progress = page != null ? (int) (page.startPosition * 100.0f / page.endPosition) : 0;
            String name = chapter.getName();
            String chapterName = this.pageModel != null && ListUtils.isNotEmpty(this.chapterInfos) ? ListUtils.getItem(this.chapterInfos, this.pageModel.getChapterIndex() - 1).getName() : name;
            MoreMenuDialog.newInstance(this.book, String.valueOf(chapter.getChapterId()), chapterName, progress, page).setOnDismissListener(new DialogDismissListener2(this)).show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * The three feedback draft preferences are cleared asynchronously before the success toast, so
     * a later feedback form starts empty.
     */
    public void onFeedSuccess() {
        PreferenceUtils.getInstance().putStringAsync("feed_book_error", "");
        PreferenceUtils.getInstance().putStringAsync("feed_book_error_contact", "");
        PreferenceUtils.getInstance().putStringAsync("feed__book_error_index", "");
        showToast(getString(R.string.read_feed_success));
    }

    public void onFeedError(String msg) {
        if (!StringUtils.isBlank(msg)) {
            showToast(msg);
        }
    }

    /**
     * The bookmark records the current page's start offset, or 0 without page info, plus the
     * chapter's total length and the sentence at that offset. A blank chapter name, or one equal
     * to the chapter's HTML text, is replaced by the list entry's name when that is not blank.
     * Nothing happens without a current chapter.
     */
    void addBookmark() {
        int offset;
        TextChapter chapter = this.pageModel.getCurrentChapter();
        if (chapter != null) {
            TextChapter.PageInfo pageInfo = this.pageModel.getCurrentPageInfo();
            if (pageInfo != null) {
                offset = pageInfo.startPosition;
            } else {
                offset = 0;
            }
            int wordCount = chapter.content().length();
            Bookmark bookmark = new Bookmark();
            bookmark.setBookId(this.book.getBookId());
            bookmark.setChapterIndex(NumberUtils.parseInt(chapter.getChapterIndex(), -1));
            String chapterName = chapter.getName();
            if (StringUtils.isBlank(chapterName) || chapterName.equals(chapter.htmlText())) {
                TextChapterInfo chapterInfo = findChapterInfoOf(chapter, this.chapterInfos);
                if (!(chapterInfo == null || StringUtils.isBlank(chapterInfo.getName()))) {
                    chapterName = chapterInfo.getName();
                }
            }
            bookmark.setChapterName(chapterName);
            bookmark.setOffset(offset);
            bookmark.setTotal(wordCount);
            String label = chapter.getSentenceByOffset(offset);
            if (label != null) {
                bookmark.setLabel(label);
            }
            Logging.d(TAG, bookmark.toString());
            getBookmarkManager().onBookmarkUpdated(bookmark);
            if (this.bookmarkImageView != null) {
                this.bookmarkImageView.setVisibility(View.VISIBLE);
            }
            showToast(R.string.add_bookmark_success);
        }
    }

    /**
     * Linear search by chapter id that skips null entries. It returns the first match, or null for
     * a null chapter, an empty list or no match.
     */
    private static TextChapterInfo findChapterInfoOf(TextChapter chapter, List<TextChapterInfo> chapterInfos) {
        TextChapterInfo result = null;
        if (!(chapter == null || ListUtils.isEmpty(chapterInfos))) {
            Iterator<TextChapterInfo> it = chapterInfos.iterator();
            while (true) {
                if (it.hasNext()) {
                    TextChapterInfo chapterInfo = it.next();
                    if (chapterInfo != null && chapterInfo.getChapterId() == chapter.getChapterId()) {
                        result = chapterInfo;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Passes the current page to the bookmark listener under onPageChanged, then hides the
     * bookmark icon and confirms with a toast.
     */
    void deleteBookmark() {
        TextChapter chapter = this.pageModel.getCurrentChapter();
        if (chapter != null) {
            int page = this.pageModel.getPageIndex();
            getBookmarkManager().onPageChanged(this.book.getBookId(), chapter.getPage(page));
            this.bookmarkImageView.setVisibility(View.GONE);
            showToast(R.string.delete_bookmark_success);
        }
    }

    private void bindPageListener() {
        this.pageModel.setPageListener(new BookViewPageListener(this));
    }

    public void setStateListener(ReadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Back closes the menu when it is showing and reports the event handled. Otherwise it returns
     * false so the host handles back itself.
     */
    @Override
    public boolean handleBackPressed() {
        if (!this.readMenu.isShowing()) {
            return false;
        }
        toggleMenu(false, true);
        onMenuVisibility(false);
        return true;
    }

    /**
     * Snapshot used by applyState on the receiving side. pageIndex holds the page's start
     * character offset, or 0 when there is no chapter, no page info or the chapter is a pay
     * chapter, so a paid chapter reopens at its start. chapterId carries the site id.
     */
    @Override
    public BookReadData getReadData() {
        BookReadData state = new BookReadData();
        state.book = this.book;
        state.chapterInfos = this.chapterInfos;
        state.chapterIndex = this.pageModel.getChapterIndex();
        state.currentChapter = this.pageModel.getCurrentChapter();
        if (state.currentChapter == null || TextChapter.isPayChapter(this.book, state.currentChapter)) {
            state.pageIndex = 0;
        } else {
            TextChapter.PageInfo pageInfo = this.pageModel.getCurrentPageInfo();
            if (pageInfo == null) {
                state.pageIndex = 0;
            } else {
                state.pageIndex = pageInfo.startPosition;
            }
        }
        state.chapterId = this.siteId;
        state.audioChapter = null;
        state.pageInfo = this.pageModel.getCurrentPageInfo();
        return state;
    }

    // turns the page when the highlighted range continues on the next page
    public void onSelectionChanged(Range range, int chapterIndex, int rangeStart, int rangeEnd) {
        boolean flipNext = false;
        if (this.pageModel != null && this.bookView != null) {
            this.pageModel.updateRange(range, chapterIndex);
            if (range != null && rangeEnd >= 0) {
                TextChapter.PageInfo pageInfo = this.pageModel.getCurrentPageInfo();
                if (pageInfo != null && pageInfo.chapter != null && (!this.pageModel.isLastChapter() || !this.pageModel.isLastPage())) {
                    int curChapter = this.pageModel.getChapterIndex();
                    int curPage = this.pageModel.getPageIndex();
                    if (this.bookView.getFlipState() == 0) {
                        int startPage = pageInfo.chapter.offset2PageIndex(rangeStart);
                        if (curChapter == chapterIndex) {
                            if (startPage == curPage) {
                                flipNext = pageInfo.chapter.offset2PageIndex(rangeEnd) == startPage + 1;
                            }
                        } else if (chapterIndex == curChapter + 1 && startPage == pageInfo.chapter.getPagesCount() - 1) {
                            TextChapter nextChapter = this.pageModel.getChapter(chapterIndex);
                            if (nextChapter != null && nextChapter.offset2PageIndex(rangeEnd) == 0) {
                                flipNext = true;
                            }
                        }
                    }
                    if (flipNext) {
                        this.bookView.simulateNextPage();
                    }
                }
            }
        }
    }

    /**
     * States 4 and 3 start the listening animation and show the player's source avatar. Any other
     * state stops the animation, clears the avatar and clears the highlighted range in the page
     * model.
     */
    public void onPlayerStateChanged(int state) {
        VirtualAnchorSelection selection = null;
        if (this.bookView != null && this.readMenu != null && this.pageModel != null) {
            if (NumberUtils.isIn(state, 4, 3)) {
                this.readMenu.startListenAnimation();
                PlayerService service = HMApp.getPlayerService();
                if (service != null) {
                    selection = service.getSource();
                }
                this.readMenu.setHostAvatar(selection);
                return;
            }
            this.readMenu.stopListenAnimation();
            this.readMenu.setHostAvatar(null);
            this.pageModel.updateRange(null, 0);
        }
    }

    @Override
    public void onShow() {
        // The player position is forwarded as the state value, so the menu's listening animation
        // is refreshed whenever the fragment is shown again.
        this.isVisibleToUser = true;
        PlayerService service = HMApp.getPlayerService();
        if (service != null) {
            onPlayerStateChanged(service.getPosition());
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        this.isVisibleToUser = false;
    }

    /**
     * Flips the menu to the opposite of its current state, with animation, then reports the
     * resulting visibility.
     */
    public void toggleMenuFromTap() {
        if (this.readMenu != null) {
            toggleMenu(!this.readMenu.isShowing(), true);
            onMenuVisibility(this.readMenu.isShowing());
        }
    }

    public void setChapterCallback(ChapterInfoCallback chapterCallback) {
        this.chapterCallback = chapterCallback;
    }

    /**
     * Logged-in users reading a book that is free for VIPs get a fresh VIP status fetch first, and
     * VipStatusCallback3 continues the load. Everyone else goes straight to loadChapter. When
     * detached, the listener is told loading finished so the caller does not wait forever.
     */
    final void checkVipAndLoad(TextChapter chapter, int pageIndex, OrderListener listener) {
        if (getActivity() != null) {
            boolean needFreeReadCheck = Book.isFreeForVIP(this.book);
            boolean isLogin = UserManager.getInstance().isLoggedIn();
            String userId = UserManager.getInstance().getUserId();
            if (isLogin && needFreeReadCheck) {
                VipServiceProvider.getVipService().fetchVipStatus(false, userId, new VipStatusCallback3(this, chapter, pageIndex, listener));
            } else {
                loadChapter(chapter, pageIndex, listener);
            }
        } else if (listener != null) {
            listener.onLoadFinish();
        }
    }

    /**
     * Compares the VIP type saved in onDestroy with the book's current one. A shelved book, a
     * stored type and a VIP user can trigger a notice: free-to-other and other-to-free each show a
     * dialog whose button retries the load and whose cancel goes to its own listener. Every other
     * case goes to checkVipAndLoad. Nothing happens when detached.
     */
    final void checkVipTypeAndLoad(TextChapter chapter, int pageIndex, OrderListener listener) {
        if (isAdded()) {
            boolean isVip = UserManager.getInstance().isVip(true);
            String bookTypeInLocal = PreferenceUtils.getInstance().getString("book_vip_type_" + this.book.bookId, null);
            Log.d(TAG, "FROM BOOKSHELF, bookVipType from " + bookTypeInLocal + " to " + this.book.vipBookType);
            if (BookHelper.getInstance().isOnShelf(this.book.bookId) && bookTypeInLocal != null && isVip) {
                ChapterRetryClickListener2 retryListener = new ChapterRetryClickListener2(this, chapter, pageIndex, listener);
                if (VipHelper.isFreeVipType(bookTypeInLocal, this.book.vipBookType)) {
                    showBookVipTip(getString(R.string.vip_book_type_free_to_other), retryListener, new PresenterCancelListener(this, listener));
                } else if (VipHelper.isDiscountVipType(bookTypeInLocal, this.book.vipBookType)) {
                    showBookVipTip(getString(R.string.vip_book_type_other_to_free), retryListener, new LoadCancelListener(this, listener));
                } else {
                    checkVipAndLoad(chapter, pageIndex, listener);
                }
            } else {
                checkVipAndLoad(chapter, pageIndex, listener);
            }
        }
    }

    /**
     * The book's current VIP type is saved through VipHelper after the dialog opens, so the same
     * change is not reported again next time. The cancel listener is attached after show.
     */
    void showBookVipTip(String message, AlertDialog.OnClickListener retryClick, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog(getContext());
        dialog.setMessage(message);
        dialog.setCenterButton(R.string.i_know_1, retryClick);
        dialog.show();
        dialog.setOnCancelListener(cancelListener);
        VipHelper.saveVipBookType(this.book);
    }

    /**
     * Null when detached or when the host is not a BaseActivity. Statistics calls receive that
     * null as is.
     */
    final String getLogPage() {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof BaseActivity)) {
            return null;
        }
        return ((BaseActivity) activity).getLogPage();
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    /**
     * Implemented by the host to receive the chapter list each time onChapterListLoaded accepts
     * one.
     */
    interface ChapterInfoCallback {
        void onChapterInfoLoaded(Book book, List<TextChapterInfo> list);
    }

    /**
     * Dispatches the local broadcasts registered in registerActions. Missing extras are replaced
     * by an empty Bundle, so an absent flip mode reads as 0 and an absent error message as null,
     * which onFeedError ignores.
     */
    public class ReadActionReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                Logging.i("devtag", "LogUtils message action:" + action);
                if ("com.alnedex.hmread.MORE_MENU".equals(action)) {
                    BookReadFragment.this.showMoreMenu();
                } else if ("com.alnedex.hmread.CHANGE_FLIP_MODE".equals(action)) {
                    Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                    int flipMode = data.getInt("flip_mode");
                    Logging.i("devtag", "LogUtils message flip_mode:" + flipMode);
                    BookReadFragment.this.setFlipMode(flipMode);
                } else if ("action.no.prev.chapter".equals(action)) {
                    BookReadFragment.this.showFirstChapterToast();
                } else if ("com.iflytek.ggread.action.FEED_SUCCESS".equals(action)) {
                    BookReadFragment.this.onFeedSuccess();
                } else if ("com.iflytek.ggread.action.FEED_FAILD".equals(action)) {
                    Bundle data2 = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                    String msg = data2.getString("err_msg");
                    BookReadFragment.this.onFeedError(msg);
                } else if ("com.alnedex.hmread.ADD_BOOKMARK".equals(action)) {
                    BookReadFragment.this.addBookmark();
                } else if ("com.alnedex.hmread.DELETE_BOOKMARK".equals(action)) {
                    BookReadFragment.this.deleteBookmark();
                }
            }
        }
    }

    /**
     * Host-side listener set through setStateListener, typed on the same BookReadData that
     * getReadData and applyState exchange.
     */
    public interface ReadStateListener {
        void onStateLoaded(BookReadData bookReadData);

        void onStateSaved(BookReadData bookReadData);
    }
}
