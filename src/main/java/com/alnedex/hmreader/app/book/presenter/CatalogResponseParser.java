/*
 * Reads and parses a successful catalog response off the UI thread, converting the JSON list of
 * SimpleCatalogItem into TextChapterInfo entries. A non-empty result is completed by
 * BookCatalogPresenter.fillChapterInfo, posted to the view on the UI thread, and then passed to
 * the presenter's saveChapters. An empty result becomes an error. Any exception, including a read
 * or JSON failure, is wrapped and sent to the owning callback's onFailure, so it falls into the
 * cache, retry and error chain.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.SimpleCatalogItem;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CatalogResponseParser implements Runnable {

    final CatalogRequestCallback owner;
    final okhttp3.Response response;
    final okhttp3.Call call;

    CatalogResponseParser(CatalogRequestCallback owner, okhttp3.Response response, okhttp3.Call call) {
        this.owner = owner;
        this.response = response;
        this.call = call;
    }

    @Override
    public void run() {
        try {
            // OkHttp's string() reads the whole body and closes it, so the body can be read only
            // once per response.
            String bodyString = response.body().string();
            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
            // 转换为对象
            List<SimpleCatalogItem> simpleCatalogItems =
                    (List<SimpleCatalogItem>) jsonParser.fromJson(bodyString, new CatalogListTypeToken(this).getType());
            List<TextChapterInfo> textCatalogs = null;
            if (ListUtils.isNotEmpty(simpleCatalogItems)) {
                textCatalogs = new ArrayList<>(simpleCatalogItems.size());
                for (SimpleCatalogItem simpleCatalogItem : simpleCatalogItems) {
                    // Null entries in the JSON array are skipped. If every entry is null the list
                    // ends up empty and is treated like an empty catalog.
                    if (simpleCatalogItem == null) {
                        continue;
                    }
                    TextChapterInfo textCatalog = simpleCatalogItem.toTextChapterInfo();
                    textCatalogs.add(textCatalog);
                }
            }
            if (ListUtils.isEmpty(textCatalogs)) {
                IflyException ex = new IflyException("-9994", "服务器返回的Catalog为空");
                if (StringUtils.isBlank(owner.siteId)) {
                    Dispatch.getInstance().postByUIThread(
                            new PostParseErrorTask(this, ex));
                } else {
                    owner.presenter.notifyLoadError(owner.book, owner.siteId, ex);
                }
            } else {
                BookCatalogPresenter.fillChapterInfo(textCatalogs, owner.book, owner.siteId);
                // The view notification is posted before saveChapters is called.
                Dispatch.getInstance().postByUIThread(
                        new PostParsedCatalogTask(this, textCatalogs));
                //存储到数据库中
                owner.presenter.saveChapters(owner.book, owner.siteId, textCatalogs);
            }
        } catch (Exception e) {
            IOException ioException = new IOException("反序列化失败", e);
            owner.onFailure(call, ioException);
        }
    }

}
