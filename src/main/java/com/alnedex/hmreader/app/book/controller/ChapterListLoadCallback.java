/*
 * Adapts a chapter-list request's result for the fragment, passing back the request id given at
 * construction with every outcome. An empty or null list is treated as a failure and routed
 * through onError with a locally built exception, so the fragment gets one failure path for both
 * cases. Start and finish events do nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

import java.util.List;

/**
 * 目录加载回调
 */

class ChapterListLoadCallback implements TextChapterInfoCallback {
    
    final BookReadFragment fragment;
    final long requestId;
    
    ChapterListLoadCallback(BookReadFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterInfo> chapterInfos, String bookSiteId) {
        if (ListUtils.isEmpty(chapterInfos)) {
            onError(new IflyException("-9999", "请求目录失败"));
        } else {
            fragment.onChapterListLoaded(requestId, true, chapterInfos, bookSiteId, null);
        }
    }

    @Override
    public void onError(IflyException exception) {
        // On failure no list is passed, and the site id is the one the fragment holds when the
        // error arrives, not one from the response.
        fragment.onChapterListLoaded(requestId, false, null, fragment.siteId, exception);
    }

    @Override
    public void onFinish() {

    }
}
