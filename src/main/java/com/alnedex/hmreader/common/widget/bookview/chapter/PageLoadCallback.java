/*
 * Applies a loaded chapter, or a failure, to the reading model for one chapter index, and drops
 * results for any Book other than the reader's current one. On success, refreshChapterLayout gets
 * the first chance to take over. Otherwise the chapter is stored only if none was stored or the
 * stored one is paid, and the nearby page view is updated, moving the current page to the first or
 * last page depending on flip direction. On failure the code may open a purchase flow for the
 * current chapter or else show an error status. Both paths report timing through
 * uploadChapterLoadResult.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.app.Activity;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.bookview.renderer.PageRenderer;

class PageLoadCallback implements ChapterLoadListener {
    final BookChapterModel reader;
    /**
     * Wall-clock start of the load, used to compute the reported duration.
     */
    final long startTime;
    /**
     * Only passed through to the load report.
     */
    final boolean preload;
    /**
     * Chapter number that keys reader.chapters and reader.pageViews; it is 1-based, since
     * chapterInfos is read at index - 1.
     */
    final int index;

    PageLoadCallback(BookChapterModel reader, long startTime, boolean preload, int index) {
        this.reader = reader;
        this.startTime = startTime;
        this.preload = preload;
        this.index = index;
    }

    @Override
    public void onLoadStart(Book book) {

    }

    @Override
    public void onLoadSuccess(Book book, TextChapter chapter) {
        // Reference comparison: once the reader holds a different Book object, a late result for
        // the old one is ignored.
        if (book != reader.book) {
            return;
        }
        final long duration = System.currentTimeMillis() - startTime;
        // A null chapter is routed into onLoadError, so the duration is reported once, as a
        // failure with a local error code.
        if (chapter == null) {
            IflyException ex = new IflyException("-9999", "加载章节失败");
            onLoadError(book, ex);
        } else {
            reader.uploadChapterLoadResult(duration, preload, true, null);
            //刷新当前章节，重新排版
            if (reader.refreshChapterLayout(index, chapter)) {
                int oldChapterIndex = reader.chapterIndex;
                int oldPageIndex = reader.pageIndex;
                reader.addChapter(chapter);
                reader.bookView.resetPages();
                reader.dispatchPageChanged(oldChapterIndex, oldPageIndex, reader.chapterIndex, reader.pageIndex, false);
                return;
            }
            // Called before the map is read, as in onLoadError.
            reader.ensureChapters();
            TextChapter lastLoadedChapter = reader.chapters.get(index);
            //未加载过或由试读转为付费的章节才刷新界面
            boolean needRefresh = lastLoadedChapter == null || TextChapter.isPayChapter(book, lastLoadedChapter);
            if (!needRefresh) {
                return;
            }

            reader.chapters.put(index, chapter);
            // Chapters two or more away from the current one lose their page view, so only the
            // current and adjacent chapters keep renderers. For example, with current chapter 5,
            // loading 7 removes its view, while loading 6 updates it.
            if (Math.abs(reader.chapterIndex - index) >= 2) {
                reader.pageViews.remove(index);
            } else {
                PageRenderer pageView = reader.pageViews.get(index);
                if (pageView != null) {
                    boolean isPayChapter = TextChapter.isPayChapter(book, chapter);
                    if (isPayChapter) {
                        // A paid chapter is shown from page 0, with status 3 when the book is
                        // charged as a whole and 4 otherwise.
                        int pageState = book.isChargeByBook() ? 3 : 4;
                        pageView.updatePage(pageState, chapter, 0);
                        //重新定位当前章节
                        if (index == reader.chapterIndex) {
                            int oldChapterIndex = reader.chapterIndex;
                            int oldPageIndex = reader.pageIndex;
                            reader.pageIndex = 0;
                            reader.onPageIndexChanged(oldChapterIndex, oldPageIndex, "loadChapter1", "");
                            reader.dispatchPageChanged(oldChapterIndex, oldPageIndex, reader.chapterIndex, reader.pageIndex, false);
                        }
                        return;
                    }

                    int totalPages = chapter.getPagesCount();
                    // 当前章节按翻页方向显示首页或末页，前面的章节显示末页，后面的章节显示首页
                    boolean first = index == reader.chapterIndex ? reader.flipDirection >= 0 : reader.chapterIndex <= index;
                    if (index == reader.chapterIndex) {
                        if (first) {
                            int oldChapterIndex = reader.chapterIndex;
                            int oldPageIndex = reader.pageIndex;
                            // Listeners are notified only when the page index actually changes.
                            if (reader.pageIndex != 0) {
                                reader.pageIndex = 0;
                                reader.onPageIndexChanged(oldChapterIndex, oldPageIndex, "loadChapter2", "");
                                reader.dispatchPageChanged(oldChapterIndex, oldPageIndex, reader.chapterIndex, reader.pageIndex, false);
                            }
                        } else {
                            if (reader.pageIndex != totalPages - 1) {
                                int oldChapterIndex = reader.chapterIndex;
                                int oldPageIndex = reader.pageIndex;
                                reader.pageIndex = totalPages - 1;
                                // Guards an empty chapter: with 0 pages, totalPages - 1 is -1,
                                // which is clamped to 0.
                                if (reader.pageIndex < 0) {
                                    reader.pageIndex = 0;
                                }
                                reader.onPageIndexChanged(oldChapterIndex, oldPageIndex, "loadChapter3", "");
                                reader.dispatchPageChanged(oldChapterIndex, oldPageIndex, reader.chapterIndex, reader.pageIndex, false);
                            }
                        }
                    }


                    // The same first-or-last choice picks the page shown in the renderer, with
                    // status 2, also clamped to 0 for an empty chapter.
                    int pageIndex = first ? 0 : (totalPages - 1);
                    pageView.updatePage(2, chapter, pageIndex < 0 ? 0 : pageIndex);
                    // The last-page ad is refreshed after the page view changes.
                    reader.updateLastPageAd();
                }
            }
        }
    }

    @Override
    public void onLoadError(Book book, IflyException e) {
        if (book != reader.book) {
            return;
        }
        final long duration = System.currentTimeMillis() - startTime;
        reader.uploadChapterLoadResult(duration, preload, false, e);

        reader.ensureChapters();
        // On failure the UI changes only when nothing is stored for this index, so an earlier
        // successful copy stays visible.
        TextChapter chapter = reader.chapters.get(index);
        if (chapter == null) {
            if (Math.abs(reader.chapterIndex - index) >= 2) {
                reader.pageViews.remove(index);
            } else {
                //当在跨章时，弹出付费界面
                boolean showPayDialog = false;
                // A purchase is considered only when the failed chapter is the current one.
                boolean crossChapter = index == reader.chapterIndex;
                if (crossChapter) {
                    // chapterInfos is 0-based, so the 1-based index is shifted by one.
                    TextChapterInfo textChapterInfo = ListUtils.getItem(reader.chapterInfos, index - 1);
                    if (textChapterInfo != null) {
                        TextChapterInfo nChpterInfo = ChapterCatalogManager.getInstance().findChapterById(book, "", textChapterInfo.getChapterId());
                        boolean isLogin = UserManager.getInstance().isLoggedIn();
                        // The purchase flow opens only for a book where isVt9Book holds, whose
                        // catalog entry is unpaid, and only while no user is logged in.
                        if (nChpterInfo != null && book.isVt9Book() && nChpterInfo.isUnpaid() && !isLogin) {
                            // The cast expects the book view's context to be an Activity; the
                            // instanceof check then limits the purchase flow to BaseActivity
                            // hosts.
                            Activity activity = (Activity) reader.bookView.getContext();
                            if (activity != null && activity instanceof BaseActivity) {
                                reader.buyChapter((BaseActivity) activity, book, index);
                                showPayDialog = true;
                            }
                        }
                    }
                }
                // Without a purchase flow, the page view shows status 6 when connected and the
                // book is a third-party novel, otherwise 5, matching ActivityResultHandler.
                if (!showPayDialog) {
                    PageRenderer pageView = reader.pageViews.get(index);
                    if (pageView != null) {
                        int pageStatus = IflyHelper.isConnectNetwork(HMApp.getInstance()) && book.isThirdNovel() ? 6 : 5;
                        pageView.updatePage(pageStatus, null, 0);
                    }
                }
            }
        }
    }
}
