/*
 * Load callback that passes a paged list request's progress to the presenter's view. It uses the
 * refresh callbacks when the captured page index is 1 and the load-more callbacks otherwise. For
 * the article cache type, each raw response is also written to a JSON file per page under the
 * app's external cache directory.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;

import java.io.File;
import java.util.List;

class ListLoadCallback<T> extends ActionCallback<List<T>> {
    final BaseListPresenter owner;
    /**
     * Page index captured when the callback was built; only the value 1 counts as a refresh.
     */
    final int isRefresh;

    ListLoadCallback(BaseListPresenter owner, int isRefresh) {
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh == 1) {
            owner.dataView.onRefreshStart();
        } else {
            owner.dataView.onLoadMoreStart();
        }
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        // Reference comparison: this matches only when cacheType holds the CACHE_TYPE_ARTICLE
        // constant itself.
        if (owner.cacheType == BaseListPresenter.CACHE_TYPE_ARTICLE) {
            File cacheDir = new File(HMApp.getInstance().getExternalCacheDir(), BaseListPresenter.CACHE_DIR_NAME);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The page index is read again from the view here, not taken from isRefresh; e.g. page
            // 2 writes article2.json inside the article cache folder.
            File cacheFile = new File(cacheDir + "/" + BaseListPresenter.FILE_PREFIX + owner.dataView.getPageIndex() + ".json");
            // A failed write is printed and does not stop the parsed result from being delivered.
            try {
                FileUtils.writeDataToFile(cacheFile.getPath(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(IflyException t) {
        if (isRefresh == 1) {
            owner.dataView.onRefreshFailure(t);
        } else {
            owner.dataView.onLoadMoreFailure(t);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (isRefresh == 1) {
            owner.dataView.onRefreshFinish();
        } else {
            owner.dataView.onLoadMoreFinish();
        }
    }

    @Override
    public void onResponse(List<T> data) {
        handleResult(data);
    }

    public void handleResult(List<T> items) {
        if (isRefresh == 1) {
            owner.dataView.onRefreshSuccess(items);
        } else {
            owner.dataView.onLoadMoreSuccess(items);
            // A load-more page shorter than the page size marks the end, e.g. 7 items with a page
            // size of 20 calls onNoMoreData; refresh results never do.
            if (items.size() < owner.dataView.getPageSize()) {
                owner.dataView.onNoMoreData();
            }
        }
    }
}
