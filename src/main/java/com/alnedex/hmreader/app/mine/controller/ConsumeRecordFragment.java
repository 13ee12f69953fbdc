/*
 * Loads the user's consumption records page by page into an auto-loading list with
 * pull-to-refresh. initViews starts the first load through ConsumeRecordPresenter2 and installs
 * the refresh and load-more listeners, which call the presenter again with the shared pageIndex
 * and pageSize. The BaseView methods below handle those loads: onRefreshSuccess replaces the
 * records and onLoadMoreSuccess appends them. Each decides whether pageIndex advances or the list is
 * marked fully loaded. View fields can be null once the view is gone, so these methods check them
 * before use.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConsumeInfo;
import com.alnedex.hmreader.app.mine.presenter.ConsumeRecordPresenter2;
import com.alnedex.hmreader.app.mine.ui.ConsumeListAdapter;
import com.alnedex.hmreader.common.base.BaseView;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordFragment extends BaseFragment implements BaseView<ConsumeInfo> {

    AutoLoadMoreListView listView;
    SwipeRefreshLayout refreshLayout;

    /**
     * This field is static, so every instance and both listener classes share it; the listeners
     * read and reset it directly.
     */
    static int pageIndex = 1;
    static int pageSize = 10;

    ConsumeRecordPresenter2 presenter;
    ConsumeListAdapter adapter;
    ArrayList<ConsumeInfo> records;

    public static ConsumeRecordFragment create() {
        return new ConsumeRecordFragment_();
    }

    /**
     * This runs after the views are bound. It shows the loading view only when a network is
     * available, and always resets to page 1 before the first request.
     */
    public void initViews() {
        boolean isConnectNetwork = IflyHelper.isConnectNetwork(getActivity());
        if (isConnectNetwork) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
        pageIndex = 1;
        presenter = new ConsumeRecordPresenter2(this);
        presenter.loadConsumeRecords(pageIndex, pageSize);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new ConsumeRecordRefreshListener(this));
        listView.setOnLoadingMoreListener(new ConsumeRecordLoadMoreListener(this));
    }

    /**
     * Nothing is done when there is nothing to show or the list view is gone. The adapter is
     * created once around the current records, and later calls only notify it.
     */
    public void refreshList() {
        if (records == null || records.size() == 0) {
            return;
        }

        if (listView == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ConsumeListAdapter(getContext(), records);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshSuccess(List<ConsumeInfo> consumeInfoList) {
        // An empty page returns early and leaves records and pageIndex unchanged. onLoadFinished
        // then shows the empty view only if no records were held before.
        if (ListUtils.isEmpty(consumeInfoList)) {
            return;
        }

        if (records == null) {
            records = new ArrayList<>();
        } else {
            records.clear();
        }
        records.addAll(consumeInfoList);
        refreshList();

        // Example with pageSize 10: 7 records marks the list fully loaded and keeps pageIndex at
        // 1. Exactly 10 records moves pageIndex to 2 for the next load-more.
        if (records.size() < pageSize) {
            if (listView != null) {
                listView.setIsLoadAll(true);
            }
        } else {
            pageIndex++;
        }
    }

    @Override
    public void onRefreshFailure(IflyException e) {

    }

    @Override
    public void onRefreshFinish() {
        hideLoadingView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            // The empty view is shown only while refreshLayout still exists and no records are
            // held.
            if (records == null || records.size() == 0) {
                showEmptyView(R.drawable.no_consume_record, R.string.no_consume_record);
            }
        }
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreSuccess(List<ConsumeInfo> consumeInfos) {
        // Load-more results are appended only once a first page has created the list. pageIndex
        // advances after every load-more result.
        if (records != null) {
            records.addAll(consumeInfos);
        }
        refreshList();
        pageIndex++;
    }

    @Override
    public void onLoadMoreFailure(IflyException e) {

    }

    @Override
    public void onLoadMoreFinish() {
        // This resets the list's loading-more flag once a load-more ends.
        if (listView != null) {
            listView.setLoadingMore(false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (listView != null) {
            listView.setIsLoadAll(true);
        }
    }
}
