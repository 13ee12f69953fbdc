/*
 * Receives catalog results for the reading fragment. It shows the loading view on start and adopts
 * the catalog and shows the page on success. On failure it shows a toast and the error view.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.ArrayList;
import java.util.List;

class ChapterLoadCallback3 implements TextChapterInfoCallback {
    final BookWebReadFragment outer;

    ChapterLoadCallback3(BookWebReadFragment arg0) {
        outer = arg0;
    }

    @Override
    public void onStart() {

        outer.showLoadingView();

    }

    @Override
    public void onSuccess(List<TextChapterInfo> chapterInfos, String siteId) {

        // An empty catalog goes through onError, so the page is never built from an empty list.
        if (ListUtils.isEmpty(chapterInfos)) {
            onError(new IflyException("-9994", "服务器返回的目录为空"));
        } else {
            // The answering site is saved as the book's source and adopted. The list is copied
            // into a new ArrayList so the fragment holds its own list.
            BookSourceStore.setBookSource(outer.book2, siteId);
            outer.siteId = siteId;
            outer.chapters = new ArrayList<>(chapterInfos);
            outer.showChapterPage();
        }

    }

    @Override
    public void onError(IflyException e) {
        outer.showToast("请求目录失败");

        outer.hideLoadingView();
        outer.setErrorVisible(true);
    }

    @Override
    public void onFinish() {
        outer.hideLoadingView();
    }
}
