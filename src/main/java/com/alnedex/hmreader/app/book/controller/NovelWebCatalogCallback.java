/*
 * Receives the chapter catalog for the web reader. onStart shows loading, and onFinish hides it. A
 * non-empty result binds the book to the returned site, stores the site id and a copy of the
 * chapters on the activity, and shows the chapter. An error shows a message and makes the error
 * view visible.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.ArrayList;
import java.util.List;

class NovelWebCatalogCallback implements TextChapterInfoCallback
{
    final NovelWebActivity activity;

    NovelWebCatalogCallback(NovelWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        activity.showLoading();
    }

    @Override
    public void onSuccess(List<TextChapterInfo> chapters, String siteId)
    {
        if (ListUtils.isEmpty (chapters))
        {
            // An empty result is routed through onError, so the user sees the same failure message
            // and error view as for a request failure.
            onError (new IflyException ("-9994", "服务器返回的目录为空"));
            return;
        }

        //更新书与站点的绑定关系
        BookSourceStore.setBookSource(activity.book, siteId);

        //赋值
        activity.siteId = siteId;
        // A copy is stored, so later changes to the caller's list do not reach the catalog.
        activity.catalog = new ArrayList<TextChapterInfo>(chapters);

        activity.showChapter();
    }

    @Override
    public void onError(IflyException exception)
    {
        activity.showMessage ("请求目录失败");
        activity.hideLoading();
        activity.setErrorVisible(true);
    }

    @Override
    public void onFinish()
    {
        activity.hideLoading();
    }
}
