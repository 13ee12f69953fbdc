/*
 * A paged list screen fed by a BaseListPresenter. The first page is a refresh, every later page a
 * "load more"; ListLoadCallback reports the stages of each request here, and a page shorter than
 * getPageSize() means nothing more is left.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;

import java.util.List;

public interface BaseView<T> {

    /** 1 while the first page is requested */
    int getPageIndex();

    int getPageSize();

    void onRefreshStart();

    void onRefreshSuccess(List<T> items);

    void onRefreshFailure(IflyException e);

    void onRefreshFinish();

    void onLoadMoreStart();

    void onLoadMoreSuccess(List<T> items);

    void onLoadMoreFailure(IflyException e);

    void onLoadMoreFinish();

    void onNoMoreData();
}
