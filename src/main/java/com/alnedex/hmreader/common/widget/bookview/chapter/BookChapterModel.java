/*
 * Tracks the reader's position as a chapter index plus a zero-based page index and turns it into
 * three page drawers for the book view: the page before, the current page and the page after.
 * Chapter text arrives through the loader and is laid out for the view's content height. It is
 * then cached by chapter index in a sparse array, and placeholder renderers kept under the same
 * index are either filled in or dropped. Each page turn moves the position, posts a page-change
 * task to the UI thread, requests the neighbouring chapters, frees far ad bitmaps and refreshes
 * the banner ad tied to a chapter's last page. Paid chapters go through a purchase path on the
 * page-change listener. While the buying or loadingBook flag is set, both flip-state queries
 * report 3. No drawer may be built until hasPages sees a chapter index, a page index or pending
 * offset, a book and a loader.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.bean.Range;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.ViewUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.ad.baidu.BannerAdView;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.widget.bookview.BookView;
import com.alnedex.hmreader.common.widget.bookview.PageDataModel;
import com.alnedex.hmreader.common.widget.bookview.PageDrawer;
import com.alnedex.hmreader.common.widget.bookview.gesture.PageTurnCallback;
import com.alnedex.hmreader.common.widget.bookview.renderer.PageRenderer;

import java.util.ArrayList;
import java.util.List;

public class BookChapterModel implements BookView.FlipStateListener, PageTurnCallback, PageDataModel {
    /**
     * Fetches chapter content. It must be set before hasPages can report true, and it is handed
     * the chapter list whenever either the loader or the list is set.
     */
    private ChapterLoader loader;
    Book book;

    /**
     * 章节
     */
    List<TextChapterInfo> chapterInfos;

    /**
     * 保存的章节内容信息
     */
    SparseArray<TextChapter> chapters = new SparseArray<>();

    /**
     * 保存的视图信息, 用来绘制
     */
    SparseArray<PageRenderer> pageViews = new SparseArray<>();

    /**
     * 当前页面
     */
    int chapterIndex = -2;
    /**
     * The value -2 on these indices means no position has been set yet, and hasPages checks for
     * exactly that value. Chapter indices are treated as running from 1 up to the catalog size.
     */
    int pageIndex = -2;

    /**
     * Holds one text range within a single chapter, stored together with that chapter's index, so
     * getRange returns it only for that chapter and null for every other chapter.
     */
    private Range range;
    private int rangeChapterIndex;
    /**
     * Set to 1 by a forward turn, -1 by a backward turn and 0 by an external jump. onChapterLoaded
     * uses its sign to choose whether a newly arrived current chapter opens on its first page or
     * its last.
     */
    int flipDirection = 0;

    /**
     * Receives page-change notices and runs the purchase of paid chapters. loadPayChapter returns
     * without doing anything while this listener is null.
     */
    ChapterPageListener layoutListener;
    private PageListener listener;
    private boolean firstRequest = true;

    /**
     * The banner currently attached for the current chapter. Flip-state changes hide it, and it is
     * shown only at rest on that chapter's last page.
     */
    BannerAdView lastPageAd;
    boolean showAdWithTitle;
    public boolean adAlignBottom;
    /**
     * Read only when the catalog is empty: the current renderer then gets type 5 if mode is 2, and
     * type 1 otherwise.
     */
    private int mode = 1;
    /**
     * One banner per chapter index. releaseFarPages drops every entry more than one chapter away
     * from the current one.
     */
    private SparseArray<BannerAdView> adViews = new SparseArray<>();
    public BookView bookView;
    /**
     * Snapshots of ad views, keyed by chapter index and returned by getCachedBitmap. Each one is
     * recycled when its entry is dropped.
     */
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    ViewGroup container;

    boolean buying = false; //正在购买书籍
    boolean loadingBook = false; //正在登录并繁忙
    /**
     * refreshChapterLayout converts this pending offset to a page index with offset2PageIndex once
     * the chapter is laid out; -2 means no offset is pending.
     */
    private int pendingPageIndex = -2; //待加载页的文本偏移
    BaseActivity host;
    /**
     * Ad views are added and removed through posts to this main-looper handler, so the changes run
     * on the UI thread whichever thread triggered them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registers itself as the flip-state listener so that ad visibility follows page flips. The
     * two ad flags come from online parameters, and Boolean.parseBoolean yields false for null or
     * for any text other than "true" in any case.
     */
    public BookChapterModel(BaseActivity host, BookView bookView, ViewGroup container) {
        this.bookView = bookView;
        this.bookView.setFlipStateChangedListener(this);
        this.container = container;
        showAdWithTitle = Boolean.parseBoolean(FlowerCollector.getOnlineParams(bookView.getContext(), "book_last_page_ad_with_title"));
        adAlignBottom = Boolean.parseBoolean(FlowerCollector.getOnlineParams(bookView.getContext(), "book_last_page_ad_align_bottom"));
        this.host = host;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 更新范围
     *
     * @param range        节点范围
     * @param chapterIndex 第几章
     */
    public void updateRange(Range range, int chapterIndex) {
        // Does nothing when the same range is set again for the same chapter; Range.equals decides
        // whether the ranges are the same.
        if (!(chapterIndex == rangeChapterIndex && this.range != null && this.range.equals(range))) {

            Range oldRange = this.range;
            this.range = range;
            rangeChapterIndex = chapterIndex;
            // pageOffset is the current chapter minus the range's chapter: 1 means the range lies
            // in the previous chapter, -1 in the next, and 0 in the current one. For example,
            // current chapter 5 with the range in chapter 4 gives 1.
            final int pageOffset = this.chapterIndex - chapterIndex;
            final int moveDirection = bookView.getMoveDirection();

            boolean refresh = false;
            // Clearing the range repaints only when the old range belonged to the chapter being
            // shown.
            if (range == null) {
                if (oldRange != null && pageOffset == 0) { //当前章节解除范围限制
                    refresh = true;
                }
            } else if (pageOffset == 1 && this.pageIndex == 0 && moveDirection == 2) { //上一章最后一页
                TextChapter lastChapter = getChapter(chapterIndex);
                if (lastChapter == null) {
                    refresh = false;

                } else if (TextChapter.isPayChapter(book, lastChapter)) { //收费
                    refresh = false;

                } else {
                    int pageCount = lastChapter.getPagesCount();
                    // range.end is treated as exclusive, so end - 1 is the last offset inside the
                    // range.
                    int lastPageIndex = lastChapter.offset2PageIndex(range.end - 1);
                    refresh = pageCount - 1 == lastPageIndex;
                }

            } else if (pageOffset == -1 && moveDirection == 1) { //下一章第一页
                // The range is in the next chapter and the move direction is 1. Pages are
                // repainted only if the reader is on the current chapter's last page and the range
                // starts on the next chapter's first page. Unloaded or paid chapters skip the
                // repaint.
                TextChapter chapter = getChapter(this.chapterIndex);
                TextChapter nextChapter = getChapter(chapterIndex);
                if (chapter == null || TextChapter.isPayChapter(book, chapter)) { //当前章节是收费章节,不需要刷新
                    refresh = false;

                } else if (nextChapter == null || TextChapter.isPayChapter(book, nextChapter)) { //下一章节是收费章节,不需要刷新
                    refresh = false;

                } else {
                    int pageCount = chapter.getPagesCount();
                    int nextChapterCurrentStart = nextChapter.offset2PageIndex(range.start);
                    refresh = this.pageIndex == pageCount - 1 && nextChapterCurrentStart == 0;
                }

            } else if (pageOffset == 0) {
                TextChapter chapter = getChapter(this.chapterIndex);
                if (chapter == null || TextChapter.isPayChapter(book, chapter)) {
                    refresh = false;

                } else {
                    int rangeStartPageIndex = chapter.offset2PageIndex(range.start);
                    int rangeEndPageIndex = chapter.offset2PageIndex(range.end - 1);
                    if (rangeEndPageIndex == this.pageIndex || rangeStartPageIndex == this.pageIndex) {
                        // 范围的起点或终点在当前页
                        refresh = true;

                    } else if (rangeEndPageIndex > this.pageIndex && rangeStartPageIndex < this.pageIndex) {
                        // 范围跨过当前页
                        refresh = true;

                    } else if (rangeEndPageIndex == this.pageIndex - 1 && moveDirection == 2) {
                        // 范围在前一页结束
                        refresh = true;

                    } else if (rangeStartPageIndex == this.pageIndex + 1 && moveDirection == 1) {
                        // 范围从后一页开始
                        refresh = true;
                    }
                }
            }

            // refreshPages makes the book view redraw its drawers with the new range.
            if (refresh) {
                Log.d("HMBookChapterModel", "新算法:正在刷新");
                bookView.refreshPages();
            } else {
                Log.d("HMBookChapterModel", "新算法:不需要刷新");
            }
        }
    }

    public Range getRange(int chapterIndex) {
        return chapterIndex == rangeChapterIndex ? range : null;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * 设置页面监听器
     *
     * @param listener 页面监听器
     */
    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Returns null until the current chapter has been cached by addChapter or onChapterLoaded.
     */
    public TextChapter getCurrentChapter() {
        ensureChapters();
        return chapters.get(chapterIndex);
    }

    public TextChapter getChapter(int chapterIndex) {
        ensureChapters();
        return chapters.get(chapterIndex);
    }

    public TextChapter.PageInfo getCurrentPageInfo() {
        TextChapter chapter = getCurrentChapter();
        // Paid chapters are treated as having no page, so callers get null for them as well as for
        // unloaded chapters.
        return (chapter == null || TextChapter.isPayChapter(book, chapter)) ? null : chapter.getPage(pageIndex);
    }

    /**
     * 调整页码(设置跳转的页码)
     * @param pageIndex 跳转的页码
     */
    public void setPageIndex(int pageIndex) {
        // Indices outside 0..pageCount-1 are ignored silently, as are unloaded or paid chapters.
        // resetPages makes the view rebuild its drawers from the new index.
        TextChapter chapter = getCurrentChapter();
        if (chapter == null || TextChapter.isPayChapter(book, chapter)) {
            return;
        }

        int pageCount = chapter.getPagesCount();
        if (pageIndex >= 0 && pageIndex < pageCount) {
            this.pageIndex = pageIndex;
            bookView.resetPages();
        }
    }

    public void setPageChangeListener(ChapterPageListener listener) {
        this.layoutListener = listener;
    }

    /**
     * 设置书籍章节加载器
     *
     * @param loader 加载器
     */
    public void setLoader(ChapterLoader loader) {
        // The loader must not be null, because setChapters is called on it directly. The list
        // passed on may still be null if setChapterInfos has not run yet.
        this.loader = loader;
        this.loader.setChapters(chapterInfos);
    }


    /**
     * 设置章节列表
     *
     * @param chapters 章节列表
     */
    public void setChapterInfos(List<TextChapterInfo> chapters) {
        this.chapterInfos = chapters;
        if (this.loader != null) {
            this.loader.setChapters(chapters);
        }
    }

    /**
     * 设置书籍
     *
     * @param book 书籍
     */
    public void setBook(Book book) {
        // A first or different book discards the catalog and the shown ad. The chapter and
        // renderer caches are cleared even when the same book is set again.
        Book oldBook = this.book;
        this.book = book;
        if (oldBook == null || !oldBook.equals(book)) {
            chapterInfos = null;
            dismissAd();
        }
        chapters.clear();
        pageViews.clear();
    }

    /**
     * 由外部调用,用于初始化时更新章节和页码
     *
     * @param chapterIndex 要加载的章节号
     * @param pageIndex    要加载的页码
     * @return 判断是否有更新, true为更新了,false为没有更新
     */
    public boolean updateChapterAndPage(int chapterIndex, int pageIndex) {
        boolean ret = false;
        // Refused while a purchase is running, so the position cannot move underneath it.
        if (buying) { //正在购买
            ret = false;
        } else {
            int lastPageIndex = this.pageIndex;
            int lastChapterIndex = this.chapterIndex;

            this.chapterIndex = chapterIndex;
            this.pageIndex = pageIndex;

            // Only writes a log line of the move; nothing is redrawn here.
            onPageIndexChanged(lastChapterIndex, lastPageIndex, "initChapterAndPageInfo", "");

            // Resetting to 0 means that a current chapter arriving afterwards opens on its first
            // page, through the flipDirection >= 0 branch of onChapterLoaded.
            flipDirection = 0;
            // Notifies the listener only if a valid earlier position existed, so the first call,
            // made from -2/-2, sends no notice.
            if (lastPageIndex >= 0 && lastChapterIndex >= 0) { //提示外部,页码信息更新
                if (this.layoutListener != null) {
                    this.layoutListener.onPageChanged(lastChapterIndex, lastPageIndex, this.chapterIndex, this.pageIndex);
                }
            }
            ret = true;
        }
        return ret;
    }

    /**
     * 设置初始页的文本偏移, 章节加载后换算成页码
     *
     * @param pageIndex 初始页的文本偏移
     */
    public void setInitialPage(int pageIndex) {
        // hasPages accepts this pending offset in place of a page index, so drawers can be built
        // while pageIndex is still -2.
        this.pendingPageIndex = pageIndex;
    }

    /**
     * 添加章节内容信息(文本)
     *
     * @param chapter 章节信息
     */
    public void addChapter(TextChapter chapter) {
        if (chapter != null) {
            // Pages are laid out before caching so that page counts are ready for the flip checks.
            // Unlike onChapterLoaded, this method leaves the placeholder renderers untouched.
            int pageHeight = this.bookView.getContentCanvasHeight();
            chapter.tryLayoutPages(pageHeight);

            // An index string that cannot be parsed becomes -1. The chapter is dropped unless
            // isValidChapterIndex accepts the index.
            int chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), -1);
            if (TextChapter.isValidChapterIndex(chapterIndex)) {
                this.chapters.put(chapterIndex, chapter);
            }
        }
    }

    /**
     * 确保内容节点不为空
     */
    final void ensureChapters() { //这里会为空吗?
        // Recreates the array if it is null. The getters and both flip-state queries call this
        // before they read.
        if (this.chapters == null) {
            this.chapters = new SparseArray<>();
        }
    }

    //region 页面可用状态

    /**
     * 向后是否可以翻页
     *
     * @return 翻页状态
     */
    @Override
    public int getNextState() {
        // Returns 3 while a login or purchase is busy, or while the catalog is empty. It returns 0
        // when no further page exists and 1 otherwise.
        if (loadingBook || buying) {
            return 3;
        }

        if (ListUtils.isEmpty(chapterInfos)) {
            return 3;
        }

        ensureChapters();
        int maxCount = ListUtils.size(chapterInfos);

        int ret = 1;

        // chapterIndex equal to the catalog size is the last chapter. There a next page exists
        // only if the chapter is loaded, free and not on its last page. For example, with size 10
        // and chapter 10 having 8 pages, page 6 gives 1 and page 7 gives 0.
        if (chapterIndex > maxCount) { //已经达到书籍的尽头
            ret = 0;

        } else if (chapterIndex == maxCount) { //已经到达最后一章了
            TextChapter chapter2 = chapters.get(chapterIndex);
            if (chapter2 == null || TextChapter.isPayChapter(book, chapter2)) {
                ret = 0;

            } else {
                int pageCount2 = chapter2.getPagesCount();
                if (pageIndex < pageCount2 - 1) { //还有下一页
                    ret = 1;

                } else { //没有下一页了
                    ret = 0;
                }
            }
        } else {
            // Any earlier chapter reports 1 even when the next chapter is not loaded, because
            // createPrevDrawer then builds a placeholder and requests that chapter.
            ret = 1;
        }
        return ret;
    }

    /**
     * 向前是否可以翻页
     *
     * @return 翻页状态
     */
    @Override
    public int getPrevState() {
        if (loadingBook || buying) {
            return 3;
        }

        if (ListUtils.isEmpty(chapterInfos)) {
            return 3;
        }

        ensureChapters();

        int ret;
        // Any chapter after the first can go back. In chapter 1 or lower, going back needs a
        // loaded free chapter and a page after the first.
        if (chapterIndex > 1) { //不是第一章就有上一页
            ret = 1;

        } else { //chapterIndex <= 1
            TextChapter chapter2 = chapters.get(chapterIndex);
            if (chapter2 == null || TextChapter.isPayChapter(book, chapter2)) {
                ret = 0;

            } else {
                if (pageIndex > 0) {
                    ret = 1;

                } else { //当前页是第一页
                    ret = 0;
                }
            }
        }
        return ret;
    }

    /**
     * 向后翻页, 更改当前页码信息
     * (翻到下一页,修改当前页码信息)
     */
    @Override
    public void turnToNextPage() {
        // Two preconditions, each of which throws: the drawers must be ready and no purchase may
        // be running.
        if (!hasPages()) {
            throw new IllegalStateException("数据还没有准备好,不能调用flippedToNextPage方法");
        }
        if (buying) {
            Log.e("HMBookChapterModel", "有BUG: 正在购买,不能修改页面");
            throw new IllegalStateException("有BUG: 正在购买,不能修改页面");
        }

        flipDirection = 1;

        int historyChapterIndex = this.chapterIndex;
        int historyPageIndex = this.pageIndex;
        TextChapter chapter = chapters.get(this.chapterIndex);
        // An unloaded or paid chapter counts as a single page, so the turn goes straight to page 0
        // of the next chapter. For example, a 5-page chapter at page 4 also moves to the next
        // chapter's page 0.
        if (chapter == null || TextChapter.isPayChapter(book, chapter)) { //当前章不存在,或者当前章节需要支付
            this.chapterIndex++;
            this.pageIndex = 0;

        } else { //当前章存在
            int pageCount = chapter.getPagesCount();
            if (this.pageIndex < pageCount - 1) {
                pageIndex++;
            } else {
                this.chapterIndex++;
                this.pageIndex = 0;
            }
        }

        // The ad update reads the new chapterIndex, so it must run after the move. Listeners run
        // later, from the UI-thread post.
        dispatchPageChanged(historyChapterIndex, historyPageIndex, this.chapterIndex, pageIndex, true);

        preloadAdjacentChapters();
        releaseFarPages();
        updateLastPageAd();
    }

    /**
     * 向前翻页, 更改当前页码信息
     * (翻到上一页,修改页码信息)
     */
    @Override
    public void turnToPrevPage() {
        if (!hasPages()) {
            throw new IllegalStateException("数据还没有准备好,不能调用flippedToPrevPage方法");
        }
        if (buying) {
            Log.e("HMBookChapterModel", "有BUG: 正在购买,不能修改页面");
            throw new IllegalStateException("有BUG: 正在购买,不能修改页面");
        }

        flipDirection = -1;

        int historyChapterIndex = this.chapterIndex;
        int historyPageIndex = this.pageIndex;
        TextChapter chapter = chapters.get(this.chapterIndex);
        // The turn crosses into the previous chapter when the current one is unloaded, paid or
        // already on page 0.
        if (chapter == null || TextChapter.isPayChapter(book, chapter) || this.pageIndex == 0) { //当前章节没有内容 or 是收费章节 or 当前已经是第一页了
            // sb only records which of these conditions held, for the debug log line.
            StringBuilder sb = new StringBuilder();
            if (chapter == null) {
                sb.append("chapter = null, ");
            } else {
                sb.append("chapter != null, ");
            }
            if (TextChapter.isPayChapter(book, chapter)) {
                sb.append("chapter pay, ");
            } else {
                sb.append("chapter NOT pay, ");
            }
            if (this.pageIndex == 0) {
                sb.append("currentPageIndex == 0, ");
            } else {
                sb.append("currentPageIndex != 0, ");
            }

            //章节入口
            this.chapterIndex--;
            int previousPageCount = 0;
            // Lands on the last page of the previous chapter when that chapter is loaded and free,
            // so 12 pages give page 11. An unloaded, paid or empty chapter gives page 0; once it
            // loads, onChapterLoaded moves to its last page because flipDirection is -1.
            TextChapter previousChapter = chapters.get(this.chapterIndex);
            if (previousChapter == null || TextChapter.isPayChapter(book, previousChapter)) {
                sb.append("111");
                pageIndex = 0;
            } else {
                previousPageCount = previousChapter.getPagesCount();
                if (previousPageCount > 0) {
                    sb.append("222");
                    previousPageCount--;
                    pageIndex = previousPageCount;
                } else {
                    sb.append("333");
                    pageIndex = 0;
                }
            }
            onPageIndexChanged(historyChapterIndex, historyPageIndex,
                    "flippedToPrevPage1", sb.toString());
        } else {
            //当前章入口
            pageIndex--;
            onPageIndexChanged(historyChapterIndex, historyPageIndex,
                    "flippedToPrevPage2", "");
        }

        // layoutPage is true for turns made by the reader.
        dispatchPageChanged(historyChapterIndex, historyPageIndex, chapterIndex, pageIndex, true);

        preloadAdjacentChapters();
        releaseFarPages();
        updateLastPageAd();
    }

    //region 关于三页页面

    /**
     * 当前页之后的视图: 当前章的下一页 或 下一章的第一页(未加载时为加载页)
     *
     * @param view 构建的的视图
     * @return {@link PageRenderer}
     */
    @Override
    public PageDrawer createPrevDrawer(BookView view) {
        if (!hasPages()) {
            throw new IllegalStateException("数据还没有初始化完成");
        }

        PageRenderer previousRenderer;
        TextChapter chapter = chapters.get(this.chapterIndex);

        // Next page within the same chapter: any renderer cached under this chapter index is
        // dropped and a fresh one is built for pagePos.
        if (chapter != null && !TextChapter.isPayChapter(book, chapter)) {
            int totalCount = chapter.getPagesCount();
            int pagePos = pageIndex + 1;
            if (pagePos < totalCount) { //当前章还有下一页
                pageViews.remove(this.chapterIndex);//当要下一页的时候，需要先把内存的界面renderer销毁
                previousRenderer = new PageRenderer(this, 2).setChapter(chapter).setPageIndex(pagePos).setCallback(this).setBookView(view);

                int nextIndex = totalCount - 1;//nextIndex是最后一页
                nextIndex = (pagePos == nextIndex) ? 1 : 0;
                return previousRenderer;
            }
        }

        /**
         * 到这里说明当前章没有下一页了
         */
        int chapterIndex = this.chapterIndex + 1;
        // Next chapter, not yet loaded: a single placeholder is kept per chapter index in
        // pageViews so that onChapterLoaded can fill it. The chapter is requested again on every
        // call, even when the placeholder is reused.
        TextChapter chapter2 = chapters.get(chapterIndex);
        if (chapter2 == null) {
            previousRenderer = pageViews.get(chapterIndex);
            int type = 1;
            if (previousRenderer == null) {
                previousRenderer = new PageRenderer(this, type)
                        .setPageIndex(0)
                        .setBookView(view)
                        .setCallback(this);
                pageViews.put(chapterIndex, previousRenderer);
            }

            requestChapter(chapterIndex);

        } else if (TextChapter.isPayChapter(book, chapter2)) {
            // Next chapter is paid: the cached renderer is updated in place with the type from
            // getBuyType, so a drawer the view already holds changes without being replaced.
            previousRenderer = pageViews.get(chapterIndex);

            int buyType = getBuyType(book);

            if (previousRenderer != null) {
                previousRenderer.updatePage(buyType, chapter2, 0);
            } else {
                previousRenderer = new PageRenderer(this, buyType)
                        .setChapter(chapter2)
                        .setPageIndex(0)
                        .setCallback(this)
                        .setBookView(view);
                pageViews.put(chapterIndex, previousRenderer);
            }
        } else {
            // Next chapter is loaded and free: it is laid out at the current height and opens on
            // page 0. Its cached entry is removed so that onChapterLoaded will not later update
            // this index's renderer.
            chapter2.tryLayoutPages(view.getContentCanvasHeight());
            pageViews.remove(chapterIndex);
            previousRenderer = new PageRenderer(this, 2).setChapter(chapter2).setPageIndex(0)
                    .setBookView(view).setCallback(this);
        }
        return previousRenderer;
    }

    /**
     * 创建当前视图, 根据当前页码信息
     *
     * @param pageView 当前视图
     * @return 返回 {@link PageRenderer}
     */
    @Override
    public PageDrawer createCurrentDrawer(BookView pageView) {
        if (!hasPages()) {
            throw new IllegalStateException("数据还没有初始化完成");
        }

        PageRenderer renderer = null;
        // Empty catalog: no chapter can be shown, so a renderer of type 5 (mode 2) or type 1 is
        // cached under the current index.
        if (ListUtils.isEmpty(chapterInfos)) {
            int type = mode == 2 ? 5 : 1;
            renderer = new PageRenderer(this, type).setPageIndex(0).setBookView(pageView).setCallback(this);
            pageViews.put(chapterIndex, renderer);

        } else {
            TextChapter chapter = chapters.get(chapterIndex);
            if (chapter == null) { //没有章节内容信息
                // Current chapter not loaded: the placeholder is reused if one exists, and the
                // chapter is requested on every build.
                renderer = pageViews.get(chapterIndex);
                if (renderer == null) {
                    renderer = new PageRenderer(this, 1)
                            .setPageIndex(0)
                            .setBookView(pageView)
                            .setCallback(this);
                    pageViews.put(chapterIndex, renderer);
                }
                requestChapter(chapterIndex);
            } else { //章节内容信息存在
                // Current chapter is paid: loadPayChapter with isChangeChapter true removes it
                // from the cache, sets the renderer to type 1, refreshes the pages and requests
                // the chapter again.
                if (TextChapter.isPayChapter(book, chapter)) {
                    int type = getBuyType(book);
                    renderer = pageViews.get(this.chapterIndex);
                    if (renderer != null) {
                        renderer.updatePage(type, chapter, 0);
                        loadPayChapter(chapter, chapterIndex, true);

                    } else {
                        renderer = new PageRenderer(this, type).setChapter(chapter).setPageIndex(0).setCallback(this).setBookView(pageView);
                        pageViews.put(chapterIndex, renderer);
                        loadPayChapter(chapter, chapterIndex, true);
                    }
                } else { //写页内容
                    // Layout is redone at the view's present height on every build, so a size
                    // change before this call is taken into account.
                    int pageHeight = pageView.getContentCanvasHeight();
                    chapter.tryLayoutPages(pageHeight);

                    if (pageIndex == chapter.getPagesCount() - 1) { //当前页面是最后一页
                        renderer = new PageRenderer(this, 2)
                                .setChapter(chapter)
                                .setPageIndex(pageIndex)
                                .setBookView(pageView)
                                .setCallback(this);

                    } else {
                        renderer = new PageRenderer(this, 2).setChapter(chapter).setPageIndex(pageIndex).setCallback(this)
                                .setBookView(pageView);
                    }
                }
            }
        }
        return renderer;
    }

    /**
     * 当前页之前的视图: 当前章的前一页 或 上一章的最后一页(未加载时为加载页)
     *
     * @return {@link PageRenderer}
     */
    @Override
    public PageDrawer createNextDrawer(BookView pageView) {
        if (!hasPages()) {
            throw new IllegalStateException("数据还没有初始化完成");
        }

        // The source is the previous page of the current chapter when that chapter is loaded, free
        // and past page 0. Otherwise it is the previous chapter, current minus 1.
        TextChapter chapter = this.chapters.get(this.chapterIndex);
        int chapterIndex = -1;
        TextChapter chapter2;
        if (chapter == null) {
            chapterIndex = this.chapterIndex - 1;
        } else if (TextChapter.isPayChapter(book, chapter)) {
            chapterIndex = this.chapterIndex - 1;
        } else {
            if (pageIndex > 0) { //当前章节前面还有页,优先绘制当前章节前面页
                int chapterIndex2 = this.chapterIndex;
                int pageIndex = this.pageIndex - 1;
                // Drops any renderer cached under the current chapter before building a new one
                // for pageIndex - 1.
                pageViews.remove(chapterIndex2);
                return new PageRenderer(this, 2).setChapter(chapter).setPageIndex(pageIndex).setBookView(pageView).setCallback(this);
            } else {
                chapterIndex = this.chapterIndex - 1;
            }
        }

        chapter2 = chapters.get(chapterIndex);

        PageRenderer renderer = null;

        // Previous chapter not loaded: a placeholder is kept in pageViews for onChapterLoaded to
        // fill, and the chapter is requested.
        if (chapter2 == null) {
            renderer = pageViews.get(chapterIndex);
            int type = 1;
            if (renderer == null) {
                renderer = new PageRenderer(this, type).setPageIndex(0).setBookView(pageView).setCallback(this);
                pageViews.put(chapterIndex, renderer);
            }

            requestChapter(chapterIndex);

        } else if (TextChapter.isPayChapter(book, chapter2)) {
            // Previous chapter is paid: the cached renderer is updated with the buy type, or a new
            // one is created and cached.
            renderer = pageViews.get(chapterIndex);
            int type = getBuyType(book);
            if (renderer != null) {
                renderer.updatePage(type, chapter2, 0);
            } else {
                renderer = new PageRenderer(this, type).setChapter(chapter2).setPageIndex(0).setBookView(pageView).setCallback(this);
                pageViews.put(chapterIndex, renderer);
            }
        } else {
            int pageHeight = pageView.getContentCanvasHeight();
            chapter2.tryLayoutPages(pageHeight);

            // A loaded free previous chapter opens on its last page, so 9 pages give page 8.
            int pagePos = chapter2.getPagesCount() - 1;

            pageViews.remove(chapterIndex);//当要上一章的时候，需要把内存的界面renderer销毁
            renderer = new PageRenderer(this, 2).setChapter(chapter2).setPageIndex(pagePos)
                    .setBookView(pageView).setCallback(this);
        }
        return renderer;
    }

    /**
     * 是否有页面
     *
     * @return 是否有页
     */
    @Override
    public boolean hasPages() {
        // All three must hold: a chapter index is set, either a page index or a pending offset is
        // set, and the book and loader pass the hasNull check.
        return this.chapterIndex != -2
                && (this.pageIndex != -2 || this.pendingPageIndex != -2)
                && !ListUtils.hasNull(this.book, this.loader);
    }

    /**
     * 改变布局后的回调
     *
     * @param pageHeight 新的页面高度
     */
    @Override
    public void onViewSizeChanged(int oldw, int oldh, int w, int h, int pageHeight) {
        // The ad bitmaps, ad views and shown ad are dropped before any early return, so they go
        // even when no re-layout follows.
        clearCache(false);
        dismissAd();

        TextChapter chapter = getCurrentChapter();
        if (!hasPages() || chapter == null || TextChapter.isPayChapter(book, chapter)) { //尺寸改变后重新进行章节划分
            return;
        }

        TextChapter.PageInfo page = getCurrentPageInfo();
        if (page == null) {
            return;
        }
        // Saves the current page's text span before re-laying out. pageIndex is kept unless the
        // page at that index now covers a different span, in which case it moves to the page
        // holding the old start. For example, page 3 spanning 1200..1600 that becomes 1500..2000
        // moves pageIndex to offset2PageIndex(1200).
        int startOffset = page.startPosition;
        int endOffset = page.endPosition;
        int pageHeight2 = pageHeight;

        chapter.tryLayoutPages(pageHeight2);
        TextChapter.PageInfo page2 = chapter.getPage(pageIndex);
        if (!(page2 != null && page2.startPosition == startOffset && page2.endPosition == endOffset)) { //如果当前页数据改变,则需要重新定位页码
            pageIndex = chapter.offset2PageIndex(startOffset);
            bookView.resetPages();
        }
    }

    /**
     * 请求章节信息
     *
     * @param chapterIndex 章节索引
     */
    final void requestChapter(int chapterIndex) {
        // Does nothing without both a loader and a book. firstRequest is cleared before the load
        // is issued, so only the first request after construction or after resetFirstRequest is
        // flagged as first. The start time, that flag and the chapter index go to the callback.
        if (loader != null && book != null) {
            final boolean wasFirstRequest = this.firstRequest;
            this.firstRequest = false;

            final long startTime = System.currentTimeMillis();
            loader.loadChapter(book, chapterIndex, new PageLoadCallback(this, startTime, wasFirstRequest, chapterIndex));
        }
    }

    private static final int getBuyType(Book book) {
        // Paid chapters get renderer type 3 when isChargeByBook is true and type 4 otherwise.
        return (book.isChargeByBook()) ? 3 : 4;
    }

    private void preloadAdjacentChapters() {
        // Requests the chapters on either side of the current one that are not cached yet, clamped
        // to 1..catalog size. For example, chapter 1 of 10 requests only chapter 2, and chapter 10
        // of 10 requests only chapter 9.
        int minChapterIndex = Math.max(chapterIndex - 1, 1);
        int maxChapterIndex = Math.min(chapterIndex + 1, ListUtils.size(chapterInfos));
        for (int i = minChapterIndex; i <= maxChapterIndex; i++) {
            if (i != chapterIndex && chapters.get(i) == null) {
                requestChapter(i);
            }
        }
    }

    void loadPayChapter(TextChapter chapter, final int index, final boolean isChangeChapter) {
        // Has three paths. isChangeChapter true drops the cached chapter, sets its renderer to
        // type 1, redraws and re-requests. Otherwise nothing happens while the view's flip state
        // is not 0. If neither applies, a single purchase starts and sets buying, which blocks
        // page turns and makes both flip-state queries return 3.
        if (chapter == null || layoutListener == null) {
            return;
        }
        if (isChangeChapter) { //换章时通知支付
            Log.d("HMBookChapterModel", "notifyBuyBook: remove: " + index);
            chapters.remove(index);
            PageRenderer renderer = pageViews.get(index);
            if (renderer != null) {
                renderer.setPageType(1);
            }
            bookView.refreshPages();
            requestChapter(index);

        } else if (bookView.getFlipState() != 0) { //正在滚动,此时不作处理
            Log.d("HMBookChapterModel", "正在滚动,不做购买操作");

        } else if (!buying) { //正在购买的时候不能调用
            buying = true;
            layoutListener.loadPayChapter(chapter, index, new PayResultCallback(this));
        }
    }

    /**
     * 章节订购完成后, 丢掉缓存的收费页并重新加载该章
     *
     * @param chapter 订购的章节
     */
    void refreshCurChapter(TextChapter chapter) {
        // Uses the chapter's own index when it parses; a null chapter or an unparsable index falls
        // back to the current chapter.
        int index = chapter == null ? this.chapterIndex : NumberUtils.parseInt(chapter.getChapterIndex(), this.chapterIndex);
        chapters.remove(index);
        PageRenderer renderer = pageViews.get(index);
        if (renderer != null) {
            renderer.setPageType(1);
        }
        bookView.refreshPages();
        requestChapter(index);
    }

    /**
     * 发送视图改变的消息
     */
    void dispatchPageChanged(int fromChapter, int fromPage, int toChapter, int toPage, boolean layoutPage) {
        // Listeners run later, from the UI thread, so by then the indices may already have moved
        // again. layoutPage is true for reader turns and false for the corrections made in
        // onChapterLoaded.
        Dispatch.getInstance().postByUIThread(new PageUpdateTask(this, fromChapter, fromPage, toChapter, toPage, layoutPage));
    }

    private void onChapterLoaded(TextChapter chapter) {
        // Null and paid chapters return here without being cached.
        if (chapter == null || TextChapter.isPayChapter(book, chapter)) { //空章节或收费章节不处理
            return;
        }
        int pageHeight = bookView.getContentCanvasHeight();
        chapter.tryLayoutPages(pageHeight);
        int chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), -1);

        if (TextChapter.isValidChapterIndex(chapterIndex)) { //为合法章节
            chapters.put(chapterIndex, chapter);
            // Chapters two or more away from the current one only lose their placeholder. For
            // example, at chapter 5, loading chapter 7 removes its entry, while loading chapter 6
            // updates its renderer.
            boolean removePageRender = Math.abs(this.chapterIndex - chapterIndex) >= 2; //相差2章
            if (removePageRender) {
                pageViews.remove(chapterIndex);
            } else {
                PageRenderer renderer = pageViews.get(chapterIndex);
                if (renderer != null) { //如果不为null则更新renderer中的内容
                    if (TextChapter.isPayChapter(book, chapter)) {
                        int buyType = book.isChargeByBook() ? 3 : 4;
                        renderer.updatePage(buyType, null, 0);
                    } else {
                        // The cache entry is removed, but the renderer object, which a create
                        // method has already returned, is still updated below.
                        pageViews.remove(chapterIndex);
                        int pageCount = chapter.getPagesCount();
                        int useFirstPage;
                        // For the current chapter, flipDirection >= 0 (a forward turn or an
                        // external jump) snaps pageIndex to 0, while a backward turn snaps to the
                        // last page, clamped to 0 for an empty chapter. Each correction is logged
                        // and dispatched with layoutPage false.
                        if (chapterIndex == this.chapterIndex) { //当前章节
                            if (this.flipDirection >= 0) {
                                /**
                                 * 页面索引应该为0的时候使用: 就是当前为0页,或者往下翻页的时候
                                 */
                                if (pageIndex != 0) {
                                    int historyChapterIndex = this.chapterIndex;
                                    int historyPageIndex = this.pageIndex;

                                    this.pageIndex = 0;
                                    onPageIndexChanged(historyChapterIndex, historyPageIndex,
                                            "loadChapter4", "");
                                    dispatchPageChanged(historyChapterIndex, historyPageIndex, this.chapterIndex, pageIndex, false);
                                }
                                useFirstPage = 1;
                            } else {
                                /**
                                 * 页面索引应该为最后一页的时候使用: 就是当前为最后一页,或者往前翻页
                                 */
                                if (pageIndex != pageCount - 1) {
                                    int currentChapterIndex = this.chapterIndex;
                                    int currentPageIndex = this.pageIndex;

                                    this.pageIndex = pageCount - 1;
                                    if (this.pageIndex < 0) {
                                        this.pageIndex = 0;
                                    }
                                    onPageIndexChanged(currentChapterIndex, currentPageIndex,
                                            "loadChapter5", "");
                                    dispatchPageChanged(currentChapterIndex, currentPageIndex, this.chapterIndex, pageIndex, false);

                                }
                                useFirstPage = 0;
                            }
                        } else {
                            // 之前的章节显示最后一页, 之后的章节显示第一页
                            useFirstPage = this.chapterIndex > chapterIndex ? 0 : 1;
                        }

                        // After the renderer has text, the last-page ad may now be buildable,
                        // because updateLastPageAd needs the cached chapter.
                        renderer.updatePage(2, chapter, useFirstPage == 0 ? pageCount - 1 : 0);
                        updateLastPageAd();
                    }
                }
            }
        }
    }

    //endregion

    /**
     * 购买章节回调
     */
    @Override
    public void onPrevTap(PageDrawer renderer) {
        // A tap on the current renderer runs the change-chapter path of loadPayChapter for the
        // current chapter.
        TextChapter chapter = chapters.get(chapterIndex); //购买的章节
        loadPayChapter(chapter, this.chapterIndex, true);
    }

    /**
     * 需要加载的章节回调
     */
    @Override
    public void onNextTap(PageDrawer renderer) {
        // An empty catalog is reported to the listener instead of loading anything. Otherwise a
        // cached current chapter only resets the pages, and an uncached one is requested again.
        if (ListUtils.isEmpty(chapterInfos)) {
            if (listener != null) {
                listener.onChaptersEmpty();
            }
            return;
        }

        int chapterIndex = this.chapterIndex;
        TextChapter chapter = chapters.get(chapterIndex);
        if (chapter != null) {
            Log.e("readerlog", "chapter不为null,而显示重试,这可能是一个BUG");
            bookView.resetPages();

        } else { //没有找到这个章节
            requestChapter(chapterIndex);
        }
    }

    //region 页码变化

    /**
     * 第N章隐藏后的回调
     */
    @Override
    public void onSwipeBackward(PageDrawer renderer) {
        // Reports the chapterIndex held at the moment of the callback.
        if (listener != null) {
            listener.onChapterHidden(chapterIndex);
        }
    }

    /**
     * 第N章显示后的回调
     */
    @Override
    public void onSwipeForward(PageDrawer renderer) {
        // Reports the chapterIndex held at the moment of the callback.
        if (listener != null) {
            listener.onChapterShown(chapterIndex);
        }
    }

    @Override
    public void onFlipStateChanged(int flipState) {
        // Acts only while an ad is attached. At rest (state 0) the ad is shown, and an impression
        // recorded, only on the last page of a loaded free chapter; every other state hides it.
        // Each return to rest on that page records another impression.
        if (lastPageAd != null) {
            switch (flipState) {
                case 0:
                    TextChapter chapter = chapters.get(chapterIndex);
                    if (chapter == null || TextChapter.isPayChapter(book, chapter)) {
                        lastPageAd.setVisibility(View.INVISIBLE);
                        return;
                    }

                    int pageCount = chapter.getPagesCount();
                    if (pageIndex == pageCount - 1) {
                        lastPageAd.setVisibility(View.VISIBLE);
                        lastPageAd.recordImpression();
                    } else {
                        lastPageAd.setVisibility(View.INVISIBLE);
                    }

                    break;
                default:
                    lastPageAd.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
    //endregion

    private void releaseFarPages() {
        // Keys are gathered first and removed after the scan, because removing entries shifts
        // SparseArray positions during keyAt iteration.
        int count = adViews.size();
        List<Integer> removeKeys = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int key = adViews.keyAt(i);
            // Keeps the current chapter and one chapter on either side. For example, at chapter 5,
            // keys 3 and 7 go and keys 4..6 stay.
            boolean remove = Math.abs(key - chapterIndex) > 1;
            if (remove) {
                removeKeys.add(key);
            }
        }

        while (!removeKeys.isEmpty()) {
            Integer key = removeKeys.remove(0);
            adViews.remove(key);
            // Only bitmaps whose keys also appear in adViews are visited here; each one is
            // recycled after it leaves the map.
            Bitmap bitmap = bitmaps.get(key);
            bitmaps.remove(key);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    final void updateLastPageAd() {
        /**
         * VIP用户不显示广告
         */
        if (UserManager.getInstance().isVip(true) && AppConfigHelper.isChargeSupported()) {
            return;
        }
        if (container == null) { //容器没初始化
            return;
        }
        // The ad is used only for books where isFree is true, and only when the ad config exists
        // with getIfOpen equal to 1.
        if (book == null || !book.isFree()) {
            return;
        }
        if (AdManager.openScreenConfig == null || AdManager.openScreenConfig.bookContentLastPageConfig == null) { //没有获取到广告配置
            return;
        }
        if (AdManager.openScreenConfig.bookContentLastPageConfig.getIfOpen() != 1) { //广告未开启
            return;
        }

        // Kept as final so that the posted tasks and the load listener keep the chapter this ad
        // was built for, even if the position changes before they run.
        final int chapterIndex = this.chapterIndex;
        if (adViews.get(chapterIndex) != null) { //直接从map里取出广告
            BannerAdView adView = adViews.get(chapterIndex);

            // The cached ad replaces the shown one only if it is a different object. The old
            // view's removal is posted first, and the new view is attached only when its ready tag
            // is true.
            if (adView != this.lastPageAd) {
                if (this.lastPageAd != null) {
                    final BannerAdView lastPageAd2 = this.lastPageAd;
                    handler.post(new RemoveHintViewTask(this, lastPageAd2));
                    this.lastPageAd = null;
                }

                // Every ad gets this tag before it is stored in adViews, so the unboxing always
                // finds a value.
                boolean adReady = (boolean) adView.getTag(R.id.id_adview_ready);
                if (adReady) {
                    handler.post(new AddAdViewTask(this, adView, chapterIndex));
                }
            }
        } else {
            /**
             * 拿到当前章节的渲染信息
             */
            TextChapter chapter = chapters.get(chapterIndex);
            if (chapter == null || TextChapter.isPayChapter(book, chapter)) {
                return;
            }

            // Ad width, height and top come from the page rect for this book and chapter; without
            // a rect no ad is loaded.
            final Rect rect = PageRenderer.getPageRect(book, chapter);
            if (rect == null) {
                return;
            }

            int width = rect.width();
            int height = rect.height();
            int top = rect.top;
            BannerAdView adView = AdManager.loadBannerAd(
                    (Activity) bookView.getContext(), width, height,
                    new AdLoadListener(this, width, height, top, chapterIndex));

            // The previous ad's view removal is posted before the new ad takes its place.
            if (this.lastPageAd != null) {
                final BannerAdView lastPageAd2 = this.lastPageAd;
                handler.post(new RemoveOverlayViewTask(this, lastPageAd2));
                this.lastPageAd = null;
            }

            if (adView != null) {
                adView.setTag(R.id.id_adview_ready, false);
                adView.setOnCloseListener(createCloseListener());

                adViews.put(chapterIndex, adView);

                this.lastPageAd = adView;

                // The ad is visible only if the reader is already on the chapter's last page. For
                // example, with 6 pages, page 5 shows it and records an impression.
                int totalCount = chapter.getPagesCount();
                if (pageIndex == totalCount - 1) {
                    this.lastPageAd.setVisibility(View.VISIBLE);
                    this.lastPageAd.recordImpression();
                } else {
                    this.lastPageAd.setVisibility(View.INVISIBLE);
                }
                handler.post(new ShowAdViewTask(this));
            }
        }
    }

    private View.OnClickListener createCloseListener() {
        return new VipClickListener(this);
    }

    void checkAdViewLocation(int chapterIndex, View adView) {
        // A null snapshot caches nothing. Otherwise the pages are redrawn only when the chapter is
        // the current one or adjacent to it, the chapters the three drawers can show.
        Bitmap bitmap = ViewUtils.getViewBitmap(adView);
        if (bitmap != null) {
            bitmaps.put(chapterIndex, bitmap);
            boolean needRepaint = false;
            if (chapterIndex == this.chapterIndex || chapterIndex == this.chapterIndex - 1 || chapterIndex == this.chapterIndex + 1) {
                needRepaint = true;
            }
            if (needRepaint) {
                bookView.updatePages();
            }
        }
    }

    /**
     * 清除缓存（bitmaps，adViews） and 复位bookView
     * @param reset 是否复位bookView
     */
    public void clearCache(boolean reset) {
        // Recycles every cached bitmap, forgets all ad views and posts removal of the shown ad;
        // reset true also makes the view rebuild its drawers.
        if (bitmaps.size() > 0) {
            int size = bitmaps.size();
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaps.valueAt(i);
                bitmap.recycle();
            }
            bitmaps.clear();
        }
        adViews.clear();
        if (lastPageAd != null) {
            final BannerAdView lastPageAd2 = this.lastPageAd;
            handler.post(new RemoveAdViewTask(this, lastPageAd2));
        }
        this.lastPageAd = null;
        if (reset) {
            bookView.resetPages();
        }
    }

    public boolean isLastChapter() {
        // An empty catalog is logged and gives false. Otherwise the last chapter is the one whose
        // index equals the catalog size, matching the 1-based indices.
        if (ListUtils.isEmpty(chapterInfos)) {
            Logging.e("cataloglog", "catalog is empty");
            return false;
        }
        if (chapterInfos.size() == chapterIndex) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLastPage() {
        // An unloaded current chapter is logged and gives false; otherwise the result compares
        // pageIndex with pageCount - 1.
        TextChapter chapter = getCurrentChapter();
        if (chapter == null) {
            Logging.e("cataloglog", "current chapter is null");
            return false;
        }
        if (chapter.getPagesCount() - 1 == pageIndex) {
            return true;
        }
        return false;
    }

    /**
     * 获取缓存的图片
     * @param chapterIndex 章节索引
     * @return 返回缓存的图片
     */
    public Bitmap getCachedBitmap(int chapterIndex) {
        return bitmaps.get(chapterIndex);
    }

    public void dismissAd() {
        // The field is cleared at once while the view removal runs later, so a second call posts
        // nothing.
        if (this.lastPageAd != null) {
            final BannerAdView lastPageAd2 = this.lastPageAd;
            handler.post(new RemoveLoadingViewTask(this, lastPageAd2));
            this.lastPageAd = null;
        }
    }

    void onPageIndexChanged(int historyChapterIndex, int historyPageIndex,
                               String flag, String tag) {
        // Only writes a log line of the move from the saved position to the current one; flag
        // names the caller and tag adds detail.
        Log.d("HMBookChapterModel", flag + ": "
                + historyChapterIndex + '/' + historyPageIndex
                + " -> " + chapterIndex + '/' + pageIndex
                + ", " + tag);
    }

    void buyChapter(BaseActivity host, Book book, int chapterIndex) {
        // While loadingBook is true, further calls are ignored and both flip-state queries return
        // 3. The result handler receives the chapter index and the book.
        if (!loadingBook) { //正在登录中并繁忙
            loadingBook = true; //对于繁忙状态进行判定
            LoginActivity.startLogin(host, host, new ActivityResultHandler(this, chapterIndex, book));
        }
    }

    //region 初始化页码
    /**
     * 从别的地方进入书籍,需要指定章节/页码
     * @see #setInitialPage(int)
     * @param chapterIndex 章节索引
     * @param chapter      章节信息
     * @return 是否初始化过
     */
    boolean refreshChapterLayout(int chapterIndex, TextChapter chapter) {
        // Runs only while pageIndex is still unset (negative) and only for the current chapter.
        // After layout it sets pageIndex to the page containing the pending text offset and tells
        // the listener, returning true.
        if (this.pageIndex >= 0 || chapterIndex != this.chapterIndex) {
            return false;
        }

        int pageHeight = bookView.getContentCanvasHeight();
        chapter.tryLayoutPages(pageHeight);
        this.pageIndex = chapter.offset2PageIndex(this.pendingPageIndex);
        if (listener != null) {
            listener.onPageIndexInit();
        }
        return true;
    }
//endregion

    //region 日志

    /**
     * 重置首次请求标记
     */
    public void resetFirstRequest() {
        // The next chapter request is flagged as a first request again.
        firstRequest = true;
    }

    void uploadChapterLoadResult(long time, boolean wasFirstRequest,boolean success, IflyException exception) {
        // Builds one debug log line with first or later request, outcome, time in milliseconds,
        // book id (empty without a book) and the exception text.
        String bookId = book == null ? "" : book.getBookId();
        String result = success ? "成功" : "失败";
        String errStr = exception == null ? "" : exception.toString();

        StringBuilder sb = new StringBuilder();
        if (wasFirstRequest) {
            sb.append("首次");
        } else {
            sb.append("非首次");
        }
        sb.append("请求章节").append(result);
        sb.append(", 耗时:").append(time);
        sb.append("毫秒");
        sb.append(", 书籍ID: ").append(bookId);
        sb.append(", 异常:").append(errStr);
        Log.d("readerlog-xxx", sb.toString());
    }
//endregion

    /**
     * 页面监听器
     */
    public interface PageListener {
        /**
         * 章节列表为空
         */
        void onChaptersEmpty();

        /**
         * 第N章显示
         * @param chapterIndex 章节索引
         */
        void onChapterShown(int chapterIndex);

        /**
         * 第N章隐藏
         * @param chapterIndex 章节索引
         */
        void onChapterHidden(int chapterIndex);

        /**
         * 页码初始化
         */
        void onPageIndexInit();
    }

}
