/*
 * Base presenter for paged lists that holds the data view and builds load callbacks which send
 * results back to that view.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.callback.ActionCallback;

import java.util.List;

public abstract class BaseListPresenter<T> {
    public static String FILE_PREFIX = "article";
    public static String CACHE_DIR_NAME = "article";
    public static String CACHE_TYPE_ARTICLE = "cache_type_article";

    protected BaseView<T> dataView;
    public String cacheType;

    public BaseListPresenter(BaseView<T> dataView) {
        this.dataView = dataView;
    }

    protected ActionCallback<List<T>> createCallback() {
        ActionCallback<List<T>> callback = null;
        // The page index is read when the callback is built; a value of 1 makes it treat the load
        // as a refresh.
        int isRefresh = dataView.getPageIndex();
        callback = new ListLoadCallback(this, isRefresh);
        return callback;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

}
