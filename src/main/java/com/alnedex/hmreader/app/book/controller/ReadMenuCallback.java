/*
 * Implements the reading menu's callbacks on top of BookReadFragment, reading and changing its
 * page model, book view, menu and status views directly. Chapter navigation moves to page 0 of the
 * neighbouring chapter and refreshes the view only when the page model accepts the move. Theme
 * changes repaint in place, while font-size changes lay the chapter out again and keep the reading
 * position. Closing the panel saves read state, reports leaving the page and hides the menu.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.app.DialogFragment;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.BrightnessUtil;
import com.alnedex.hmreader.common.widget.ReadMenuView;

/**
 * 菜单回调
 */

class ReadMenuCallback implements ReadMenuView.ReadMenuViewInterface {
    
    final BookReadFragment fragment;
    
    ReadMenuCallback(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exit() {
        fragment.exitReader();
    }

    @Override
    public float getBrightness() {
        return BrightnessUtil.getBrightness(fragment.getActivity().getWindow());
    }

    @Override
    public void setBrightness(float brightness) {
        BrightnessUtil.setBrightness(fragment.getActivity().getWindow(), brightness);
    }

    @Override
    public TextChapter getCurrentChapter() {
        return fragment.pageModel.getCurrentChapter();
    }

    @Override
    public String getCurrentChapterName() {
        if (ListUtils.isNotEmpty(fragment.chapterInfos)) {
            // The page model's chapter index is one above the list position, so index 3 reads the
            // name from item 2.
            return ((TextChapterInfo) ListUtils.getItem(fragment.chapterInfos, fragment.pageModel.getChapterIndex() - 1)).getName();
        }
        return "";
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Full-screen changes apply only while the fragment is visible to the user; otherwise the
        // call is ignored.
        if (fragment.isVisibleToUser) {
            AppConfigHelper.setFullScreen(fragment.getActivity(), fullScreen);
        }
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        if (dialog != null) {
            dialog.show(fragment.getActivity().getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void onPanelClosed() {
        if (fragment.stateListener != null) {
            fragment.stateListener.onStateSaved(fragment.getReadData());
        }
        BookReadStatAPI.reportLeaveReadPage(fragment.getLogPage(), fragment.book);
        fragment.readMenu.hideMenu();
    }

    @Override
    public void onNextPage() {
        if (ListUtils.isEmpty(fragment.chapterInfos)) {
            return;
        }
        // A next state of 0 stops here, so neither the move nor the preload happens.
        if (fragment.pageModel.getNextState() == 0) {
            return;
        }

        int chapterIndex = fragment.pageModel.getChapterIndex();
        // View updates happen only if the page model accepts chapter + 1 at page 0, but the
        // preload afterwards runs for chapter + 1 either way.
        if (fragment.pageModel.updateChapterAndPage(chapterIndex + 1, 0)) {
            fragment.pageModel.dismissAd();
            fragment.bookView.resetPages();
            fragment.updateChapterNav(chapterIndex + 1);
        }
        fragment.preloadChapters(chapterIndex + 1);
    }

    @Override
    public void onPrevPage() {
        if (ListUtils.isEmpty(fragment.chapterInfos)) {
            return;
        }
        if (fragment.pageModel.getPrevState() == 0) {
            return;
        }

        int chapterIndex = fragment.pageModel.getChapterIndex();
        // Unlike onNextPage, moving back is not followed by a preload.
        if (fragment.pageModel.updateChapterAndPage(chapterIndex - 1, 0)) {
            fragment.pageModel.dismissAd();
            fragment.bookView.resetPages();
            fragment.updateChapterNav(chapterIndex - 1);
        }
    }

    @Override
    public void onCatalogClick() {
        TextCatalogActivity.start4(fragment.getContext(), fragment.book, fragment.siteId, "book.reader", fragment.getLogBundle());
        if (fragment.readMenu != null) {
            fragment.readMenu.hideMenu();
        }
    }

    @Override
    public void onSeekProgress(int progress) {

        TextChapter chapter = fragment.pageModel.getCurrentChapter();
        // The page model's chapter is set on the fragment first, so currentChapter below reflects
        // it.
        fragment.setCurrentChapter(chapter, "onReadMenuSeek");

        if (fragment.currentChapter != null) {
            // Maps progress 0–100 linearly onto page indexes: 11 pages at progress 50 gives 10 *
            // 50 / 100f = 5.0, so page 5, and progress 100 gives the last page, 10. The product is
            // integer, the division is float and the cast truncates.
            int pageIndex = (int) ((fragment.currentChapter.getPagesCount() - 1) * progress / 100f);
            fragment.pageModel.setPageIndex(pageIndex);
        }
    }

    @Override
    public void onThemeChanged(String themeId) {
        // The returned theme supplies the text colour for the status views; the battery view is
        // only invalidated so it draws again.
        ReadTheme theme = ReadSettings.setTheme(themeId);

        fragment.bookView.refreshPages();
        fragment.chapterNameView.setTextColor(theme.getTextColor());
        fragment.timeView.setTextColor(theme.getTextColor());
        fragment.bottomTextView.setTextColor(theme.getTextColor());
        fragment.batteryView.invalidate();
        fragment.updateBottomBackground();
    }

    @Override
    public void onFontSizeChanged(int size) {
        int offset;
        // The start position of the current page is taken before the font size changes, while it
        // still reflects the old layout, so offset2PageIndex can find the page holding the same
        // text after relayout. Without page info the offset is 0, the chapter start.
        TextChapter.PageInfo pageInfo = fragment.pageModel.getCurrentPageInfo();
        offset = pageInfo != null ? pageInfo.startPosition : 0;

        ReadSettings.setFontSize(size);

        TextChapter currentChapter = fragment.pageModel.getCurrentChapter();
        int pageIndex = 0;
        if (currentChapter != null) {
            // Relayout uses the new font size; pageIndex stays 0 if the layout produces no pages.
            currentChapter.tryLayoutPages(fragment.bookView.getContentCanvasHeight());
            if (ListUtils.isNotEmpty(currentChapter.getPages())) {
                pageIndex = currentChapter.offset2PageIndex(offset);
            }
        }
        
        // A missing or pay chapter is not repositioned: the cache is cleared with false and the
        // pages refreshed. Otherwise the page index is set before the cache is cleared with true.
        if (currentChapter == null || TextChapter.isPayChapter(fragment.book, currentChapter)) {
            fragment.pageModel.clearCache(false);
            fragment.bookView.refreshPages();
        } else {
            //设置页码
            fragment.pageModel.setPageIndex(pageIndex);
            fragment.pageModel.clearCache(true);
        }
    }

    @Override
    public void onDownloadClick() {
        fragment.onDownloadClick();
    }

    @Override
    public void onMenuVisibilityChanged(boolean visible) {
        fragment.onMenuVisibility(visible);
    }

    @Override
    public void onVipTipsClosed() {
        Logging.i("BookReadFragment2", "LogUtils message 关闭VIP提醒");
        // The preference holds a comma-separated list of book ids: an empty value becomes the id
        // alone, and an existing "a" becomes "a,id".
        String poped = PreferenceUtils.getInstance().getString("vip_fast_expired_poped_books");
        if (StringUtils.isEmpty(poped)) {
            PreferenceUtils.getInstance().putStringAsync("vip_fast_expired_poped_books", fragment.book.bookId);
        } else {
            PreferenceUtils.getInstance().putStringAsync("vip_fast_expired_poped_books", poped + "," + fragment.book.bookId);
        }
        fragment.readMenu.hideVipTips();
    }
}
