/*
 * Audio catalog screen that merges a book's audio chapters and its remaining text chapters into
 * one list. initView starts the audio chapter load and the text catalog load. When the audio load
 * finishes and textCatalogLoaded is set, AudioCatalogLoadListener either builds the list directly or
 * first fetches purchase records, whose completion reaches onLoadFinish and builds the list.
 * trackPayment redraws the list and scrolls to the chapter last listened to.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.adapter.ChapterListAdapter;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.AudioChapterPresenter;
import com.alnedex.hmreader.app.book.presenter.strategy.CallHandlerProvider;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.mine.presenter.PurchaseRecordPresenter;
import com.alnedex.hmreader.app.mine.view.PurchaseRecordView;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Chapter;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioCatalogBaseActivity extends BaseActivity implements PurchaseRecordView {

	ListView chapterList;

	SimpleDraweeView coverView;

	ChapterListAdapter adapter;

	Book book;
	String siteId;

	boolean audioCatalogLoaded;
	/**
	 * Read by AudioCatalogLoadListener.onFinish, which builds the list or loads purchases only
	 * while this is true.
	 */
	boolean textCatalogLoaded;

	List<AudioChapter> audioChapters = new ArrayList<>();

	List<TextChapterInfo> textChapters = new ArrayList<>();

	/**
	 * Maps a purchased chapter id to "true"; the same map instance is handed to the adapter.
	 */
	Map<String, String> purchasedChapters = new HashMap<>();

	private TextChapterInfoCallback catalogCallback;
	/**
	 * buildChapterList only appends here and nothing in this class clears it, so each call adds
	 * another full set of entries.
	 */
	private List<Chapter> chapters = new ArrayList<Chapter>();

	// Lets the audio catalog load listener build the chapter list.
	static void buildChapterListFor(AudioCatalogBaseActivity activity) {
		activity.buildChapterList();
	}

	/**
	 * The slide-in animation is applied only when the context is an Activity, because
	 * overridePendingTransition exists only on Activity.
	 */
	public static void start(Context context, Book book, String siteId, Bundle extras) {
		Intent intent = new Intent(context, BookAudioCatalogActivity_.class);
		intent.putExtra("book", book);
		intent.putExtra("siteid", siteId);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.enter_from_bottom_anim, R.anim.activity_none);
		}
	}

	void initView() {
		applyTransparentToolbar();
		setTitleText("音频目录");

		// The audio load starts even when book is null, but the listener later reads book, so book
		// must be set before this completes.
		new AudioChapterPresenter(new AudioCatalogLoadListener(this)).loadAudioChapters(book);

		if (null != book) {
			CallHandlerProvider provider = PresenterFactory.createCallHandlerProvider(book);
			catalogCallback = new TextCatalogLoadCallback(this);
			provider.createCallHandler(book, siteId, catalogCallback);
			BlurredImageLoader.loadBlurredImage(appContext, book.absoluteCoverUrl(), coverView, 25);
		}

		setNavigationIcon(R.drawable.ic_action_close_white_normal);
	}

	/**
	 * Redraws the adapter, then finds the stored copy of the book and selects the first entry
	 * whose audio or text chapter id equals its listened audio chapter id. For example, with
	 * entries audio 5, audio 6, text 7 and a listened id of 6, index 1 is selected. If nothing
	 * matches, index 0 is selected.
	 */
	public void trackPayment() {
		try {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// A null book or missing list view throws here or below, and the catch block only
			// prints the error.
			Book b = BookHelper.getInstance().findBook(book.getBookId());
			if (b == null) {
				return;
			}
			int listenAudioChapterId = b.getListenAudioChapterId();
			int currentIndex = 0;
			for (int i = 0; i < chapters.size(); i++) {
				if ((chapters.get(i).getAudioChapter() != null && chapters.get(i).getAudioChapter().getChapterId() == listenAudioChapterId)
						|| (chapters.get(i).getTextChapter() != null && chapters.get(i).getTextChapter().getChapterId() == listenAudioChapterId)) {
					currentIndex = i;
					break;
				}
			}
			chapterList.setSelection(currentIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onRestart() {
		// Each time the activity restarts, the list is redrawn and scrolled back to the listened
		// chapter.
		trackPayment();
		super.onRestart();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				exitPage();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	public void exitPage() {
		finish();
		// The exit animation mirrors the one used in start.
		overridePendingTransition(R.anim.activity_none, R.anim.exit_to_bottom_anim);
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	void onChapterClick(Chapter chapter) {
		// The book source is recorded before any chapter opens; third-party novels also clear
		// their cached chapters first.
		BookSourceStore.setBookSource(book, siteId);

		if (book.isThirdNovel()) {
			ContentFileManager.clearCachedChapters(book.getBookId(), siteId, false);
		}
		AudioChapter audioChapter = chapter.getAudioChapter();
		if (audioChapter != null) {
			boolean isAudioChapterExist = ContentFileManager.getInstance().isChapterAudioComplete(audioChapter);
			boolean isNetworkAvailable = IflyHelper.isConnectNetwork(appContext);
			// An audio chapter opens when it is fully cached or the network is up; otherwise only
			// a toast is shown.
			if (!isAudioChapterExist && !isNetworkAvailable) {
				showToastResource(R.string.network_not_available);
			} else {
				BookReadListenActivity.startAudioChapter(this, book, chapter.getAudioChapter(), "from_book_audio_catalog", getLogExtras());
			}
		} else {
			// A chapter index that cannot be parsed falls back to 0, which opens the first text
			// chapter.
			int chapterIdx = NumberUtils.parseInt(chapter.getTextChapter().getChapterIndex(), 0);
			BookReadListenActivity.startListening(this, book, chapterIdx, "from_book_audio_catalog", getLogExtras());
		}
	}

	public void loadPurchaseRecords() {
		Logging.d("devuser", "loadPurchase");
		// Purchase records are loaded when online and refreshed when offline; results come back
		// through the PurchaseRecordView methods below.
		if (IflyHelper.isConnectNetwork(this)) {
			PurchaseRecordPresenter purchaseRecordPresenter = new PurchaseRecordPresenter(this);
			purchaseRecordPresenter.loadPurchaseRecords(book);
		} else {
			PurchaseRecordPresenter purchaseRecordPresenter = new PurchaseRecordPresenter(this);
			purchaseRecordPresenter.refreshPurchaseRecords(book);
		}
	}

	/**
	 * Audio entries are added first, tagged "2". Text chapters follow from the index equal to the
	 * last audio chapter's endTextChapterId, tagged "1". For example, with 3 audio chapters ending
	 * at 10 and 15 text chapters, text indices 10 to 14 are added, giving 8 entries.
	 */
	private void buildChapterList() {
		for (AudioChapter audioChapter : audioChapters) {
			Chapter chapter = new Chapter();
			chapter.setAudioChapter(audioChapter);
			chapters.add(chapter);
			chapter.setType("2");
		}
		int endTextChapterId = 0;
		if (!ListUtils.isEmpty(audioChapters)) {
			 endTextChapterId = audioChapters.get(audioChapters.size() - 1).getEndTextChapterId();
		}
		// Text chapters are added only when the end id is below the text chapter count. With no
		// audio chapters the end id is 0, so every text chapter is added.
		if (endTextChapterId < textChapters.size()) {
			for (int i = endTextChapterId; i < textChapters.size(); i++) {
				Chapter chapter = new Chapter();
				chapter.setTextChapter(textChapters.get(i));
				chapters.add(chapter);
				chapter.setType("1");
			}
		}
		adapter = new ChapterListAdapter(this, book, chapters, purchasedChapters);
		chapterList.setAdapter(adapter);
		// The title shows the total number of merged entries.
		setTitleText(getString(R.string.book_audio_catalog, chapters.size()));
		// trackPayment runs only after the adapter is attached, so the selection applies to the
		// new list.
		trackPayment();
	}

	@Override
	protected String getPageName() {
		return "PAGE_CATALOG_AUDIO";
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadFinish() {
		// This is the paid-book path: the list is built only after purchase records are done.
		hideLoadingLayout();
		Logging.d("devuser", "onEndQueryPurchaseRecord");
		buildChapterList();
	}

	@Override
	public void showRecords(List<PurchaseRecordInfo> result) {
		cachePurchaseRecords(result);
	}

	@Override
	public void showEmptyView() {
		Logging.d("devuser", "onFaildurePurchaseRecord");
	}

	/**
	 * A null or empty result leaves the map unchanged; a repeated chapter id simply overwrites its
	 * entry.
	 */
	public void cachePurchaseRecords(List<PurchaseRecordInfo> result) {
		if (purchasedChapters == null) {
			purchasedChapters = new HashMap<>();
		}
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				purchasedChapters.put(result.get(i).getChapterId(), "true");
			}
		}
	}
}
