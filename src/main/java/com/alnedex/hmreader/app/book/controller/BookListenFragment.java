/*
 * Drives the listening page: it binds the player controls and a two-page cover/lyrics pager, loads
 * chapters and lyrics for the current book through an AudioChapterLoader in play(), and starts,
 * resumes or pauses playback through the shared PlayerService. Text chapters go through
 * playTextChapter and audio chapters through playAudioChapter, and either path may ask for
 * cellular-data confirmation before the service plays. The fields book, chapterIndex, textChapter,
 * textChapters, audioChapter and highlightRange are the shared playback state that refreshLrc,
 * highlightLrcLine and getReadData read. Paid chapters pass login and VIP checks before startBuy.
 * onViewCreated must set context and bind views before play() runs.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.bean.Range;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.audio.TTSPlayerParams;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.book.presenter.AudioListener;
import com.alnedex.hmreader.app.book.presenter.ChapterPurchaser;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.operation.BookListenStat;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.timer.TimerDialog;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.common.util.DensityUtils;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.util.ResourceUri;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;
import com.alnedex.hmreader.common.widget.CustomToast;
import com.alnedex.hmreader.common.widget.TextViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 有声播放页
 */
public class BookListenFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, OrderResultCallback {
	// ---fields---
	public Context context;
	/**
	 * Public and read by bindViews for the promotion dialog and by playTextChapter through
	 * onPlayerChapterChanged, so a caller must set it before onViewCreated for those reads to see
	 * it.
	 */
	public String bookSource;       // 书籍来源(相关日志使用)
	// ---------------------控件--------------------------
	private ViewPager lrcPager;
	private View backButton;        // 返回按钮
	private ImageView moreButton; // 更多按钮
	private ViewGroup rootView;     // 根view
	private SimpleDraweeView blurBackground;
	private RelativeLayout actionBar;    // 顶部组件
	private TextView titleView;  // 标题view
	private TextView subtitleView; // 副标题，显示当前播放章节
	private ViewGroup bottomBar;       // 底部组件
	private View readBookButton;   // 阅读按钮
	private ImageButton nextChapterButton; // 下一章按钮
	ImageButton playPauseButton; // 播放暂停
	private View audioCatalogButton;    // 语音目录
	private ImageView loadingView;         // 播放loading view
	private TextView timeStartView;    // 播放时间控件
	private TextView timeEndView;
	private SeekBar seekBar;       // 进度条
	private View anchorView;        // 主播头布局
	private SimpleDraweeView hostAvatar;    // 主播头像
	View updateBubble;      // 更新主播的新消息泡
	private LinearLayout guideLayout;   // 页面指示器布局
	private ListView lrcListView;
	private TextView noLrcView;
	View newLocationView;
	private View playNowAudioView;
	private SimpleDraweeView coverView;
	ViewGroup downloadLayout; // 下载布局
	private ImageView downloadButton;   // 下载
	private View timerLayout; // 定时布局
	private ImageView timerButton;      // 定时
	private View speedLayout; // 播放的speed布局
	private ImageView speedImage;       // 倍速播放
	private SimpleDraweeView coverImage;
	LinearLayout vipExpiredLayout;
	private TextView vipExpiredTips;
	private TextView vipButton;     // 购买vip控件
	private ImageView closeVipTips; // 关闭会员提醒布局的关闭按钮
	ImageView firstListenGuide;
	// 新引导动画
	Animation guideAnim1, guideAnim2, guideAnim3, guideAnim4, guideAnim5;
	/**
	 * One indicator dot per pager page, created in bindViews; index 0 starts with the focused
	 * drawable and PageIndicatorListener receives page changes afterwards.
	 */
	ImageView[] indicatorViews;
	// ---------------------成员变量---------------------------
	/**
	 * 所有可用主播界面引用
	 */
	AnchorDialogFragment anchorDialog;
	/**
	 * Character range of the text being spoken, measured over all of textChapters joined end to
	 * end (refreshLrc adds each earlier chapter's length to later lines). Null before the first
	 * highlight or after refreshPlayback, in which case getReadData falls back to playPosition.
	 */
	Range highlightRange; // 记录当前高亮的行 startIndex, endIndex
	/**
	 * Parallel to TTSPlayerParams.SPEED_LEVELS: refreshSpeedIcon and cycleSpeed use the same index
	 * into both arrays, so SPEED_LEVELS must not hold more than these seven entries.
	 */
	private static final int[] speedIcons = { R.drawable.speed1, R.drawable.speed2, R.drawable.speed3, R.drawable.speed4,
			R.drawable.speed5, R.drawable.speed6, R.drawable.speed7 };
	private BaseListAdapter<TextChapter.LineInfo> lrcAdapter;     // 歌词列表适配器
	/**
	 * refreshLrc sets this and lrcLineHeight to the same value from ReadSettings.getLrcTextSize.
	 */
	int                    lrcTextSize;      // 字幕列表字号
	int                    lrcLineHeight;    // 字幕行高度
	Book book;   // 当前播放原书
	List<AudioChapter>     audioChapters;
	/**
	 * Chapter index parsed from TextChapter.getChapterIndex, or -1 when that fails;
	 * getCurrentChapterName treats it as 1-based.
	 */
	int             chapterIndex;
	/**
	 * Start position inside the current text chapter; playAudioChapter converts it to milliseconds
	 * and getReadData returns it when no line is highlighted.
	 */
	int             playPosition;        // 当前播放原书进度
	private List<TextChapterInfo>  chapterInfos;
	TextChapter            textChapter;
	List<TextChapter>      textChapters;  // 获取到的当前页之间的章节列表
	AudioChapter           audioChapter;
	AudioLrc               audioLrc;
	/**
	 * Millisecond offset handed to startAudioPlayback; reset to 0 when onPlayStateEvent switches
	 * to another book.
	 */
	private long           listenTime;      // 音频播放进度
	/**
	 * Chapter id string carried from newInstance, onChapterOrdered or a play-state event, and
	 * returned as chapterId by getReadData.
	 */
	String                 sourceTag;
	private ChapterPurchaser buyPresenter; // 购买章节持有者
	VirtualAnchorData virtualAnchorData;
	VirtualAnchorRepository.VirtualAnchorSelection currentAnchor;
	ViewGroup coverLrcLayout;
	public boolean seekingFlag  = false;
	/**
	 * Stays true until onResume logs the page entry; onPause sets it back, and refreshLrc skips
	 * the chapter-change log while it is true.
	 */
	private boolean firstResume = true;
	boolean paused = false;
	/**
	 * Registered in onViewCreated and unregistered, then nulled, in onDestroyView.
	 */
	private BroadcastReceiver playerReceiver = new ReaderBroadcastReceiver(this);
	// 是否自动滚动
	boolean autoScroll = true;
	// 字幕是否被锁定
	boolean            lrcLocked = false;
	/**
	 * Delivers message what=1, which hides the new-location tip after the delay set in
	 * onPlayStateEvent.
	 */
	private WeakHandler handler  = new WeakHandler(this);
	/**
	 * Keyed by drawable resource id and filled lazily by loadDrawable, so each icon is loaded once
	 * per fragment.
	 */
	private SparseArray<Drawable>         drawableCache = new SparseArray<>();
	/**
	 * Rows of the lyrics list; refreshLrc clears and refills this same instance, which is the list
	 * handed to LrcAdapter.
	 */
	List<TextChapter.LineInfo> lrcLines      = new ArrayList<>();
	int           pendingPosition     = 0;
	AlertDialog bookDialog = null;
	List<VirtualAnchorRepository.VirtualAnchorSelection> anchors = null;
	/**
	 * Runnable that turns autoScroll back on and, after a user scroll, re-centres the highlighted
	 * line.
	 */
	ScrollResetTask scrollResetTask = new ScrollResetTask();
	boolean startupPending = true;
	List<View> pageViews = new ArrayList<>();
	public boolean ttsHintShown = false;
	private boolean ttsStarted  = false;
	boolean switching = false;
	private PlayStateListener playStateListener = null;
	/**
	 * Handle of the latest loadAudio request; play cancels it before issuing another.
	 */
	private CallHandler               lrcRequest        = null;
	AudioChapterLoader  audioLrcPresenter;
	private ChapterListLoader                 audioChapterPresenter;
	/**
	 * Chapter list the lyrics were last built from; refreshLrc compares against it to skip
	 * rebuilding for an unchanged list.
	 */
	private List<TextChapter>                 lastChapters      = null;
	/**
	 * Last duration written to timeEndView; setDuration only rewrites the label when the value
	 * differs.
	 */
	private int                               duration;
	/**
	 * Loaded on first use and kept, so repeated play/pause updates reuse one drawable.
	 */
	private Drawable       pauseDrawable;
	Drawable       playDrawable;
	/**
	 * Built on the first promptTtsSwitch call and shown again on later calls.
	 */
	AlertDialog ttsSwitchDialog;
	/**
	 * Receives text-chapter, audio-chapter and lyrics changes from refreshLrc,
	 * refreshDownloadButton and notifyLrcChanged.
	 */
	private ChapterChangeListener chapterChangeListener;

	/**
	 * Static forwarder to reportError so code holding only a fragment reference can reach the
	 * private method.
	 */
	static void access$5700(BookListenFragment fragment, IflyException e) {
		fragment.reportError(e);
	}

	/**
	 * Static forwarder to playAudioChapter with the same seek and auto-play flags.
	 */
	static void access$5800(BookListenFragment fragment, AudioChapter chapter, boolean needSeekTo, boolean autoPlay) {
		fragment.playAudioChapter(chapter, needSeekTo, autoPlay);
	}

	/**
	 * Static forwarder to startBuy; from is only written to the debug log there.
	 */
	static void access$6100(BookListenFragment fragment, TextChapter chapter, int chapterIndex, OrderListener listener,
			String from) {
		fragment.startBuy(chapter, chapterIndex, listener, from);
	}

	/**
	 * Static forwarder to playTextChapter; z forces a fresh start and z2 prefers continuing what
	 * the service already holds.
	 */
	static void access$6200(BookListenFragment fragment, TextChapter chapter, boolean z, boolean z2) {
		fragment.playTextChapter(chapter, z, z2);
	}

	/**
	 * Static forwarder to showVipDialog.
	 */
	static void access$6300(BookListenFragment fragment, String content, AlertDialog.OnClickListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		fragment.showVipDialog(content, listener, cancelListener);
	}

	/**
	 * Static forwarder to onChapterOrdered, delivering a chapter-catalogue result.
	 */
	static void access$6400(BookListenFragment fragment, boolean isSuccess, List infos, String chapterId,
			IflyException e) {
		fragment.onChapterOrdered(isSuccess, infos, chapterId, e);
	}

	/**
	 * Static forwarder to checkPurchase, which branches on login state.
	 */
	static void access$6900(BookListenFragment fragment, TextChapter chapter, int chapterIndex, OrderListener listener) {
		fragment.checkPurchase(chapter, chapterIndex, listener);
	}

	/**
	 * Static forwarder to play, which reloads chapters and lyrics.
	 */
	static void access$7000(BookListenFragment fragment, boolean isSwitch) {
		fragment.play(isSwitch);
	}

	/**
	 * Static forwarder to onAnchorLoadFailed, which moves the work to the UI thread.
	 */
	static void access$7600(BookListenFragment fragment, boolean isShow) {
		fragment.onAnchorLoadFailed(isShow);
	}

	/**
	 * Static forwarder to prefetchChapters for the given text chapter id.
	 */
	static void access$7900(BookListenFragment fragment, int chapterId) {
		fragment.prefetchChapters(chapterId);
	}

	/**
	 * Callbacks fired whenever the visible text chapters, the current audio chapter or the lyrics
	 * object change; each is called even when the new value is null.
	 */
	interface ChapterChangeListener {
		void onTextChaptersChanged(List<TextChapter> chapters);

		void onAudioChapterChanged(AudioChapter chapter);

		void onAudioLrcChanged(AudioLrc lrc);
	}

	/**
	 * 重置滚动的任务，定时任务
	 */
	class ScrollResetTask implements Runnable {
		/**
		 * Set from outside this task; when true, run re-highlights the current range so the list
		 * jumps back to the spoken line.
		 */
		boolean userScrolled = false;

		private ScrollResetTask() {
		}

		@Override
		public void run() {
			// Passing start=false below makes highlightLrcLine scroll even though highlightRange
			// is unchanged.
			autoScroll = true;
			if (userScrolled) {
				highlightLrcLine(highlightRange, true, false);
			}
		}
	}

	/**
	 * 播放信息变化的监听器
	 */
	public interface PlayStateListener {
		/**
		 * Called by notifyListener with a fresh snapshot from getReadData.
		 */
		void onPlayInfoChanged(BookReadData bookReadData);
		/**
		 * Called by saveProgress when the page is left, with the last snapshot of the playback
		 * position.
		 */
		void onPlayInfoReset(BookReadData bookReadData);
	}

	/**
	 * 延时隐藏新位置提示的Handler
	 */
	private static class WeakHandler extends Handler {
		/**
		 * Weak so a delayed message cannot keep a destroyed fragment alive; messages arriving
		 * after collection are dropped.
		 */
		private WeakReference<BookListenFragment> fragmentRef;

		public WeakHandler(BookListenFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message message) {
			// Only what=1 has an action; any other code is ignored.
			super.handleMessage(message);
			BookListenFragment fragment = fragmentRef.get();
			if (fragment != null) {
				switch (message.what) {
					case 1:
						fragment.hideNewLocationTip();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * 设置播放信息的监听
	 *
	 * @param playStateListener
	 */
	public void setPlayStateListener(PlayStateListener playStateListener) {
		this.playStateListener = playStateListener;
	}

	/**
	 * 隐藏Vip布局
	 */
	public void hideVipLayout() {
		// Null until bindViews runs, so callers may invoke this before the view exists.
		if (vipExpiredLayout != null) {
			vipExpiredLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the caller's bundle, adds the isswitch and from keys (from receives the audio
	 * argument), and stores the book state in fields before any view exists; onViewCreated reads
	 * isswitch to decide how play starts.
	 */
	public static BookListenFragment newInstance(Book book, boolean isSwitch, AudioChapter
			currentChapter, int textChapterIndex,
	                                             int position, String chapterId, String
			                                             audio, Bundle bundle) {
		BookListenFragment fragment = new BookListenFragment();
		Bundle             newBundle      = new Bundle(bundle);
		newBundle.putBoolean("isswitch", isSwitch);
		newBundle.putString("from", audio);
		fragment.setArguments(newBundle);
		fragment.applyBookData(book, currentChapter, textChapterIndex, position, chapterId);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_book_listen, container, false);
		return view;
	}

	private void applyBookData(Book book, AudioChapter curChapter, int textChapterIndex, int playPosition,
	                           String chapterId) {
		// book must be non-null because its listen time is read on the next line.
		this.book = book;
		audioChapter = curChapter;
		listenTime = book.getListenTime();
		chapterIndex = textChapterIndex;
		this.playPosition = playPosition;
		sourceTag = chapterId;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Order matters: context must be set before bindViews (it converts dp with context and
		// loads drawables), views must be bound before initListeners attaches the scroll listener,
		// and the receiver must be registered before play can trigger broadcasts.
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		bindViews(view);
		initListeners();
		registerReceivers();
		refreshBookInfo();
		boolean show = false;
		if (getArguments() != null) {
			show = getArguments().getBoolean("isswitch", false);
		}
		// Shows the spinner first; playback callbacks later swap it back to the play/pause button.
		showLoading();
		play(show);
		showGuideIfNeeded();
		refreshAnchor();
		PlayerService service = HMApp.getPlayerService();
		String logPageId = getLogPageId();
		// Installs a state listener only when the service has none, so an existing listener is not
		// replaced.
		if (service != null && service.getStateListener() == null) {
			service.setStateListener(new PlayControlCallback(this, logPageId));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Null check keeps a second call from unregistering twice.
		if (playerReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(playerReceiver);
			playerReceiver = null;
		}
	}

	/**
	 * 注册广播接收器
	 */
	private void registerReceivers() {
		// Local broadcasts only; the receiver reacts to download completion, timer ticks and end,
		// and feedback results.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");
		filter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
		filter
				.addAction("com.iflytek.ggread.action.TIMER_END  "
				);
		filter
				.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
		filter
				.addAction("com.iflytek.ggread.action.FEED_FAILD");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(playerReceiver, filter);
	}

	/***
	 * 隐藏新位置提示
	 */
	private void hideNewLocationTip() {
		// Runs from WeakHandler message 1, ten seconds after the tip was shown.
		newLocationView.setVisibility(View.GONE);
	}

	/***
	 * 当前播放书籍发生变化
	 *
	 * @param data
	 */
	public void onPlayStateEvent(BookReadData data, int oldState) {
		// State 1 with data shows the "play new position" tip; every other state hides it.
		int visibility = oldState == 1 && data != null ? View.VISIBLE : View.GONE;
		if (newLocationView != null) {
			newLocationView.setVisibility(visibility);
		}
		if (oldState == 1) {
			// One listener serves both the tip and the play-now button, jumping to data when
			// tapped.
			PlaylistItemClickListener listener = new PlaylistItemClickListener(this, data);
			if (playNowAudioView != null) {
				playNowAudioView.setOnClickListener(listener);
			}
			if (newLocationView != null) {
				newLocationView.setOnClickListener(listener);
			}
			// Clears any earlier pending hide so the ten-second countdown restarts from now.
			handler.removeCallbacksAndMessages(null);
			// 10秒后自动隐藏新位置提示
			handler.sendEmptyMessageDelayed(1, 10000L);
		} else if (oldState == 3) {
			// State 3 swaps in another book: data must be non-null here because it is read without
			// a check.
			book = data.book;
			chapterIndex = data.chapterIndex;
			// Uses the page's start character when page info exists, otherwise the raw page index.
			if (data.pageInfo != null) {
				playPosition = data.pageInfo.startPosition;
			} else {
				playPosition = data.pageIndex;
			}
			this.audioChapter = data.audioChapter;
			this.sourceTag = data.chapterId;
			// Lyrics cover chapters fromChapterIndex..toChapterIndex; a new index outside that
			// span drops them, e.g. lyrics for 5..8 and new index 9 clears audioLrc.
			if (audioLrc != null && (data.chapterIndex < audioLrc.fromChapterIndex || data.chapterIndex > audioLrc
					.toChapterIndex)) {
				audioLrc = null;
				notifyLrcChanged();
			}
			// Clears every cached list and adapter so the following play(true) reloads from
			// scratch instead of reusing the previous book's chapters.
			listenTime = 0L;
			audioChapters = null;
			chapterInfos = null;
			textChapter = null;
			if (lrcListView != null) {
				lrcListView.setAdapter(null);
			}
			lastChapters = null;
			textChapters = null;
			lrcAdapter = null;
			PlayerService.setResumeBook(data.book);
			play(true);
			showGuideIfNeeded();
		}

	}

	@Override
	public void onShow() {
	}

	/**
	 * 隐藏引导页
	 */
	@Override
	public void onHide() {
		super.onHide();
		hideGuide();
	}

	/**
	 * 加载章节与字幕
	 */
	void play(boolean from) {
		// Without a book there is nothing to load; the method only logs.
		if ((book == null)) {
			Logging.e("qa_user", "book is null");
			return;
		}
		// A new callback set is built on every call and attached to a freshly created loader.
		ChapterLoadCallback configs = new ChapterLoadCallback(this);
		// Cancels the previous request before replacing the loader.
		if (lrcRequest != null) {
			lrcRequest.cancel();
			lrcRequest = null;
		}
		audioLrcPresenter = PresenterFactory.createAudioLoader(getContext(), book);
		audioLrcPresenter.withConfigs(configs);
		// from is handed to TtsPlayListener, so the isswitch flag from newInstance reaches the
		// text-to-speech path.
		TtsPlayListener selectListener = new TtsPlayListener(this, from);
		audioLrcPresenter.withCacheOptions(selectListener);
		audioLrcPresenter.withCallbacks(createAudioListener(true));
		// Loads by the current audio chapter, the text chapter index as a string and the saved
		// text offset of the book.
		lrcRequest = audioLrcPresenter.loadAudio(book, audioChapter, String.valueOf(chapterIndex),
				book.getReadTextChapterOffset());
	}

	void onChapterOrdered(boolean isSucess, List<TextChapterInfo> textChapterInfos,
	               String chpaterChapterId, IflyException iflyException) {
		// A failed query or an empty catalogue leaves chapterInfos as it was and only shows a
		// toast.
		if ((!isSucess) || (!ListUtils.isNotEmpty(textChapterInfos))) {
			showLoadError(iflyException);
			return;
		}
		// The catalogue stored here feeds getCurrentChapterName, prefetchChapters and both
		// playback paths.
		this.chapterInfos = textChapterInfos;
		sourceTag = chpaterChapterId;
	}

	/**
	 * 显示目录查询错误的信息
	 *
	 */
	void showLoadError(IflyException iflyException) {
		// The exception is not inspected; every failure shows the same message.
		showToast("查询目录失败");
	}


	/**
	 * 未找到正文提示弹框
	 */
	protected void showNoBodyDialog(final Book book) {
		// A dialog already showing is reused, so repeated calls never stack dialogs.
		if (bookDialog != null && bookDialog.isShowing()) {
			return;
		}
		// Returns quietly when the fragment is detached.
		Context context = getContext();
		if (context == null) {
			return;
		}
		bookDialog = new AlertDialog(context);
		// The right button runs BookDeleteClickListener with this book; the left one only
		// dismisses.
		bookDialog.setMessage("未找到正文，点击换源，收听其他来源的正文").setRightButton("换源",
				new BookDeleteClickListener(this, book)).setLeftButton("取消");
		bookDialog.setOnDismissListener(new DialogDismissListener(this));
		bookDialog.show();
	}

	/**
	 * 校验是否需要购买操作
	 *
	 * @param chapter 有声书章节内容
	 * @param chapterIndex 章节序号
	 */
	void checkPurchase(final TextChapter chapter, final int chapterIndex, final OrderListener
			listener) {
		// Detached fragments skip the check entirely.
		if (getActivity() == null) {
			return;
		}
		// 未登陆拦截
		if (!UserManager.getInstance().isLoggedIn()) {
			// Users not logged in go straight into the purchase flow without a VIP lookup.
			startBuy(chapter, chapterIndex, listener, "popOpenVIPDialogIfNeeded");
		} else {
			// Logged-in users first fetch VIP status; VipStatusCallback2 decides what happens next
			// with the same chapter, index and listener.
			VipStatusCallback2 vipCallback = new VipStatusCallback2(this, chapter, chapterIndex, listener);
			VipServiceProvider.getVipService().fetchVipStatus(false, UserManager.getInstance().getUserId(), vipCallback);
		}
	}

	public void openSourceSite(final Book book) {
		BaseActivity activity = (BaseActivity) getActivity();
		// Requires the host activity to be a BaseActivity, since it is cast without a check.
		SourceSiteActivity.start(activity, activity, book, new SourceSiteResultListener(this, activity, book));
	}

	private void reportError(final IflyException iflyException) {
		// Posts to the UI thread after 500 ms, so the failure handling never runs inside the
		// calling callback.
		Dispatch.getInstance().postDelayedByUIThread(new ChapterQueryFailedRunnable(this, iflyException), 500L);
	}

	/**
	 * 调用购买逻辑
	 *
	 * @param chapter
	 */
	void startBuy(final TextChapter chapter, final int chapterIndex, final OrderListener listener, String
			from) {
		Logging.d("xxx", "buyBook: " + from);
		// The pay callback carries the caller's listener and chapter so the result reaches the
		// original requester.
		PayResultCallback payCallback = new PayResultCallback(this, listener, chapter);
		buyPresenter = new ChapterPurchaser(payCallback);
		String logPageId = getLogPageId();
		Bundle bundle = getArguments();
		// The open-chapter callback keeps the page id and arguments for logging after purchase.
		buyPresenter.setListener(new ChapterOpenCallback(this, logPageId, bundle));
		BaseActivity activity = (BaseActivity) getActivity();
		// Requires a BaseActivity host, and book must be non-null because it is used below.
		buyPresenter.purchaseChapter(activity, activity, book, chapter, chapterIndex, true, getLogBundle());
		// The paid-chapter event is tagged "2" for books where isVt9Book is true and "1" for all
		// others.
		if (book.isVt9Book()) {
			EventStatistics.logPlayerEnterPaidChapter(book.getBookId(), "2");
		} else {
			EventStatistics.logPlayerEnterPaidChapter(book.getBookId(), "1");
		}
	}

	/**
	 * 播放文本章节
	 *
	 * @param textChapter
	 */
	void playTextChapter(TextChapter textChapter, boolean z, boolean z2) {
		// Does nothing when the player service is not available.
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			// The chapter-changed hook fires only once per fragment, on the first text chapter
			// played.
			if (!ttsStarted) {
				onPlayerChapterChanged(bookSource);
				ttsStarted = true;
			}
			setCurrentChapter(textChapter, "startPlayTTS");
			// The lyrics list is narrowed to this single chapter before refreshLrc rebuilds it.
			textChapters = new ArrayList<>();
			textChapters.add(textChapter);
			refreshLrc();
			// Restarts when forced by z or when the service is on another chapter; z2 then reuses
			// the service's current chapter if it matches, otherwise a fresh start goes through
			// the network check.
			if (z || !PlayerService.isPlayingChapter(book, textChapter)) {
				if (z2 && playerService.isPlayingTextChapter(book, textChapter.getChapterId())) {
					playerService.playCurrent();
				} else {
					playTextWithNetworkCheck(book, chapterInfos, audioChapters, textChapter, this.playPosition);
				}
			} else {
				// Same chapter: state 5 resumes, states 4 and 3 are left alone, and any other
				// state either continues the current chapter (z2 and matching) or starts again.
				int state = playerService.getPosition();
				if (state == 5) {
					playerService.resume();
				} else if (!NumberUtils.isIn(state, 4, 3)) {
					if (!z2 || !playerService.isPlayingTextChapter(book, textChapter.getChapterId())) {
						playTextWithNetworkCheck(book, chapterInfos, audioChapters, textChapter, this.playPosition);
					} else {
						playerService.playCurrent();
					}
				}
			}
		}
	}

	private void playTextWithNetworkCheck(Book book, List<TextChapterInfo> chapterInfos,
	                                      List<AudioChapter> audioChapters, TextChapter textChapter, int playPosition) {
		// Builds one callback that either path below completes.
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			com.alnedex.hmreader.common.base.DialogUtils.ConfirmCallback configs = new ChapterPlayPrepareCallback(
					this, book, chapterInfos, audioChapters, textChapter, playPosition
			);
			// An offline anchor skips the cellular-data prompt and plays at once; any other source
			// passes the same callback to showCellularWarning.
			VirtualAnchorRepository.VirtualAnchorSelection selection = playerService.getSource();
			// 离线主播无需流量确认
			if (selection != null && selection.identifier.isOffline()) {
				configs.onDecided(true);
			} else {
				com.alnedex.hmreader.common.base.DialogUtils.showCellularWarning(context, R.string.play_audio_under_cellular_title, R.string
						.play_audio_under_cellular_message, configs);
			}
		}
	}

	final void playText(Book book, List<TextChapterInfo> chapterInfos,
	                             List<AudioChapter> audioChapters, TextChapter textChapter,
	                             int playPosition, boolean autoPlay) {
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			// With no anchor chosen, anchors are fetched first: one runnable plays from
			// playPosition, the other plays from the chapter start, and AnchorLoadCallback picks
			// between them.
			if (playerService.getSource() == null) {
				checkLocalBook(
						new PlayChapterRunnable(this, playerService, book, chapterInfos, audioChapters,
								textChapter, playPosition, autoPlay),
						new PlayChapterFromStartRunnable(this,
								playerService, book, chapterInfos, audioChapters, textChapter)
				);
			} else {
				// autoPlay keeps the spinner until playback reports; otherwise the spinner is
				// hidden and the play icon is refreshed on the UI thread.
				playerService.playText(book, chapterInfos, audioChapters, textChapter, playPosition, autoPlay);
				if (autoPlay) {
					showLoading();
				} else {
					hideLoading();
					postUpdateUi();
				}
			}
		}
	}

	/**
	 * 获取主播后执行对应的任务
	 *
	 * @param runnable1
	 * @param runnable2
	 */
	private void checkLocalBook(final Runnable runnable1, final Runnable runnable2) {
		// A new manager is created per call; the true flag is passed unchanged to fetchAnchor.
		VirtualAnchorManager manager = new VirtualAnchorManager();
		manager.fetchAnchor(new AnchorLoadCallback(this, runnable1, runnable2), true);
	}

	/**
	 * 在主线程处理可见状态
	 *
	 * @param isShow 是否显示
	 */
	void onAnchorLoadFailed(boolean isShow) {
		// Safe to call from any thread because the visibility change is posted to the UI thread.
		Dispatch.getInstance().postByUIThread(new AnchorLoadFailedRunnable(this, isShow));
	}

	/**
	 * 播放有声内容
	 *
	 * @param audioChapter 有声书章节
	 * @param needSeekTo       是否支持拖到
	 * @param autoPlay         自动播放
	 */
	void playAudioChapter(final AudioChapter audioChapter, boolean needSeekTo, final boolean autoPlay) {
		// Stores the chapter first so the download icon below reflects it.
		this.audioChapter = audioChapter;
		refreshDownloadButton();
		final PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			// Converts playPosition to a time using the lyrics and current text chapter; a
			// negative result keeps the previous listenTime.
			if (needSeekTo) {
				TextChapter curChapter = textChapter;
				AudioLrc lrc = audioLrc;
				long seekTime = BookReadListenActivity.
						toPlayTimeMillis(playPosition, lrc, curChapter, false);
				if (seekTime >= 0L) {
					listenTime = seekTime;
				}
			}
			// A different chapter starts fresh unless autoPlay is set and the service already
			// holds it, in which case its current item plays.
			if (!PlayerService.isAudioChapterPlaying(book, audioChapter)) { // 章节改变了
				if ((!autoPlay) || (!playerService.isPlayingAudioChapter(book, audioChapter))) {
					startAudioPlayback(book, chapterInfos, audioChapters, audioChapter, listenTime);
				} else {
					playerService.playCurrent();
				}
			} else { // 播放器是否正在播放
				// Same chapter: 5 resumes, 4 and 3 are left alone, other states restart or
				// continue as in the branch above.
				int c = playerService.getPosition();
				if (c == 5) {
					playerService.resume();
				} else if (!NumberUtils.isIn(c, 4, 3)) {
					if ((!autoPlay) || (!playerService.isPlayingAudioChapter(book, audioChapter))) {
						startAudioPlayback(book, chapterInfos, audioChapters, audioChapter, listenTime);
					} else {
						playerService.playCurrent();
					}
				}
			}
		}
	}

	private void startAudioPlayback(Book book, List<TextChapterInfo> chapterInfos,
	                                List<AudioChapter> audioChapters, AudioChapter audioChapter,
	                                long listenTime) {
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			com.alnedex.hmreader.common.base.DialogUtils.ConfirmCallback configs =
					new AudioPlayCallback(this, playerService, book, chapterInfos, audioChapter,
							audioChapters, listenTime);
			// A fully downloaded chapter skips the cellular-data prompt; anything else asks first.
			boolean isChapterAudioComplete = ContentFileManager.getInstance().isChapterAudioComplete(audioChapter);
			if (!isChapterAudioComplete) {
				com.alnedex.hmreader.common.base.DialogUtils.showCellularWarning(context, R.string.play_audio_under_cellular_title, R.string
						.play_audio_under_cellular_message, configs);
			} else {
				configs.onDecided(true);
			}
		}
	}

	/**
	 * 加载音频歌词的反馈回调接口
	 *
	 * @param force
	 * @return
	 */
	private AudioListener createAudioListener(boolean force) {
		// force is not used; every call returns a new AudioLoadCallback.
		return new AudioLoadCallback(this);
	}

	/**
	 * 获取logPageId
	 *
	 * @return
	 */
	private String getLogPageId() {
		FragmentActivity activity = getActivity();
		// Null when detached or when the host is not a BaseActivity.
		return (activity != null && activity instanceof BaseActivity) ? ((BaseActivity) activity).getLogPageId() : null;
	}

	// 相关组件绑定 ----------------------------------------------------
	public void bindViews(View rootView) {
		coverImage = (SimpleDraweeView) rootView.findViewById(R.id.image);
		// Shows an operation dialog for the listening page using bookSource, so that field must be
		// set before this call.
		DialogUtils.showOppActDialog(getContext(), coverImage, OppAct
				.DIALOG_PAGE_LISTEN, true, bookSource);
		lrcPager = (ViewPager) rootView.findViewById(R.id.cover_lrc_viewpage);
		(backButton = rootView.findViewById(R.id.btn_back)).setOnClickListener(new ToolbarClickListener(this));
		(moreButton = (ImageView) rootView.findViewById(R.id.btn_more)).setOnClickListener(new ListenMoreClickListener(this));
		this.rootView = (ViewGroup) rootView.findViewById(R.id.root);
		blurBackground = (SimpleDraweeView) rootView.findViewById(R.id.blur_bg);
		actionBar = (RelativeLayout) rootView.findViewById(R.id.actionbar);
		titleView = (TextView) rootView.findViewById(R.id.title);
		subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
		bottomBar = (ViewGroup) rootView.findViewById(R.id.bottomBar);
		(audioCatalogButton = rootView.findViewById(R.id.audio_catalog))
				.setOnClickListener(new VipOrderClickListener(this));
		timeStartView = (TextView) rootView.findViewById(R.id.time_start);
		timeEndView = (TextView) rootView.findViewById(R.id.time_end);
		(seekBar = (SeekBar) rootView.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
		(anchorView = rootView.findViewById(R.id.anchor)).setOnClickListener(new PlayClickListener(this));
		hostAvatar = (SimpleDraweeView) rootView.findViewById(R.id.btn_host);
		updateBubble = rootView.findViewById(R.id.update_bubble);
		downloadLayout = (ViewGroup) rootView.findViewById(R.id.btn_download_layout);
		downloadButton = (ImageView) rootView.findViewById(R.id.btn_download);
		// Not clickable until something enables it later.
		downloadLayout.setOnClickListener(new PrevClickListener(this));
		downloadLayout.setClickable(false);
		timerLayout = rootView.findViewById(R.id.btn_timer_layout);
		timerButton = (ImageView) rootView.findViewById(R.id.btn_timer);
		speedLayout = rootView.findViewById(R.id.btn_speed_layout);
		speedImage = (ImageView) rootView.findViewById(R.id.image_speed);
		// Must follow the speedImage lookup, since it sets that view's drawable.
		refreshSpeedIcon();
		speedLayout.setOnClickListener(new NextClickListener(this));
		timerLayout.setOnClickListener(new ModeClickListener(this));
		( readBookButton = rootView.findViewById(R.id.read_book)).setOnClickListener(new SettingsClickListener(this));
		( nextChapterButton = (ImageButton) rootView.findViewById(R.id.next_chapter))
				.setOnClickListener(new ListenClickListener(this));
		( playPauseButton = (ImageButton) rootView.findViewById(R.id.play_pause_btn))
				.setOnClickListener(new ShareClickListener(this));
		loadingView = (ImageView) rootView.findViewById(R.id.player_loading);
		firstListenGuide = (ImageView) rootView.findViewById(R.id.first_listen_guide);
		guideLayout = (LinearLayout) rootView.findViewById(R.id.guide_layout);
		vipExpiredLayout = (LinearLayout) rootView.findViewById(R.id.layout_vip_expired);
		vipExpiredLayout.setOnClickListener(new VipClickListener(this));
		vipExpiredTips = (TextView) rootView.findViewById(R.id.tv_vip_expired_tips);
		vipButton = (TextView) rootView.findViewById(R.id.btn_vip);
		vipButton.setOnClickListener(new VipBannerClickListener(this));
		closeVipTips = (ImageView) rootView.findViewById(R.id.close_vip_tips);
		closeVipTips.setOnClickListener(new VipTipCloseListener(this));
		// 新位置播放跳转
		newLocationView = rootView.findViewById(R.id.listen_new_loaction);
		newLocationView.setVisibility(View.GONE);
		playNowAudioView = rootView.findViewById(R.id.play_now_audio);
		rootView.findViewById(R.id.btn_dismiss)
				.setOnClickListener(new VipTipHideListener(this));

		// Both pages are inflated against the pager for layout params but not attached; the pager
		// adapter adds them.
		View coverView = LayoutInflater.from(getContext()).inflate(R.layout
				.layout_book_audio_player_cover, lrcPager, false);
		this.coverView = (SimpleDraweeView) coverView.findViewById(R.id.cover);
		this.coverLrcLayout = (ViewGroup) coverView.findViewById(R.id.coverLrcLayout);
		this.coverLrcLayout.setOnClickListener(new FirstListenClickListener(this));
		View lrc = LayoutInflater.from(getContext()).inflate(R.layout
				.layout_book_audio_player_lrc, lrcPager, false);
		noLrcView = (TextView) lrc.findViewById(R.id.no_lrc_view);
		lrcListView = (ListView) lrc.findViewById(R.id.list);
		//添加封面页和字幕页

		pageViews.add(coverView);
		pageViews.add(lrc);
		// Page order is cover then lyrics, and indicator i matches page i.
		indicatorViews = new ImageView[pageViews.size()];
		//大小
		int size = DensityUtils.dpToPx(context, 8.0F);
		int width = size;
		int height = size;
		Drawable fucusedDra = loadDrawable(R.drawable.page_indicator_focused);
		Drawable unfocusedDra = loadDrawable(R.drawable.page_indicator_unfocused);
		for (int i = 0; i < indicatorViews.length; i++) {
			ImageView indicatorView = new ImageView(context);
			LinearLayout.LayoutParams
					layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.setMargins(8, 0, 8, 0);
			indicatorView.setLayoutParams(layoutParams);
			indicatorViews[i] = indicatorView;
			if (i == 0) {
				ViewUtils.setBackground(indicatorViews[i], fucusedDra);
			} else {
				ViewUtils.setBackground(indicatorViews[i], unfocusedDra);
			}
			guideLayout.addView(indicatorViews[i]);
		}
		// The pager is wired only after pageViews and the indicators exist.
		setupLrcPager();
	}

	/**
	 * 预先获取章节价格
	 *
	 * @param chapterId TextChapter.chapterId
	 */
	private void prefetchChapters(int chapterId) {
		// The loader is created lazily, even when book is still null.
		if (null == audioChapterPresenter) {
			audioChapterPresenter = PresenterFactory.createChapterListLoader(book, sourceTag);
		}
		// Needs a network connection and a loaded catalogue; otherwise nothing is fetched.
		if (null != book) {
			if (!IflyHelper.isConnectNetwork(getContext())) {
				return;
			}
			if (ListUtils.isEmpty(chapterInfos)) {
				return;
			}
			int size = chapterInfos.size();
			int index = -1;
			// Finds the position of chapterId in the catalogue; an id not present stops here.
			for (int i = 0; i < size; i++) {
				TextChapterInfo info = chapterInfos.get(i);
				if ((null != info) && (chapterId == info.getChapterId())) {
					index = i;
					break;
				}
			}
			if (index < 0) {
				return;
			}
			// 取当前章节之后的最多5章
			List<TextChapterInfo> infos = new ArrayList<>();
			// Takes up to five chapters after the current one, e.g. index 3 of 6 gives end =
			// min(9, 6) = 6, so positions 4 and 5.
			int end = Math.min(index + 1 + 5, size);
			for (int i = index + 1; i < end; i++) {
				infos.add(chapterInfos.get(i));
			}
			if (!ListUtils.isEmpty(infos)) {
				String logPageId = getLogPageId();
				Bundle bundle = getArguments();
				new ChapterPriceCallback(this, logPageId, bundle);
			}
		}
	}

	private void initListeners() {
		// Requires bindViews to have run, because the scroll listener goes on lrcListView.
		setupLrcScroll();
		updateGuideVisibility();
		loadAnchors();
	}

	/**
	 * 听书次数少于5次时显示引导
	 */
	public void showGuideIfNeeded() {
		// Shown while listen_count is below 5; showGuideAnimation also raises that count.
		if (PreferenceUtils.getInstance().getInt("listen_count", 0) < 5) {
			if (firstListenGuide != null) {
				firstListenGuide.setVisibility(View.VISIBLE);
			}
			showGuideAnimation(getContext());
		} else if (firstListenGuide != null) {
			firstListenGuide.setVisibility(View.GONE);
		}
	}

	/**
	 * 切回听书页后重新显示被 onHide 隐藏的引导
	 */
	public void onTransactionCommitted() {
		// Skips the guide when the view is gone, since the guide view and animations need it.
		if (getView() != null) {
			showGuideIfNeeded();
		}
	}

	/**
	 * 播放下一章
	 */
	final void onListenClicked() {
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			// No-op when the service is unavailable.
			playerService.skipToNextChapter();
		}
	}

	/**
	 * 刷新会员到期提示
	 */
	public void showVipTips() {
		// Same call as in onResume, for refreshing after VIP state changes.
		VipHelper.setVipTips(book, getContext(), vipExpiredLayout, vipExpiredTips);
	}

	public void hideGuide() {
		if (firstListenGuide != null) {
			firstListenGuide.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新章节标题信息
	 */
	public void refreshSubtitle() {
		try {
			// Any exception, including views not yet bound, is printed and ignored.
			String name = getCurrentChapterName();
			if (StringUtils.isBlank(name)) {
				subtitleView.setVisibility(View.GONE);
			} else {
				subtitleView.setVisibility(View.VISIBLE);
				subtitleView.setText(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTextChapters(List<TextChapter> textChapters) {
		this.textChapters = textChapters;
	}

	/**
	 * 根据当前章节列表刷新字幕
	 */
	public void refreshLrc() {
		// The listener is told about every call, including null or unchanged lists.
		List<TextChapter> chapters = this.textChapters;
		if (chapterChangeListener != null) {
			chapterChangeListener.onTextChaptersChanged(this.textChapters);
		}
		// Rebuilds only for a non-empty list without null entries that differs from lastChapters,
		// or when no adapter exists yet.
		if (chapters != null && !ListUtils.isEmptyOrHasNull(chapters)
				&& (!ListUtils.equals(lastChapters, chapters) || lrcAdapter == null)) {
			lastChapters = chapters;
			highlightRange = new Range(0, 0);
			noLrcView.setVisibility(View.GONE);
			lrcListView.setVisibility(View.VISIBLE);
			setSubtitle(getCurrentChapterName());
			lrcLines.clear();
			int offset = 0;
			for (TextChapter chapter : chapters) {
				// A chapter with blank content switches to the no-lyrics view and abandons the
				// build, leaving lrcAdapter as it was.
				if (StringUtils.isBlank(chapter.content())) {
					noLrcView.setVisibility(View.VISIBLE);
					lrcListView.setVisibility(View.GONE);
					lrcLines.clear();
					return;
				}
				// Splits each chapter into lyrics lines using 36 as the size argument.
				List<TextChapter.LineInfo> lines = chapter.splitLinesForLrc(36);
				// 多章节时，行位置需加上前面章节的内容长度
				if (offset != 0) {
					for (TextChapter.LineInfo line : lines) {
						line.positionOffset = offset;
					}
				}
				lrcLines.addAll(lines);
				// Running offset equals the total content length of all chapters processed so far.
				offset = chapter.content().length() + offset;
			}
			noLrcView.setVisibility(View.GONE);
			lrcListView.setVisibility(View.VISIBLE);
			// The item height is measured from the rebuilt lines so each row can be sized for
			// them.
			lrcLineHeight = lrcTextSize = ReadSettings.getLrcTextSize(36);
			int itemHeight = ReadSettings.measureLrcItemHeight(lrcLines, lrcLineHeight);
			lrcAdapter = new LrcAdapter(this, context, lrcLines, R.layout.item_list_book_listen_lyric, itemHeight);
			lrcListView.setAdapter(lrcAdapter);
			PlayerService service = HMApp.getPlayerService();
			Log.d("BookListenFrag", "playingChapterGroupChanged");
			// Logs a chapter change only after the first resume and while the service is not
			// playing.
			if (service != null && !firstResume && !service.isPlaying()) {
				Log.d("BookListenFrag", "onPlayingChapterChanged onPlayingChapterChanged");
				BookListenStat.logPlayingChapterChanged(getLogPageId(), book, chapterIndex, getArguments());
			}
		}
	}

	/**
	 * 刷新书名、封面和更多按钮
	 */
	public void refreshBookInfo() {
		if (titleView != null) {
			if (book == null) {
				titleView.setText(null);
			} else {
				titleView.setText(book.getName());
				// The title is capped at half the screen width.
				TextViewUtils.limitWidth(titleView, CommonUtils.getScreenWidth(context) / 2);
				if (!PreferenceUtils.getInstance().getBoolean("listenGuideView")) {
				}
				loadCover(book);
				// The more button is hidden for books where isThirdNovel is true.
				setMoreVisible(!book.isThirdNovel());
			}
		}
	}

	final void notifyListener() {
		if (playStateListener != null) {
			// Sends a fresh snapshot built by getReadData.
			playStateListener.onPlayInfoChanged(getReadData());
		}
	}

	/**
	 * 显示更多菜单
	 */
	public void showMoreMenu() {
		Log.d("BookListenFrag", "moreMenu");
		if (book == null) {
			Logging.e("qa_user", "book is null");
		} else {
			BaseActivity activity = (BaseActivity) getActivity();
			// While audio is active the menu uses the service's audio chapter id; otherwise the
			// local text chapter, and with neither nothing opens.
			if (PlayerService.isAudioActive()) {
				AudioChapter chapter = PlayerService.currentAudioChapter();
				if (chapter != null) {
					MoreMenuDialog.newInstance(book, String.valueOf(chapter.getChapterId()),
							subtitleView.getText().toString(), 0, activity.getLogParams())
							.show(((FragmentActivity) context).getSupportFragmentManager(), "");
				}
			} else if (textChapter != null) {
				// The subtitle text doubles as the menu title, and the context is cast to
				// FragmentActivity.
				MoreMenuDialog.newInstance(book, String.valueOf(textChapter.getChapterId()),
						subtitleView.getText().toString(), 0, activity.getLogParams())
						.show(((FragmentActivity) context).getSupportFragmentManager(), "");
			}
		}
	}

	/**
	 * 更新下载图标， 根据当前章节是否下载来切换下载状态
	 */
	public void refreshDownloadButton() {
		// The listener hears about the chapter even when it is null.
		if (chapterChangeListener != null) {
			chapterChangeListener.onAudioChapterChanged(audioChapter);
		}
		if (audioChapter != null) {
			// Chooses the downloaded or not-yet-downloaded icon from the cached file state.
			if (ContentFileManager.getInstance().isChapterAudioComplete(audioChapter)) {
				Drawable drawable = loadDrawable(R.drawable.btn_downloaded_state);
				downloadButton.setImageDrawable(drawable);
			} else {
				Drawable drawable = loadDrawable(R.drawable.btn_download_state);
				downloadButton.setImageDrawable(drawable);
			}
		}
	}

	public void notifyLrcChanged() {
		if (chapterChangeListener != null) {
			chapterChangeListener.onAudioLrcChanged(audioLrc);
		}
	}

	private void setupLrcScroll() {
		lrcListView.setOnScrollListener(new ScrollStateListener(this));
	}

	private void updateGuideVisibility() {
		int count = PreferenceUtils.getInstance().getInt("listen_count", 0);
		// Uses a threshold of 300 listens; stopping the guide also clears its animation.
		if (count < 300) {
			firstListenGuide.setVisibility(View.VISIBLE);
		} else {
			firstListenGuide.setVisibility(View.GONE);
			firstListenGuide.clearAnimation();
		}
	}

	private void loadAnchors() {
		VirtualAnchorManager manager = new VirtualAnchorManager();
		VirtualAnchorCallback callback = new VirtualAnchorCallback(this);
		// Anchors arrive asynchronously in VirtualAnchorCallback.
		manager.fetchAnchor(callback, true);

	}

	//设置PagerAdapter
	private void setupLrcPager() {
		// The adapter serves pageViews, and the change listener keeps the indicator dots in step.
		ReadPagerAdapter adapter = new ReadPagerAdapter(this);
		lrcPager.setAdapter(adapter);
		lrcPager.addOnPageChangeListener(new PageIndicatorListener(this));
	}

	/**
	 * 设置副标题信息
	 *
	 * @param text
	 */
	public void setSubtitle(String text) {
		// Blank text hides the subtitle but still writes the text.
		if (StringUtils.isBlank(text)) {
			subtitleView.setVisibility(View.GONE);
		} else {
			subtitleView.setVisibility(View.VISIBLE);
		}
		subtitleView.setText(text);
	}

	/**
	 * 获取当前章节名称
	 *
	 * @return
	 */
	private String getCurrentChapterName() {
		List<TextChapterInfo> textChapterInfoList = chapterInfos;
		TextChapter curChapter = textChapter;
		int textIndex = chapterIndex;
		// Lookup order: catalogue entry matching the chapter id, then catalogue entry at
		// chapterIndex - 1, then the chapter's own name; e.g. chapterIndex 3 with no id match
		// yields entry 2.
		if (textChapterInfoList != null) {
			if (curChapter != null) { // 查找当前播放的章节内容
				int chapterId = curChapter.getChapterId();
				for (TextChapterInfo info : textChapterInfoList) {
					if (info != null && info.getChapterId() == chapterId) {
						return info.getName();
					}
				}
			}
			if (TextChapter.isValidChapterIndex(textIndex)) {
				TextChapterInfo info = ListUtils.getItem(textChapterInfoList, textIndex - 1);
				if (info != null) {
					return info.getName();
				}
			}
		}
		// Null when nothing matched and no text chapter is set.
		return curChapter != null ? curChapter.getName() : null;
	}

	private void loadCover(Book book) {
		// Without a cover URL only a black background is set.
		if (book == null || book.getCoverUrl() == null) {
			setDefaultBackground();
			return;
		}
		// The blurred background uses a radius of 25; the pager cover shows the unblurred image.
		BlurredImageLoader.loadBlurredImage(context, book.absoluteCoverUrl(), blurBackground, 25);
		coverView.setImageURI(book.absoluteCoverUrl());
	}

	private void setDefaultBackground() {
		// Uses the deprecated single-argument getColor.
		rootView.setBackgroundColor(getResources().getColor(R.color.black));
	}

	/**
	 * 新播放指引动画
	 *
	 * @param context
	 */
	public void showGuideAnimation(Context context) {
		int time = PreferenceUtils.getInstance().getInt("listen_count", 0);
		// Each call raises listen_count by one asynchronously, even when the guide is not visible.
		PreferenceUtils.getInstance().putIntAsync("listen_count", time + 1);
		if (firstListenGuide != null && firstListenGuide.getVisibility() == View.VISIBLE) {
			// The five animations are loaded together once; a null in any of them reloads all
			// five.
			if (guideAnim1 == null || guideAnim2 == null || guideAnim3 == null || guideAnim4 == null
					|| guideAnim5 == null) {
				guideAnim1 = AnimationUtils.loadAnimation(context,
						R.anim.book_player_to_read_guide);
				guideAnim2 = AnimationUtils.loadAnimation(context,
						R.anim.book_player_to_read_guide_2);
				guideAnim3 = AnimationUtils.loadAnimation(context,
						R.anim.book_player_to_read_guide_3);
				guideAnim4 = AnimationUtils.loadAnimation(context,
						R.anim.book_player_to_read_guide_4);
				guideAnim5 = AnimationUtils.loadAnimation(context,
						R.anim.book_player_to_read_guide_5);
			}

			// Listeners are replaced on every call; together they chain the guide animations.
			guideAnim1.setAnimationListener(new BlinkAnimationListener(this));
			guideAnim2.setAnimationListener(new AnimationEndShowListener(this));
			guideAnim3.setAnimationListener(new HideAnimationListener(this));
			guideAnim4.setAnimationListener(new AnimationLoopListener(this));
			guideAnim5.setAnimationListener(new AnimationRestartListener(this));
			// Starts after 100 ms through ShowBarRunnable.
			firstListenGuide.postDelayed(new ShowBarRunnable(this), 100L);
		}
	}

	@Override
	public void onDestroy() {
		// Remembers the VIP type of shelved books; checkVipBeforeBuy and isPaidChapter compare
		// against this stored value.
		if (book != null && BookHelper.getInstance().isOnShelf(book.bookId)) {    // 缓存用户最后一次的书籍VIP类型
			PreferenceUtils.getInstance().putString("book_vip_type_" + book.bookId, book.vipBookType);
		}
		// Persists anchor changes before the fragment goes away.
		VirtualAnchorRepository.saveAnchorsIfChanged(anchors);
		Log.d("BookListenFrag", "onDestroy");
		super.onDestroy();
	}

	private void setMoreVisible(boolean isVisible) {
		if (moreButton != null) {
			// Hidden uses INVISIBLE so the action bar layout keeps its space.
			moreButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * 设置播放器总时长
	 *
	 * @param duration 时长
	 */
	public void setDuration(int duration) {
		// Same duration twice leaves the label untouched.
		if (this.duration != duration) {
			this.duration = duration;
			timeEndView.setText(DateTimeUtil.stringForTime(duration));
		}
	}

	/**
	 * 更新左右时间
	 *
	 * @param rightTime
	 * @param leftTime
	 */
	public void updateTimeLabels(int rightTime, int leftTime) {
		// rightTime is the total and leftTime the elapsed time, both formatted by
		// DateTimeUtil.stringForTime.
		setDuration(rightTime);
		String currentTime = DateTimeUtil.stringForTime(leftTime);
		timeStartView.setText(currentTime);
	}

	/**
	 * 更新歌词的当前高亮状态
	 *
	 * @param indexRange   高亮的起始位置和结尾位置
	 * @param needAnimation 是否需要动画
	 */
	public void highlightLrc(Range indexRange, boolean needAnimation) {
		// start=true skips work when the range equals the current one.
		highlightLrcLine(indexRange, needAnimation, true);
	}

	/**
	 * 刷新界面
	 *
	 * @param indexRange    高亮的起始位置和结尾位置
	 * @param needAnimation 是否需要动画
	 * @param start         范围未变化时是否跳过
	 */
	public void highlightLrcLine(Range indexRange, boolean needAnimation, boolean start) {
		// Needs a range, an adapter and at least one lyrics line; otherwise nothing changes.
		if ((indexRange == null) || (lrcAdapter == null)) {
			return;
		}
		if (ListUtils.isEmpty(lrcLines)) {
			return;
		}

		// With start true, an unchanged range returns early; ScrollResetTask passes false to force
		// a scroll.
		if (start && highlightRange != null
				&& highlightRange.start == indexRange.start
				&& highlightRange.end == indexRange.end) {
			return;
		}
		// The adapter is refreshed even when auto-scroll is off, so the highlight moves while the
		// list stays where the user left it.
		highlightRange = indexRange;
		lrcAdapter.notifyDataSetChanged();
		if (!autoScroll) {
			return;
		}
		int fromIndex = indexRange.start;
		int endIndex = indexRange.end;

		// A negative start with an end below 300 is clamped to 0 so the first line can match; e.g.
		// (-5, 40) searches from 0.
		if (fromIndex < 0 && (endIndex < 300)) {
			fromIndex = 0;
		}
		boolean found = false;
		int curIndex = 0;
		// Only lines of the current text chapter match; found can be true only when curChapter is
		// non-null, which the second loop relies on.
		TextChapter curChapter = textChapter;
		for (int index = 0; index < lrcLines.size(); index++) {
			TextChapter.LineInfo line = lrcLines.get(index);
			if (curChapter == null || line.chapter == null) {
				continue;
			}

			// Line bounds are shifted by positionOffset so they compare against the same
			// joined-text positions as highlightRange.
			if (curChapter.getChapterId() == line.chapter.getChapterId()) {
				int lineFromIndex = line.startPosition + line.positionOffset;
				int lineEndIndex = line.positionOffset + line.endPosition;
				if (NumberUtils.between(fromIndex, lineFromIndex, lineEndIndex)) {
					found = true;
					break;
				}
			}
			curIndex++;
		}
		// A start position on no line of the current chapter leaves the scroll as it is.
		if (!found) {
			return;
		}
		// Counts rows until the line holding the end position; without a match it ends at the
		// number of lines that have a chapter.
		int curEndIndex = 0;
		for (int j = 0; j < lrcLines.size(); j++) {
			TextChapter.LineInfo line = lrcLines.get(j);
			if (line.chapter == null) {
				continue;
			}
			if (curChapter.getChapterId() == line.chapter.getChapterId()) {
				int lineFromIndex = line.startPosition + line.positionOffset;
				int lineEndIndex = line.positionOffset + line.endPosition;
				if (NumberUtils.between(endIndex, lineFromIndex, lineEndIndex)) {
					break;
				}
			}
			curEndIndex++;
		}
		if (needAnimation) { // 自动滚动到屏幕中间
			// 可视区域首个位置
			int visibleFirstPosition = lrcListView.getFirstVisiblePosition();
			// 可视区域最后个位置
			int visibleLastPosition = lrcListView.getLastVisiblePosition();
			// Measured in rows, not pixels: half the number of visible rows.
			int halfScreenHeight = (visibleLastPosition - visibleFirstPosition) / 2;
			int needScrollHeight = Math.abs(curIndex - visibleFirstPosition -
					(visibleLastPosition - visibleFirstPosition) / 2);
			// Far jumps snap instead of animating; e.g. rows 10..30 visible and curIndex 50 give
			// |50 - 10 - 10| = 30 > 20, so selection goes to 50 - 10 = 40.
			if (needScrollHeight > 20) { // 需要滚动比较大的距离，直接跳到中间，不实现动画
				int selectPosition = curIndex - halfScreenHeight;
				int position = 0;
				// A negative target becomes 0 and a target beyond the list size becomes the list
				// size.
				if (selectPosition >= 0) {
					position = ListUtils.size(lrcLines);
					if (selectPosition <= position) {
						position = selectPosition;
					}
				}
				lrcListView.setSelection(position);
			} else { // 需要滚动的距离比较小，平滑滚动
				// smoothScrollToPositionFromTop exists from API level 11, so older systems use the
				// branch below.
				if (Build.VERSION.SDK_INT >= 11) {
					int maxScrollPosition =
							(curIndex + curEndIndex) / 2 - halfScreenHeight + 1;
					// Aims to centre the spoken lines but never past their start; e.g. curIndex
					// 25, curEndIndex 27 and half 10 give (52)/2 - 10 + 1 = 17.
					int desIndex = maxScrollPosition > curIndex ? curIndex : maxScrollPosition;
					lrcListView.smoothScrollToPositionFromTop(desIndex, 0, 500);
				} else {
					if (curIndex < visibleFirstPosition) { // 如果位置在可视第一个位置之前，滚动到当前位置
						lrcListView.smoothScrollToPosition(curIndex);
					} else if (curIndex == visibleFirstPosition) { // 如果当前位置就是可视第一个位置，滚动到可视第一个位置+1的位置
						lrcListView.smoothScrollToPosition(visibleFirstPosition + 1);
					} else if (curEndIndex < visibleLastPosition) { // 本句仍在可视区域内，不需要滚动
					} else { // 默认情况，直接平滑滚动到可显位置
						lrcListView.smoothScrollToPosition(curEndIndex + 1);
					}
				}
			}
		} else {
			// Without animation the current line is placed at the top of the list.
			lrcListView.setSelection(curIndex);
		}
	}

	/**
	 * 当听书次数超过两次就取消显示引导页
	 */
	public void hideGuideIfListened() {
		// Hides the guide once listen_count is above 2.
		int time = PreferenceUtils.getInstance().getInt("listen_count", 0);
		if (time > 2) {
			firstListenGuide.setVisibility(View.GONE);
		}
	}

	final void saveProgress() {
		TextChapter curChapter = textChapter;
		// 重置定时器
		TimerManager.getInstance().reset();
		// The listener receives the last position before the leave event is logged.
		if (playStateListener != null) {
			playStateListener.onPlayInfoReset(getReadData());
		}
		BookListenStat.logLeavePlayPage(getLogPageId(), book, textChapter);
	}

	/**
	 * 更新播放界面UI，播放暂停播放
	 */
	public void updatePlayUI() {
		// Both stay 0 without a service, which shows the play icon and leaves the time labels
		// unchanged.
		int playState = 0;
		int buttonState = 0;
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) { // 获取当前播放状态
			buttonState = playerService.getState();
			playState = playerService.getPosition();
		}
		// States 4 and 3 both show the pause icon.
		if (NumberUtils.isIn(playState, 4, 3)) { // 播放中
			if (pauseDrawable == null) {
				pauseDrawable = loadDrawable(R.drawable.btn_pause);
			}
			playPauseButton.setImageDrawable(pauseDrawable);
		} else {
			if (playDrawable == null) {
				playDrawable = loadDrawable(R.drawable.btn_play);
			}
			playPauseButton.setImageDrawable(playDrawable);
		}

		// States 4 or 1 show the time labels; states 3 or 2 hide them while keeping the seek bar
		// enabled.
		if (NumberUtils.isIn(buttonState, 4, 1)) {
			seekBar.setEnabled(true);
			timeStartView.setVisibility(View.VISIBLE);
			timeEndView.setVisibility(View.VISIBLE);
		}
		if (NumberUtils.isIn(buttonState, 3, 2)) {
			seekBar.setEnabled(true);
			timeStartView.setVisibility(View.INVISIBLE);
			timeEndView.setVisibility(View.INVISIBLE);
		}
		// Always ends with the button visible and the spinner hidden.
		playPauseButton.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 显示暂停页图片
	 */
	public void showPaused() {
		// Reuses the cached play icon, then swaps the spinner out for the button.
		if (playDrawable == null) {
			playDrawable = loadDrawable(R.drawable.btn_play);
		}
		playPauseButton.setImageDrawable(playDrawable);
		hideLoading();
	}

	/**
	 * 正确显示播放按钮,无论所在线程
	 */
	public void postUpdateUi() {
		// Posts updatePlayUI work to the UI thread, so background callbacks can call it.
		Dispatch.getInstance().postByUIThread(new PlayIconRunnable(this));
	}

	/**
	 * 切换主播界面的展示
	 *
	 * @param anchor
	 */
	public void setCurrentAnchor(VirtualAnchorRepository.VirtualAnchorSelection anchor) {
		// The open anchor dialog, if any, refreshes to mark the new selection.
		currentAnchor = anchor;
		updateAnchorView(anchor);
		if (anchorDialog != null) {
			anchorDialog.refreshAdapter();
		}
	}

	/**
	 * 界面展示刷新
	 */
	public void refreshAnchor() {
		PlayerService playerService = HMApp.getPlayerService();
		// Shows the anchor the service is currently using.
		if (playerService != null) {
			updateAnchorView(playerService.getSource());
		}
	}

	public void setSeekProgress(float progress) {
		// Fractions are truncated toward zero.
		seekBar.setProgress((int) progress);
	}

	/**
	 * 显示播放图标为loading小图标
	 */
	public void showLoading() {
		// INVISIBLE keeps the button's space so the spinner sits in the same spot.
		playPauseButton.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 主播布局变化
	 *
	 * @param anchorSelection 主播item
	 */
	public void updateAnchorView(VirtualAnchorRepository.VirtualAnchorSelection anchorSelection) {
		PlayerService playerService = HMApp.getPlayerService();
		// States 3 or 2 show the chosen virtual anchor's icon or a default image; any other state,
		// or no service, shows ic_anchor_real_normal.
		if (NumberUtils.isIn(playerService != null ? playerService.getState() : 0, 3, 2)) {
			if (anchorSelection != null) {
				hostAvatar.setImageURI(anchorSelection.anchor.absoluteIconUrl());
			} else {
				Uri uri = ResourceUri.getResourceUri(R.drawable.anchor_default_bg);
				hostAvatar.setImageURI(uri);
			}
			// The update bubble tracks whether VirtualAnchorRepository reports unsaved anchors.
			if (VirtualAnchorRepository.hasUnsavedAnchors(anchors)) {
				updateBubble.setVisibility(View.VISIBLE);
			} else {
				updateBubble.setVisibility(View.GONE);
			}
		} else {
			Uri uri = ResourceUri.getResourceUri(R.drawable.ic_anchor_real_normal);
			hostAvatar.setImageURI(uri);
		}
	}

	/**
	 * 校验下载状态并执行相应操作
	 */
	final void checkDownload() {
		// Downloads right away only when checkAndShowFlowDialog returns false; otherwise nothing
		// more happens here.
		if (!DialogUtils.checkAndShowFlowDialog(
				context)) {
			startDownload();
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		if (book == null) {
			Logging.e("qa_user", "book is null");
		} else if (audioChapter != null && book.hasAudio()) {
			BaseActivity activity = (BaseActivity) getActivity();
			// Needs both a current audio chapter and a book with audio; otherwise a toast explains
			// there is no audio.
			AudioDownloadFragment.newInstance(book, audioChapter).show(activity.getSupportFragmentManager(), "download");
		} else {
			CustomToast.showMessage(context, context.getString(R.string.no_audio));
		}
	}

	/**
	 * 显示定时器弹框
	 */
	final void showTimerDialog() {
		// A new dialog is built on each call.
		TimerDialog dialog = new TimerDialog(context);
		dialog.show();
	}

	/**
	 * 刷新播放速度图标
	 */
	private void refreshSpeedIcon() {
		// Falls back to level 2 when the current speed is not in the table.
		int i = getSpeedIndex();
		int speedIcon = speedIcons[i];
		speedImage.setImageDrawable(loadDrawable(speedIcon));
	}

	/**
	 * 当前速度在速度档位中的序号，找不到时返回默认档位
	 */
	private int getSpeedIndex() {
		// Returns the exact match position in SPEED_LEVELS.
		int curSpeed = PlayerService.currentSpeed();
		for (int i = 0; i < TTSPlayerParams.SPEED_LEVELS.length; i++) {
			if (TTSPlayerParams.SPEED_LEVELS[i] == curSpeed) {
				return i;
			}
		}

		// Default level used when the service speed matches no table entry.
		return 2;
	}

	/**
	 * 设置播放速度
	 *
	 * @param speed 播放速度
	 */
	public void setSpeed(int speed) {
		PlayerService playerService = HMApp.getPlayerService();
		// Ignored when no player service exists.
		if (playerService != null) {
			playerService.setSpeed(speed);
		}
	}

	/**
	 * 切换播放速度
	 */
	final void cycleSpeed() {
		int index = getSpeedIndex();
		// Wraps from the last level to the first, e.g. with seven levels index 6 becomes (6 + 1) %
		// 7 = 0.
		int i = (index + 1) % TTSPlayerParams.SPEED_LEVELS.length;
		int speed = TTSPlayerParams.SPEED_LEVELS[i];
		int speedIcon = speedIcons[i];
		setSpeed(speed);
		speedImage.setImageDrawable(loadDrawable(speedIcon));
	}

	/**
	 * 显示主播界面
	 */
	final void showAnchorDialog() {
		// The dialog gets the current anchors and data; selections return through
		// AnchorSelectCallback.
		if (book != null) {
			AnchorSelectCallback callback = new AnchorSelectCallback(this);
			anchorDialog = AnchorDialogFragment.newInstance(context, book, "", virtualAnchorData, anchors,
					callback, null);
			anchorDialog.setDismissListener(new AnchorDismissListener(this));
		} else {
			// Without a book no dialog is created and the anchor list is saved instead.
			VirtualAnchorRepository.saveAnchors(anchors);
		}
		// Either way the new-anchor marker is cleared and the bubble hidden.
		PreferenceUtils.getInstance().putBooleanAsync("new_anchor_tag", false);
		updateBubble.setVisibility(View.GONE);
	}

	/**
	 * 隐藏加载动画条
	 */
	public void hideLoading() {
		// Skips the view updates when the spinner is already gone.
		if (loadingView.getVisibility() != View.GONE) {
			playPauseButton.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}

	// 订单开始时无需处理；OrderResultCallback.onStart 由 Fragment.onStart 承接
	public void onOrderStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onError(IflyException iflyException) {
		// A null error or one with code "8002" returns silently.
		if (iflyException == null || "8002".equals(iflyException.getCode())) {
			return;
		}
		// The failure toast is shown only when the context is a BaseActivity.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).showToast(R.string.buy_failure_tip);
		}
	}

	@Override
	public void onSuccess(OrderChapterInfo orderChapterInfo) {
		try {
			// Broadcasts the ordered chapter locally; a non-numeric chapterId throws and is
			// printed.
			if (orderChapterInfo != null) {
				Intent intent = new Intent("com.alnedex.hmread.TTS_NOW_CHAPTER");
				// Order type "1" also attaches the text chapter object.
				if ("1".equals(orderChapterInfo.orderType)) {
					intent.putExtra("textChapter", orderChapterInfo.textChapter);
				} else {
					intent.putExtra("chapterId", Integer.parseInt(orderChapterInfo.chapterId));
				}
				intent.putExtra("chapterId", Integer.parseInt(orderChapterInfo.chapterId));
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置当前阅读的正文章节
	 *
	 * @param chapter       新章节
	 * @param caller        调用者
	 */
	public void setCurrentChapter(TextChapter chapter, String caller) {
		// Compares by reference, so an equal but different object still counts as a change.
		final boolean chapterChanged = chapter != textChapter;
		Log.d("setCurrentChapter", "isChapterChanged = " + chapterChanged);
		textChapter = chapter;
		if (textChapter != null) {
			// An index that cannot be parsed becomes -1.
			chapterIndex = NumberUtils.parseInt(textChapter.getChapterIndex(), -1);
			Logging.d("dev_user", "curChapter != null: " + caller);
		} else {
			// A null chapter while offline shows the no-network toast.
			if (!IflyHelper.isConnectNetwork(getContext())) {
				showToast(R.string.network_not_available);
			}
			Logging.d("dev_user", "curChapter == null: " + caller);
		}
		if (textChapter != null && book.isThirdNovel()) {
			String chatperUrl = textChapter.url;
		}

		// The subtitle is redrawn only on a change.
		if (chapterChanged) {
			refreshSubtitle();
		}
	}


	/**
	 * Play button clicked. Toggle pause / play internal.
	 */
	final void onPlayClicked() {
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService != null) {
			// Missing book or catalogue means nothing is loaded yet, so play(false) loads it
			// instead of toggling.
			if (ListUtils.hasNull(book, chapterInfos)) {
				play(false);
			} else {
				// State 4 pauses and 5 resumes; every other state restarts playback.
				int state = playerService.getPosition();
				if (NumberUtils.isIn(state, 4)) { // playing
					BookListenStat.logPauseOrStop(getLogPageId());
					playerService.pause();
				} else {
					if (NumberUtils.isIn(state, 5)) { // paused
						playerService.resume();
					} else { // stop or unknown
						// With no text chapters loaded, a full reload is needed.
						List<TextChapter> chapters = textChapters;
						if (ListUtils.isEmpty(chapters)) {
							play(false);
						} else {
							// If the service already holds this book, its current item is
							// restarted.
							boolean hasPlayingBook = PlayerService.isPlayingBook(book);
							if (hasPlayingBook) {
								refreshPlayback();
							} else if ((audioChapter != null) || (!ListUtils.isEmpty(chapters))) {
								// chapterIndex comes from the audio chapter's start text chapter
								// when one is set, otherwise from the first text chapter.
								String chapterId;
								if (audioChapter == null) {
									chapterId = chapters.get(0).getChapterIndex();
								} else {
									chapterId = String.valueOf(audioChapter.getStartTextChapterId());
								}
								// An invalid index leaves chapterIndex unchanged; an unparsable
								// valid one becomes 1.
								if (TextChapter.isValidChapterIndex(chapterId)) {
									chapterIndex = NumberUtils.parseInt(chapterId, 1);
								}
								play(false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 更新播放列表与当前播放对象
	 */
	final void refreshPlayback() {
		PlayerService playerService = HMApp.getPlayerService();
		if (playerService == null) {
			Logging.e("qa_user", "player is null");
			return;
		} else if (book == null) {
			Logging.e("qa_user", "book is null");
			return;
		}

		// Audio playback of an audio book (state 1) needs network or the next downloaded chapter.
		int buttonState = playerService.getState();
		boolean isAudioPlayer = book.hasAudio() && (buttonState == 1);
		if (isAudioPlayer && !hasLocalChapter()) {
			showToast(R.string.network_not_available);
		} else {
			// Clears the text chapters and highlight, then rebuilds the lyrics before the service
			// replays its current item.
			notifyLrcChanged();
			textChapters = null;
			highlightRange = null;
			notifyLrcChanged();
			refreshLrc();
			if (lrcAdapter != null) {
				lrcAdapter.notifyDataSetChanged();
			}
			playerService.playCurrent();
		}
	}

	/**
	 * 是否可以继续播放音频
	 *
	 * @return 网络可用，或者下一章音频已下载
	 */
	private boolean hasLocalChapter() {
		// Online always allows playback.
		if (!IflyHelper.isConnectNetwork(context)) {
			PlayerService service = HMApp.getPlayerService();
			if (service != null) {
				AudioChapter audioChapter = service.getAudioChapter();
				if (audioChapter != null) {
					// Offline, only the chapter after the service's current one is checked, e.g.
					// chapter 12 checks for file 13.
					int chapterId = audioChapter.getChapterId() + 1;
					String bookId = audioChapter.getBookId();
					if (ContentFileManager.getInstance().hasAudioFile(bookId, chapterId)) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	public void handlePlayNextIntent(Intent intent) {
		// Reads the extras chapter, audio.chapter, key.switched and player.type, the last
		// defaulting to 2.
		TextChapter textChapter = (TextChapter) intent.getSerializableExtra("chapter");
		AudioChapter audioChapter = (AudioChapter) intent.getParcelableExtra("audio.chapter");
		boolean switched = intent.getBooleanExtra("key.switched", false);
		int playerType = intent.getIntExtra("player.type", 2);
		// A text chapter narrows the lyrics to it; otherwise the audio chapter must be present,
		// since it is read without a check.
		if (textChapter != null) {
			setCurrentChapter(textChapter, "onPlayNextChapter 1");
			textChapters = new ArrayList<>(1);
			textChapters.add(textChapter);
			refreshLrc();
		} else {
			setCurrentChapter(null, "onPlayNextChapter 2");
			textChapters = null;
			this.audioChapter = audioChapter;
			refreshDownloadButton();
			// Chapter index follows the audio chapter's start text chapter id.
			chapterIndex = audioChapter.getStartTextChapterId();
			setCurrentChapter(null, "onPlayingChapterSwitched");
			refreshLrc();
			notifyLrcChanged();
			if (book != null) {
				// Reloads audio chapters and lyrics with a new loader; results arrive through
				// AudioLoadCallback.
				AudioChapterLoader audioChapterLoader = PresenterFactory.createAudioLoader(getContext(), book);
				audioChapterLoader.withCallbacks(createAudioListener(false));
				Log.d("yyy", "queryAudioLrcAndTextChapters");
				audioChapterLoader.loadAudioChapters(book, audioChapter, this.chapterInfos);
			}
		}
		// After a switch the anchor avatar is refreshed, and player type 2 also offers continuing
		// with text-to-speech.
		if (switched) {
			refreshAnchor();
			if (playerType == 2) {
				promptTtsSwitch();
			}
		}
	}

	/**
	 * 弹窗提示用户当前书籍能继续听原文
	 */
	private void promptTtsSwitch() {
		Book currentListenBook = LastOperateRecord.getInstance().getLastBook();
		String bookId = PreferenceUtils.getInstance().getString("audio_to_tts_book_id");
		int chapterIndex = PreferenceUtils.getInstance().getInt("audio_to_tts_chapter_index");
		// Needs a last-read book and a stored book id.
		if (currentListenBook == null || TextUtils.isEmpty(bookId)) {
			return;
		}

		// Prompts only when the last-read book has the stored id.
		if (currentListenBook.getBookId().equals(bookId) && bookId.equals(currentListenBook
				.getBookId())) {
			// The dialog, its buttons and the chapter index for the listen button are fixed at
			// first creation.
			if (ttsSwitchDialog == null) {
				ttsSwitchDialog = new AlertDialog(getContext());
				ttsSwitchDialog.setTitle(R.string.player_tip_title);
				ttsSwitchDialog.setMessage(R.string.audio_to_tts);
				ttsSwitchDialog.setLeftButton(R.string.alert_cancel,
						new ClearAudioIdClickListener(this));
				ttsSwitchDialog.setRightButton(R.string.listen_tts,
						new TtsListenStartClickListener(this, currentListenBook, chapterIndex));
				ttsSwitchDialog.setHighlight(1);
			}
			// Outside taps cannot dismiss it, so the user must choose a button.
			ttsSwitchDialog.setCanceledOnTouchOutside(false);
			ttsSwitchDialog.show();
		}
	}

	/**
	 * 更新播放状态,暂停或播放
	 *
	 * @param state 播放状态
	 */
	public void onPlayStatusChanged(int state) {
		// State 3 shows the spinner and refreshes the anchor from the service; 4 refreshes the
		// play UI; any other state shows the paused icon.
		if (state == 3) {
			showLoading();
			PlayerService playerService = HMApp.getPlayerService();
			setCurrentAnchor(playerService == null ? null : playerService.getSource());
		} else if (state == 4) {
			updatePlayUI();
		} else {
			showPaused();
		}
	}

	/**
	 * 获取当前播放信息实体
	 *
	 * @return
	 */
	@Override
	public BookReadData getReadData() {
		BookReadData bookReadData = new BookReadData();
		bookReadData.book = book;
		bookReadData.chapterInfos = chapterInfos;
		bookReadData.chapters = textChapters;
		bookReadData.chapterIndex = chapterIndex;
		// pageIndex starts as the joined-text highlight position and is then made relative to the
		// current chapter.
		if (highlightRange != null) {
			bookReadData.pageIndex = highlightRange.start;
			if (ListUtils.isNotEmpty(textChapters) && textChapter != null) {
				// 换算成相对当前章节的位置
				int calLength = 0;
				// Sums content lengths of chapters before the current one, found by reference;
				// e.g. start 1500 after a 1200-character chapter gives pageIndex 300, and
				// negatives clamp to 0.
				for (TextChapter tp : textChapters) {
					if (tp == textChapter) {
						break;
					}
					calLength += tp.content().length();
				}
				bookReadData.pageIndex = bookReadData.pageIndex - calLength;
				if (bookReadData.pageIndex < 0) {
					bookReadData.pageIndex = 0;
				}
			}
		} else {
			// Without a highlight the stored playPosition is reported.
			bookReadData.pageIndex = playPosition;
		}
		bookReadData.currentChapter = textChapter;
		bookReadData.chapterId = sourceTag;
		bookReadData.audioChapter = audioChapter;
		return bookReadData;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("BookListenFragment", "LogUtils message onResume setVipTips");
		// Refreshes the VIP expiry banner on every resume.
		VipHelper.setVipTips(book, getContext(), vipExpiredLayout, vipExpiredTips);
		EventStatistics.pageStart("PAGE_BOOK_PLAY");
		HashMap<String, String> hashMap = new HashMap<>();
		if (book != null) {
			hashMap.put("EVENT_AUDIO_BOOK_ID", book.getBookId());
			hashMap.put("EVENT_AUDIO_BOOK_NAME", book.getName());
			hashMap.put("EVENT_AUDIO_BOOK_AUTHOR", book.getAuthor());
		}
		EventStatistics.onEvent("EVENT_OPEN_PALYER", hashMap);
		// Requires an attached activity; its intent extras decide whether entry is logged.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			String from = bundle.getString("from");
			// Logs page entry once per resume cycle unless opened from the audio catalogue.
			if (firstResume && (from == null || !from.equals("from_book_audio_catalog"))) {
				BookListenStat.logEnterPlayPage(getLogPageId(), book, chapterIndex, getArguments());
				firstResume = false;
			}
		}
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		EventStatistics.pageEnd("PAGE_BOOK_PLAY");
		EventStatistics.onEventEnd("EVENT_INTO_WORDS_SHOW");
		PlayerService player = HMApp.getPlayerService();
		// Logs leaving the page and resets firstResume, so the next onResume logs entry again.
		if (!paused) {
			paused = false;
			BookListenStat.logLeavePlayPage(getLogPageId(), book, textChapter);
			firstResume = true;
		}
	}

	public void onPlayerChapterChanged(String event) {
		// Prefers the service's current text chapter, falling back to the local one.
		TextChapter current = PlayerService.currentTextChapter();
		if (current == null) {
			current = textChapter;
		}
		// Marks the hint as shown once any audio or text chapter exists.
		if (audioChapter != null || current != null) {
			if (!ttsHintShown) {
				ttsHintShown = true;
			}
		}
	}

	public void setChapterListener(ChapterChangeListener chapterChangeListener) {
		this.chapterChangeListener = chapterChangeListener;
	}

	public void updateTimerIcon() {
		if (timerButton != null) {
			// Shows the unset icon while the timer is off and the set icon otherwise.
			if (TimerManager.getInstance().isOff()) {
				timerButton.setImageDrawable(loadDrawable(R.drawable.btn_timer_unset));
			} else {
				timerButton.setImageDrawable(loadDrawable(R.drawable.btn_timer_seted));
			}
		}
	}

	/**
	 * 读取key指定的资源图标，带缓存
	 *
	 * @param key 资源图标的Key
	 */
	final Drawable loadDrawable(int key) {
		// Cache hit returns at once; misses load with the fragment's context.
		Drawable resource = drawableCache.get(key);
		if (resource == null) {
			Context context = getContext();
			if (context == null) {
				// A detached fragment falls back to the application context.
				context = HMApp.getAppContext();
				if (context == null) {
					ExceptionHandler.reportError("error.common", new Exception(
							"BookListenFragment: null == getContext()"));
					// Reports the error and returns null without caching, so a later call tries
					// again.
					return null;
				}
			}
			resource = ContextCompat.getDrawable(context, key);
			drawableCache.put(key, resource);
		}

		return resource;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only this page's seek bar triggers a seek, using its raw progress value.
		if (seekBar == this.seekBar) {
			PlayerService service = HMApp.getPlayerService();
			if (service != null) {
				service.seekToPercent(seekBar.getProgress());
			}
		}
	}

	/**
	 * 清空意见反馈缓存并提示成功
	 */
	public void clearFeedError() {
		// Clears the three feedback keys asynchronously, then shows the success toast.
		PreferenceUtils.getInstance().putStringAsync("feed_book_error", "");
		PreferenceUtils.getInstance().putStringAsync("feed_book_error_contact", "");
		PreferenceUtils.getInstance().putStringAsync("feed__book_error_index", "");
		showToast(getString(R.string.read_feed_success));
	}

	/**
	 * 显示提示文字
	 *
	 * @param message 提示文字
	 */
	public void showMessage(String message) {
		// Blank messages are dropped.
		if (!StringUtils.isBlank(message)) {
			showToast(message);
		}
	}

	// -----------会员购买相关---------------------------
	//书籍会员类型变化时弹窗提示
	final void checkVipBeforeBuy(final TextChapter chapter, final int chapterIndex, final OrderListener listener) {
		// Requires the fragment to be added; book must be non-null because its id is read below.
		if (!isAdded()) {
			return;
		}
		// The stored type is the one written on onDestroy or by showVipDialog; its absence skips
		// the type-change dialogs.
		String typeOld = PreferenceUtils.getInstance()
				.getString("book_vip_type_" + book.bookId, null);
		Log.d("BookListenFrag", "FROM BOOKSHELF, bookVipType " + "from " + typeOld +
				" to " + book.vipBookType);
		// Shelved books with a stored type show a dialog when VipHelper reports a free-to-other or
		// other-to-free change; the dialog's button retries through ChapterRetryClickListener and
		// cancel goes to CancelCallbackListener.
		if (BookHelper.getInstance().isOnShelf(book.bookId) && typeOld != null) {
			AlertDialog.OnClickListener confirmCallback = new ChapterRetryClickListener(this, chapter,
					chapterIndex, listener);
			DialogInterface.OnCancelListener cancelHandler = new CancelCallbackListener(this, listener);
			if (VipHelper.isFreeVipType(typeOld, book.vipBookType)) {
				String content = getString(R.string.vip_book_type_free_to_other);
				showVipDialog(content, confirmCallback, cancelHandler);
			} else if (VipHelper.isDiscountVipType(typeOld, book.vipBookType)) {
				String content = getString(R.string.vip_book_type_other_to_free);
				showVipDialog(content, confirmCallback, cancelHandler);
			} else {
				checkPurchase(chapter, chapterIndex, listener);
			}
		} else {
			// Unchanged or unknown types go straight to the login and VIP check.
			checkPurchase(chapter, chapterIndex, listener);
		}
	}

	/**
	 * 显示会员弹窗
	 */
	void showVipDialog(String content, AlertDialog.OnClickListener onClickListener,
	                           DialogInterface.OnCancelListener cancelListener) {
		Context context = getContext();
		// getContext may be null when detached, and the dialog is built with it directly.
		AlertDialog alertDialog = new AlertDialog(context);
		alertDialog.setMessage(content);
		alertDialog.setCenterButton(R.string.i_know_1, onClickListener);
		alertDialog.setOnCancelListener(cancelListener);
		alertDialog.show();
		// Saving the current type makes the next checkVipBeforeBuy see no change.
		VipHelper.saveVipBookType(book);// 保存上一次的vip类型
	}

	final boolean isPaidChapter(int i) {
		String oldType = PreferenceUtils.getInstance().getString("book_vip_type_" + book.bookId,
				null);
		final boolean isOnShelf = BookHelper.getInstance().isOnShelf(book.bookId);
		boolean ispay = false;
		// A chapter at or past startChargeChapter counts as paid; an unparsable value is 0, so
		// every index from 0 up counts, e.g. "20" with i = 25 gives true.
		if (NumberUtils.parseInt(book.startChargeChapter, 0) <= i) {
			ispay = true;
		}
		Log.d("BookListenFrag", "ispay = " + ispay);
		// Also needs the book on the shelf and a stored VIP type.
		return (isOnShelf && oldType != null && ispay);
	}
}
