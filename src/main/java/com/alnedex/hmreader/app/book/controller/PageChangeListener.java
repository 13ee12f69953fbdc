/*
 * Handles page flips in the book view for the read fragment. On each change it reports entering a
 * new chapter when the index changed. It updates the expiry display, chapter index, menu link,
 * progress, title and bookmark icon, then saves progress. It may then show a VIP discount tip and
 * refreshes the chapter when page 0 is shown. Loading a paid chapter is handed to the fragment's
 * VIP check.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.widget.bookview.chapter.ChapterPageListener;

class PageChangeListener implements ChapterPageListener {

    final BookReadFragment fragment;

    PageChangeListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int oldChapterIndex, int chapterSize, int chapterIndex, int pageIndex) {
        // Audio counts as local if it is cached or downloaded; the flag is used only to suppress
        // the VIP tip below.
        boolean hasCachedAudio = ContentFileManager.getInstance().hasCachedAudio(fragment.book.bookId, chapterIndex);
        boolean hasDownloadedAudio = ContentFileManager.getInstance().hasDownloadedAudio(fragment.book.bookId, chapterIndex);

        boolean hasLocalAudio = false;
        if (hasCachedAudio || hasDownloadedAudio) {
            hasLocalAudio = true;
        }

        // Null when the page model has no current chapter, which selects the fallback branches
        // below.
        TextChapter textChapter = fragment.pageModel.getCurrentChapter();

        // Reported only when the flip crossed into another chapter, for example from 4 to 5, not
        // on flips within chapter 5.
        if (oldChapterIndex != chapterIndex) {
            BookReadStatAPI.reportEnterNewChapter(fragment.getLogPage(), fragment.book, chapterIndex, fragment.getArguments());
        }

        //设置当前章节标题
        if (textChapter == null) {
            // Both branches store the same chapter index; they differ only in the chapter passed
            // to showExpired.
            fragment.showExpired(null, "onBookPageChanged 1");
            fragment.chapterIndex = chapterIndex;
        } else {
            fragment.showExpired(textChapter, "onBookPageChanged 2");
            fragment.chapterIndex = chapterIndex;
        }

        //设置书籍菜单栏当前章节链接地址
        if (textChapter != null) {
            // The chapter's own index is 1-based while chapterInfos is 0-based, hence the minus
            // one: "3" reads item 2, and an unparsable index becomes -1, giving position -2.
            String currentIndex = textChapter.getChapterIndex();
            TextChapterInfo chapterInfo = ListUtils.getItem(
                    fragment.chapterInfos, NumberUtils.parseInt(currentIndex, -1) - 1);
            // A missing info entry sets the menu link to null.
            String resUrl = chapterInfo == null ? null : chapterInfo.getUrl();
            fragment.readMenu.setNetworkUrl(resUrl);

            int curPage = fragment.pageModel.getPageIndex();
            fragment.setCurrentProgress(
                    fragment.chapterInfos, textChapter, curPage, "onPageFlipEnd");
        } else {
            // Without a chapter, the index just stored from the listener is used, with the same
            // 1-based offset.
            TextChapterInfo chapterInfo = ListUtils.getItem(
                    fragment.chapterInfos, fragment.chapterIndex - 1);
            String resUrl = chapterInfo == null ? null : chapterInfo.getUrl();
            fragment.readMenu.setNetworkUrl(resUrl);
            fragment.setCurrentProgress(fragment.chapterInfos, fragment.chapterIndex);
        }
        // The title always comes from the listener's index, whichever branch ran above.
        fragment.setChapterTitle(ListUtils.getItem(fragment.chapterInfos, chapterIndex - 1));

        //书签
        if (textChapter != null) {
            // Bookmark visibility changes only when a chapter is loaded; otherwise the icon keeps
            // its last state.
            boolean marked = fragment.getBookmarkManager().isPageMarked(fragment.book.getBookId(), fragment.pageModel.getCurrentPageInfo());
            fragment.bookmarkImageView.setVisibility(marked ? View.VISIBLE : View.GONE);
        }

        //保存阅读进度
        fragment.saveProgress();

        // Per-book VIP type, or null if none was saved; VipBookConfirmListener writes it under the
        // same key.
        String vipType = PreferenceUtils.getInstance().getString("book_vip_type_" + fragment.book.bookId, null);
        boolean addedToShelf = BookHelper.getInstance().isOnShelf(fragment.book.bookId);
        int curIndex = chapterIndex;
        // An unparsable start chapter becomes 0, so any non-negative chapter index counts as at or
        // past it.
        int startChapter = NumberUtils.parseInt(fragment.book.startChargeChapter, 0);
        boolean isStartChapterFlipped = (startChapter <= curIndex);
        // The discount tip needs all five conditions: the book is on the shelf, a VIP type is
        // saved, the chapter is at or past the charge start, there is no local audio, and the type
        // is a discount for this book.
        if (addedToShelf && vipType != null && isStartChapterFlipped && !hasLocalAudio &&
                VipHelper.isDiscountVipType(vipType, fragment.book.vipBookType)) {
            String message = fragment.getString(R.string.vip_book_type_other_to_free);
            fragment.showBookVipTip(message, null, null);
        }

        //切换到新章节的第一页时刷新当前章节
        if (pageIndex == 0 && textChapter != null) {
            // Any arrival at page 0 triggers this, including a flip back within the same chapter,
            // because the old index is not checked.
            fragment.refreshCurrentChapter(textChapter.getChapterId());
        }
    }

    @Override
    public void loadPayChapter(TextChapter textChapter, int chapterIndex, OrderListener listener) {
        // Paid-chapter loading goes through the fragment's VIP type check with the given listener.
        fragment.checkVipTypeAndLoad(textChapter, chapterIndex, listener);
    }
}
