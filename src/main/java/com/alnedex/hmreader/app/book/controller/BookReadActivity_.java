/*
 * Completes BookReadActivity by loading animations and intent extras, binding layout views, and
 * routing many broadcasts to dedicated receivers, each holding a reference to this activity.
 * Creation runs init_ before the parent's onCreate: it loads the animations, reads extras and
 * calls initData, then registers every local receiver with LocalBroadcastManager. setContentView
 * afterwards fires the view-changed notifier, so onViewChanged assigns the view fields and calls
 * initView. Local receivers stay registered from creation until onDestroy. The battery receiver is
 * registered with the system only between onResume and onPause.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.media.view.BookPlayerControllerView;
import com.alnedex.hmreader.common.widget.BatteryView;
import com.alnedex.hmreader.common.widget.BookView;
import com.alnedex.hmreader.common.widget.ReadMenuView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The view, extras and animation fields, and the initData and initView hooks, come from
 * BookReadActivity; this subclass supplies their values and the broadcast wiring.
 */
public final class BookReadActivity_ extends BookReadActivity implements HasViews, OnViewChangedListener {
	/**
	 * Each setContentView override fires this notifier, so onViewChanged runs after every layout
	 * change.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Each filter feeds exactly one receiver. A filter that lists several actions sends all of
	 * them to the same receiver, which can tell them apart only from the intent it is given.
	 */
	private final IntentFilter anchorChangeFilter = new IntentFilter();
	/**
	 * Every receiver is built with this activity, so it keeps the activity reachable for as long
	 * as it stays registered.
	 */
	private final BroadcastReceiver anchorChangeReceiver = new BookReadAnchorChangeReceiver(this);
	private final IntentFilter timePlayerFilter = new IntentFilter();
	private final BroadcastReceiver timePlayerReceiver = new BookReadTimePlayerReceiver(this);
	private final IntentFilter timerEndFilter = new IntentFilter();
	private final BroadcastReceiver timerEndReceiver = new BookReadTimerEndReceiver(this);
	private final IntentFilter newAnchorTagFilter = new IntentFilter();
	private final BroadcastReceiver newAnchorTagReceiver = new BookReadNewAnchorTagReceiver(this);
	private final IntentFilter hideAnchorTagFilter = new IntentFilter();
	private final BroadcastReceiver hideAnchorTagReceiver = new BookReadHideAnchorTagReceiver(this);
	private final IntentFilter fontSizeFilter = new IntentFilter();
	private final BroadcastReceiver fontSizeReceiver = new BookReadFontSizeReceiver(this);
	private final IntentFilter themeChangeFilter = new IntentFilter();
	private final BroadcastReceiver themeChangeReceiver = new BookReadThemeChangeReceiver(this);
	private final IntentFilter flipModeFilter = new IntentFilter();
	private final BroadcastReceiver flipModeReceiver = new BookReadFlipModeReceiver(this);
	private final IntentFilter moreMenuFilter = new IntentFilter();
	private final BroadcastReceiver moreMenuReceiver = new BookReadMoreMenuReceiver(this);
	private final IntentFilter feedSuccessFilter = new IntentFilter();
	private final BroadcastReceiver feedSuccessReceiver = new BookReadFeedSuccessReceiver(this);
	private final IntentFilter feedFailFilter = new IntentFilter();
	private final BroadcastReceiver feedFailReceiver = new BookReadFeedFailReceiver(this);
	private final IntentFilter addBookmarkFilter = new IntentFilter();
	private final BroadcastReceiver addBookmarkReceiver = new BookReadAddBookmarkReceiver(this);
	private final IntentFilter deleteBookmarkFilter = new IntentFilter();
	private final BroadcastReceiver deleteBookmarkReceiver = new BookReadDeleteBookmarkReceiver(this);
	private final IntentFilter downloadMenuFilter = new IntentFilter();
	private final BroadcastReceiver downloadMenuReceiver = new BookReadDownloadMenuReceiver(this);
	private final IntentFilter downloadNext50Filter = new IntentFilter();
	private final BroadcastReceiver downloadNext50Receiver = new BookReadDownloadNext50Receiver(this);
	private final IntentFilter downloadRestFilter = new IntentFilter();
	private final BroadcastReceiver downloadRestReceiver = new BookReadDownloadRestReceiver(this);
	private final IntentFilter changeFontFilter = new IntentFilter();
	private final BroadcastReceiver changeFontReceiver = new BookReadChangeFontReceiver(this);
	private final IntentFilter prevChapterFilter = new IntentFilter();
	private final BroadcastReceiver prevChapterReceiver = new BookReadPrevChapterReceiver(this);
	private final IntentFilter nextChapterFilter = new IntentFilter();
	private final BroadcastReceiver nextChapterReceiver = new BookReadNextChapterReceiver(this);
	private final IntentFilter textCatalogFilter = new IntentFilter();
	private final BroadcastReceiver textCatalogReceiver = new BookReadTextCatalogReceiver(this);
	/**
	 * This pair differs from the others: it is registered with the system rather than locally, and
	 * only while the activity is resumed.
	 */
	private final IntentFilter batteryFilter = new IntentFilter();
	private final BroadcastReceiver batteryReceiver = new BookReadBatteryReceiver(this);
	private final IntentFilter listenBookFilter = new IntentFilter();
	private final BroadcastReceiver listenBookReceiver = new BookReadListenBookReceiver(this);
	private final IntentFilter audioChapterFilter = new IntentFilter();
	private final BroadcastReceiver audioChapterReceiver = new BookReadAudioChapterReceiver(this);
	private final IntentFilter ttsChapterFilter = new IntentFilter();
	private final BroadcastReceiver ttsChapterReceiver = new BookReadTtsChapterReceiver(this);
	private final IntentFilter noNextChapterFilter = new IntentFilter();
	private final BroadcastReceiver noNextChapterReceiver = new BookReadNoNextChapterReceiver(this);
	private final IntentFilter externalResourcePreparingFilter = new IntentFilter();
	private final BroadcastReceiver externalResourcePreparingReceiver = new BookReadExternalResourcePreparingReceiver(this);
	private final IntentFilter externalResourcePreparedFilter = new IntentFilter();
	private final BroadcastReceiver externalResourcePreparedReceiver = new BookReadExternalResourcePreparedReceiver(this);
	private final IntentFilter playerPreparingFilter = new IntentFilter();
	private final BroadcastReceiver playerPreparingReceiver = new BookReadPlayerPreparingReceiver(this);
	private final IntentFilter playerStartFilter = new IntentFilter();
	private final BroadcastReceiver playerStartReceiver = new BookReadPlayerStartReceiver(this);
	private final IntentFilter playerErrorFilter = new IntentFilter();
	private final BroadcastReceiver playerErrorReceiver = new BookReadPlayerErrorReceiver(this);
	private final IntentFilter stopChangeProgressFilter = new IntentFilter();
	private final BroadcastReceiver stopChangeProgressReceiver = new BookReadStopChangeProgressReceiver(this);
	private final IntentFilter stopFilter = new IntentFilter();
	private final BroadcastReceiver stopReceiver = new BookReadStopReceiver(this);
	private final IntentFilter playerProgressFilter = new IntentFilter();
	private final BroadcastReceiver playerProgressReceiver = new BookReadPlayerProgressReceiver(this);
	private final IntentFilter playerPreparedFilter = new IntentFilter();
	private final BroadcastReceiver playerPreparedReceiver = new BookReadPlayerPreparedReceiver(this);
	private final IntentFilter downloadCompleteFilter = new IntentFilter();
	private final BroadcastReceiver downloadCompleteReceiver = new BookReadDownloadCompleteReceiver(this);
	private final IntentFilter audioToTtFilter = new IntentFilter();
	private final BroadcastReceiver audioToTtReceiver = new BookReadAudioToTtReceiver(this);
	private final IntentFilter noPreviousChapterFilter = new IntentFilter();
	private final BroadcastReceiver noPreviousChapterReceiver = new BookReadNoPreviousChapterReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While init_ and the parent's onCreate run, this notifier is the static current one, so
		// listener registrations made then attach here; the previous notifier is restored right
		// after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		init_(savedInstanceState);
		// By this point animations, extras, initData's work and all local receivers are already in
		// place.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating the layout fires onViewChanged through the overridden setContentView, so view
		// fields are bound here, after the parent's onCreate has run.
		setContentView(R.layout.activity_book_read);
	}

	/**
	 * Actions are added to every filter before any receiver is registered with it.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Both animations are loaded here, before the parent's onCreate, so they are available to
		// it from the start.
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_of_left);
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		// This also calls initData, so initData runs before any view field is bound by this class.
		loadArguments();
		// Actions come from two prefixes, and each receiver responds only to the exact strings its
		// filter lists.
		anchorChangeFilter.addAction("com.alnedex.hmread.CHANGE_ANCHOR");
		timePlayerFilter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
		timerEndFilter.addAction("com.iflytek.ggread.action.TIMER_END  ");
		newAnchorTagFilter.addAction("com.iflytek.ggread.action.NEW_ANCHOR_TAG");
		hideAnchorTagFilter.addAction("com.iflytek.ggread.action.NOT_SHOW_NEW_ANCHOR_TAG");
		// Increase and decrease share one receiver, which gets both and has to distinguish them
		// from the intent.
		fontSizeFilter.addAction("com.alnedex.hmread.FONT_INCREASE");
		fontSizeFilter.addAction("com.alnedex.hmread.FONT_DECREASE");
		themeChangeFilter.addAction("com.alnedex.hmread.CHANGE_THEME");
		flipModeFilter.addAction("com.alnedex.hmread.CHANGE_FLIP_MODE");
		moreMenuFilter.addAction("com.alnedex.hmread.MORE_MENU");
		feedSuccessFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
		feedFailFilter.addAction("com.iflytek.ggread.action.FEED_FAILD");
		addBookmarkFilter.addAction("com.alnedex.hmread.ADD_BOOKMARK");
		deleteBookmarkFilter.addAction("com.alnedex.hmread.DELETE_BOOKMARK");
		downloadMenuFilter.addAction("com.alnedex.hmread.DOWNLOAD_MENU");
		downloadNext50Filter.addAction("com.alnedex.hmread.DOWNLOAD_NEXT_50");
		downloadRestFilter.addAction("com.alnedex.hmread.DOWNLOAD_REST");
		changeFontFilter.addAction("com.alnedex.hmread.CHANGE_FONT");
		prevChapterFilter.addAction("com.alnedex.hmread.PREV_CHAPTER");
		nextChapterFilter.addAction("com.alnedex.hmread.NEXT_CHAPTER");
		textCatalogFilter.addAction("com.alnedex.hmread.TEXT_CATALOG");
		// BATTERY_CHANGED is a system broadcast that LocalBroadcastManager never carries, so this
		// filter is used with Context.registerReceiver in onResume.
		batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
		listenBookFilter.addAction("com.alnedex.hmread.LISTEN_BOOK");
		// Next and previous audio chapter requests reach the same receiver; the TTS pair below
		// works the same way.
		audioChapterFilter.addAction("com.alnedex.hmread.AUDIO_NEXT_CHAPTER");
		audioChapterFilter.addAction("com.alnedex.hmread.AUDIO_PREVIOUS_CHAPTER");
		ttsChapterFilter.addAction("com.alnedex.hmread.TTS_PREVIOUS_CHAPTER");
		ttsChapterFilter.addAction("com.alnedex.hmread.TTS_NEXT_CHAPTER");
		// Both the text and the audio "no next chapter" cases go to one receiver;
		// noPreviousChapterFilter mirrors this for the previous direction.
		noNextChapterFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_TEXT_CHAPTER");
		noNextChapterFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_AUDIO_CHAPTER");
		externalResourcePreparingFilter.addAction("com.alnedex.hmread.PLAYER_EXTERNAL_RESOURCE_PREPARING");
		externalResourcePreparedFilter.addAction("com.alnedex.hmread.PLAYER_EXTERNAL_RESOURCE_PREPARED");
		playerPreparingFilter.addAction("com.alnedex.hmread.PLAYER_PREPARING");
		playerStartFilter.addAction("com.alnedex.hmread.PLAYER_START");
		// Error, pause and completion all map to one receiver, so these three player outcomes
		// share a single handling path unless it checks the action.
		playerErrorFilter.addAction("com.alnedex.hmread.PLAYER_ERROR");
		playerErrorFilter.addAction("com.alnedex.hmread.PLAYER_PAUSE");
		playerErrorFilter.addAction("com.alnedex.hmread.PLAYER_COMPLETE");
		stopChangeProgressFilter.addAction("com.alnedex.hmread.STOP_CHANGE_PROGRESS");
		stopFilter.addAction("com.alnedex.hmread.STOP");
		playerProgressFilter.addAction("com.alnedex.hmread.PLAYER_PROGRESS_CHANGED");
		playerPreparedFilter.addAction("com.alnedex.hmread.PLAYER_PREPARED");
		downloadCompleteFilter.addAction("com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");
		audioToTtFilter.addAction("com.alnedex.hmread.AUDIO_TO_TT");
		noPreviousChapterFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_AUDIO_CHAPTER");
		noPreviousChapterFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_TEXT_CHAPTER");
		// This registration is process-local: only intents sent through LocalBroadcastManager
		// inside this app reach these receivers. The battery receiver is not in this list; it uses
		// the system registration in onResume.
		LocalBroadcastManager.getInstance(this).registerReceiver(anchorChangeReceiver, anchorChangeFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(timePlayerReceiver, timePlayerFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(timerEndReceiver, timerEndFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(newAnchorTagReceiver, newAnchorTagFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(hideAnchorTagReceiver, hideAnchorTagFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(fontSizeReceiver, fontSizeFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(themeChangeReceiver, themeChangeFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(flipModeReceiver, flipModeFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(moreMenuReceiver, moreMenuFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(feedSuccessReceiver, feedSuccessFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(feedFailReceiver, feedFailFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(addBookmarkReceiver, addBookmarkFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(deleteBookmarkReceiver, deleteBookmarkFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadMenuReceiver, downloadMenuFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadNext50Receiver, downloadNext50Filter);
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadRestReceiver, downloadRestFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(changeFontReceiver, changeFontFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(prevChapterReceiver, prevChapterFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(nextChapterReceiver, nextChapterFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(textCatalogReceiver, textCatalogFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(listenBookReceiver, listenBookFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(audioChapterReceiver, audioChapterFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(ttsChapterReceiver, ttsChapterFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(noNextChapterReceiver, noNextChapterFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(externalResourcePreparingReceiver, externalResourcePreparingFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(externalResourcePreparedReceiver, externalResourcePreparedFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(playerPreparingReceiver, playerPreparingFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(playerStartReceiver, playerStartFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(playerErrorReceiver, playerErrorFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(stopChangeProgressReceiver, stopChangeProgressFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, stopFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(playerProgressReceiver, playerProgressFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(playerPreparedReceiver, playerPreparedFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadCompleteReceiver, downloadCompleteFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(audioToTtReceiver, audioToTtFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(noPreviousChapterReceiver, noPreviousChapterFilter);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notifier fires after the layout is set, so findViewById in onViewChanged sees the
		// new views; all three overloads behave alike.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields are assigned without null checks; an id missing from the layout leaves its field
		// null, and initView gets whatever was found.
		chapterNameText = ((TextView) hasViews.findViewById(R.id.chapter_name));
		bottomText = ((TextView) hasViews.findViewById(R.id.bottomText));
		timeText = ((TextView) hasViews.findViewById(R.id.timeText));
		batteryView = ((BatteryView) hasViews.findViewById(R.id.batteryView));
		downloadProgressText = ((TextView) hasViews.findViewById(R.id.download_progress));
		menuDownloadProgressText = ((TextView) hasViews.findViewById(R.id.menu_download_progress));
		readMenu = ((ReadMenuView) hasViews.findViewById(R.id.read_menu));
		rootView = ((ViewGroup) hasViews.findViewById(R.id.root));
		bookmarkImgView = ((ImageView) hasViews.findViewById(R.id.bookmarkImgView));
		contentView = ((ViewGroup) hasViews.findViewById(R.id.contentView));
		bookView = ((BookView) hasViews.findViewById(R.id.book_view));
		playerController = ((BookPlayerControllerView) hasViews.findViewById(R.id.book_player_controller));
		// bookReadView and progressBarLayout are kept as plain View, so no cast is involved for
		// them.
		bookReadView = hasViews.findViewById(R.id.book_read_view);
		recommendListenBookFragment = ((ViewGroup) hasViews.findViewById(R.id.recommend_listen_book_fragment));
		progressBarLayout = hasViews.findViewById(R.id.progressBarLayout);
		bottomAdView = ((LinearLayout) hasViews.findViewById(R.id.bottomAdView));
		// Called last, so every view field is assigned before initView runs.
		initView();
	}

	private void loadArguments() {
		// getIntent returns the current intent, so after setIntent this reads the replacement's
		// extras.
		Bundle extras_ = this.getIntent().getExtras();
		if (extras_ != null) {
			// A field is overwritten only when its key is present; missing keys leave earlier
			// values in place.
			if (extras_.containsKey("book")) {
				book = ((Book) extras_.getParcelable("book"));
			}
			// getInt returns a primitive, so without the containsKey guard an absent key would
			// reset chapterId to 0.
			if (extras_.containsKey("chapterId")) {
				chapterId = extras_.getInt("chapterId");
			}
			if (extras_.containsKey("isListen")) {
				isListen = extras_.getBoolean("isListen");
			}
			if (extras_.containsKey("from")) {
				from = extras_.getString("from");
			}
			if (extras_.containsKey("audioChapter")) {
				audioChapter = ((AudioChapter) extras_.getParcelable("audioChapter"));
			}
		}
		// Runs even when there are no extras, so initData is reached with whatever values the
		// fields already hold.
		initData();
	}

	@Override
	public void setIntent(Intent intent) {
		// Re-reads extras and re-runs initData for the replacement intent; the loaded values
		// change, but views stay bound.
		super.setIntent(intent);
		loadArguments();
	}

	@Override
	public void onDestroy() {
		// Each local receiver is removed using the same instance it was registered with. A
		// receiver left registered would stay in the process-wide LocalBroadcastManager and keep
		// this destroyed activity referenced.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(anchorChangeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(timePlayerReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(timerEndReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newAnchorTagReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(hideAnchorTagReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(fontSizeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(themeChangeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(flipModeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(moreMenuReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(feedSuccessReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(feedFailReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(addBookmarkReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteBookmarkReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadMenuReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadNext50Receiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadRestReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(changeFontReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(prevChapterReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(nextChapterReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(textCatalogReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(listenBookReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(audioChapterReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(ttsChapterReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(noNextChapterReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(externalResourcePreparingReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(externalResourcePreparedReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playerPreparingReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playerStartReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playerErrorReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stopChangeProgressReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playerProgressReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playerPreparedReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompleteReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(audioToTtReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(noPreviousChapterReceiver);
		// Called only after all unregistrations, so the receivers are detached before the parent
		// tears down.
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on each resume. BATTERY_CHANGED is sticky, so the receiver gets the current
		// battery state at once instead of waiting for the next change.
		registerReceiver(batteryReceiver, batteryFilter);
	}

	@Override
	public void onPause() {
		// Unregistered before super.onPause, pairing one-to-one with the onResume registration.
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so the
		// two calls must stay matched.
		unregisterReceiver(batteryReceiver);
		super.onPause();
	}

}
