/*
 * Shows a book's chapter list, highlights and scrolls to the chapter last read, and opens the
 * reader at a tapped chapter. Loading runs through a CallHandlerProvider that reports back to
 * onSuccess, onError and onFinish. For paid third-party books, purchase records are gathered into
 * purchasedChapters before refreshList builds the adapter. openChapter either sends a logged-out
 * user to login for an unpaid vt9 chapter or sets the book source and starts reading, resuming the
 * saved offset when the tapped chapter is the one last read.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.adapter.TextCatalogAdapter;
import com.alnedex.hmreader.app.book.presenter.strategy.CallHandlerProvider;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.app.mine.presenter.PurchaseRecordPresenter;
import com.alnedex.hmreader.app.mine.view.PurchaseRecordView;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextCatalogFragment extends BaseFragment implements TextChapterInfoCallback, PurchaseRecordView {
    TextCatalogAdapter adapter;
    List<TextChapterInfo> chapters;

    ListView listView;

    Book book;
    String siteId;
    private String from;

    CallHandlerProvider presenter;
    /**
     * Defaults are used until a shelf record says otherwise: chapter id "1", and position 1 when
     * no list entry matches.
     */
    String currentChapterId = "1";
    int currentPosition = 1;
    /**
     * This maps a purchased chapter id to "true". It only grows, because records are never
     * removed.
     */
    Map<String, String> purchasedChapters = new HashMap<>();

    /**
     * The book and site id go into the arguments under the keys that TextCatalogFragmentInjected
     * reads back. from is kept only in the field, not in the arguments.
     */
    public static Fragment newInstance(Book book, String siteId, String from, Bundle logExtras) {
        TextCatalogFragment fragment = new TextCatalogFragmentInjected();
        Bundle args = new Bundle(logExtras);
        args.putParcelable("book", book);
        args.putString("siteid", siteId);
        fragment.setArguments(args);
        fragment.from = from;
        return fragment;
    }

    /**
     * A new provider is created for each load, and this fragment is passed as the callback. The
     * reload listener later reuses the same presenter, book and siteId.
     */
    void loadChapters() {
        presenter = PresenterFactory.createCallHandlerProvider(book);
        presenter.createCallHandler(book, siteId, this);

        setOnClickReloadListener(new TextCatalogReloadListener(this));
    }

    // TextChapterInfoCallback.onStart() is met by the inherited Fragment.onStart().
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void onSuccess(List<TextChapterInfo> chapterInfos, String siteId) {
        // The site id from the result replaces the requested one, so openChapter and the unlock
        // path use the site that actually served the catalog.
        this.siteId = siteId;
        if (isAdded()) {
            this.chapters = chapterInfos;
        }
        // vt9 books and free or non-third-party books are shown at once. Paid third-party books
        // first load purchase records, from the network when connected and from stored records
        // when offline. In that case the list is left for a later refreshList call, such as the
        // one in onLoadFinish.
        if (book.isVt9Book()) {
            refreshList();
        } else {
            if (presenter.isThirdParty() && !book.isFree()) {
                if (IflyHelper.isConnectNetwork(getActivity())) {
                    new PurchaseRecordPresenter(this).loadPurchaseRecords(book);
                } else {
                    new PurchaseRecordPresenter(this).refreshPurchaseRecords(book);
                }
            } else {
                refreshList();
            }
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
        refreshList();
    }

    /**
     * A new adapter is built on every call so that it picks up the current chapters,
     * currentChapterId and purchasedChapters. Nothing happens for an empty list or after the view
     * is destroyed.
     */
    public void refreshList() {
        if (chapters != null && chapters.size() > 0) {
            if (listView != null) {
                adapter = new TextCatalogAdapter(getContext(), chapters, currentChapterId, book, purchasedChapters);
                listView.setAdapter(adapter);
                scrollToCurrentChapter();
            }
        }
    }

    /**
     * 加载当前章节id
     */
    private void loadCurrentChapterId() {
        // The shelf copy of the book holds the reading progress. A book that is not on the shelf
        // keeps the previous currentChapterId.
        Book book = BookHelper.getInstance().findBook(this.book.bookId);
        if (book != null) {
            currentChapterId = String.valueOf(book.getReadTextChapterId());
        }
    }

    /**
     * Does a linear search for the entry whose chapter index equals the last-read chapter id. For
     * example, if chapter 5 was read last and the entry at index 4 has index "5", the list selects
     * position 4. With no match, the previous currentPosition is kept.
     */
    public void scrollToCurrentChapter() {
        loadCurrentChapterId();
        if (StringUtils.isBlank(currentChapterId) || chapters == null || listView == null || adapter == null) {
            return;
        }
        int count = chapters.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            TextChapterInfo chapterInfo = chapters.get(i);
            if (chapterInfo != null && currentChapterId.equals(chapterInfo.getChapterIndex())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            currentPosition = index;
        }
        adapter.setSelectedChapterIndex(currentChapterId);
        adapter.notifyDataSetChanged();
        listView.setSelection(currentPosition);
    }

    @Override
    public void onResume() {
        // This runs before super.onResume so that progress made in the reader is highlighted on
        // return. Before the adapter exists it returns early.
        scrollToCurrentChapter();
        super.onResume();
    }

    @Override
    public void onError(IflyException e) {
        showLoadingErrorView(e);
    }

    @Override
    public void onFinish() {
        hideLoadingView();
    }

    void openChapter(int position) {
        TextChapterInfo localInfo = chapters.get(position);
        // The tapped entry is looked up again in the catalog manager under the book's current
        // source, so the unpaid flag comes from that copy. A null result skips the login check.
        TextChapterInfo info = ChapterCatalogManager.getInstance().findChapterById(book, BookSourceStore.getBookSourceOf(book), localInfo.getChapterId());
        boolean login = UserManager.getInstance().isLoggedIn();
        if (info != null && book.isVt9Book() && info.isUnpaid() && !login) {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                LoginActivity.startLogin(activity, activity, new TextCatalogUnlockResultListener(this, localInfo));
            }
        } else {
            if (BookHelper.getInstance().isOnShelf(book.getBookId())) {
                book.setVisibility(true);
            }
            // The chosen site becomes the book's source and that site's cached chapters are
            // cleared before reading starts.
            BookSourceStore.setBookSource(book, siteId);
            ContentFileManager.clearCachedChapters(book.getBookId(), siteId, false);
            // A chapter index that cannot be parsed falls back to chapter 1.
            int chapterId = NumberUtils.parseInt(chapters.get(position).getChapterIndex(), 1);
            //缓存的章节偏移
            Book shelfBook = BookHelper.getInstance().findBook(book.getBookId());
            // The saved offset is reused only for the same chapter. For example, if the shelf is
            // at chapter 12 with offset 3400, tapping chapter 12 resumes at 3400, while tapping 13
            // starts at 0.
            if (shelfBook != null && shelfBook.getReadTextChapterId() == chapterId) {
                int cachedOffset = shelfBook.getReadTextChapterOffset();
                BookReadListenActivity.startFromTextCatalog(getContext(), book, chapterId, cachedOffset, getLogBundle());
            } else {
                BookReadListenActivity.startFromTextCatalog(getContext(), book, chapterId, 0, getLogBundle());
            }
        }
    }

    @Override
    public void showRecords(List<PurchaseRecordInfo> recordList) {
        setPurchasedChapters(recordList);
    }

    @Override
    public void showEmptyView() {
    }

    public void setPurchasedChapters(List<PurchaseRecordInfo> recordList) {
        // A null or empty record list adds nothing. Earlier entries stay, so repeated loads
        // accumulate purchased chapters.
        if (purchasedChapters == null) {
            purchasedChapters = new HashMap<>();
        }
        if (null != recordList && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                purchasedChapters.put(recordList.get(i).getChapterId(), "true");
            }
        }
    }
}
