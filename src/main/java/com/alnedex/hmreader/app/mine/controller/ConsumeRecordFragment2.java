/*
 * Paged list of records for one record type. loadRecords queries page 1 through
 * ConsumeRecordPresenter, and the presenter calls back showRecords for a first page, appendRecords
 * for later ones, and onLoadFinished, markLoadAll and stopLoadingMore as loading ends. The
 * swipe-refresh and load-more listeners reuse the same query and read pageIndex, kept per instance,
 * and startTime, which is static and so shared by every instance of the fragment. Views are bound by the
 * subclass and become null after the view is destroyed, which is why the null checks exist.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConsumeRecordInfo;
import com.alnedex.hmreader.app.mine.presenter.ConsumeRecordPresenter;
import com.alnedex.hmreader.app.mine.ui.ConsumeRecordAdapter;
import com.alnedex.hmreader.common.base.BaseView;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordFragment2 extends BaseFragment implements BaseView<ConsumeRecordInfo> {

    /**
     * Fixed once when the class loads, so every query's end time stays the same for the life of
     * the process.
     */
    static final String startTime = DateTimeUtil.getTime();

    int pageIndex = 1;

    AutoLoadMoreListView recordList;

    SwipeRefreshLayout refreshLayout;

    LinearLayout loadingLayout;

    ConsumeRecordPresenter presenter;

    ConsumeRecordAdapter adapter;

    ArrayList<ConsumeRecordInfo> records;

    int recordType = 0;

    /**
     * Returns the ConsumeRecordFragmentImpl subclass, which reads "type" back into recordType
     * before loading starts.
     */
    public static Fragment newInstance(int pType) {
        Fragment fragment = new ConsumeRecordFragmentImpl();

        Bundle args = new Bundle();
        args.putInt("type", pType);
        fragment.setArguments(args);

        return fragment;
    }

    public void loadRecords() {
        try {
            if (IflyHelper.isConnectNetwork(getActivity())) {
                showLoadingView();
            } else {
                hideLoadingView();
            }


            // Resets paging so the first request asks for page 1 with a page size of 10.
            pageIndex = 1;
            presenter = new ConsumeRecordPresenter(this);
            presenter.queryRecords("20150101000000", "" + startTime, "" + pageIndex, "10", "" + recordType);
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
            refreshLayout.setOnRefreshListener(new ConsumeRecordRefreshListener2(this));
            recordList.setOnLoadingMoreListener(new ConsumeRecordLoadMoreListener2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshAdapter() {
        if (recordList == null) {
            return;
        }
        // Nothing is drawn for an empty list; the adapter is created on the first non-empty result
        // and only notified after that.
        if (records == null || records.size() == 0) {
            return;
        }
        if (records == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ConsumeRecordAdapter(getContext(), records, R.layout.activity_migu_list_item);
            recordList.setAdapter(adapter);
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
        return 10;
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshSuccess(List<ConsumeRecordInfo> records) {
        if (this.records == null) {
            this.records = new ArrayList<>(records);
        } else {
            this.records.clear();
            this.records.addAll(records);
        }
        refreshAdapter();
        //如果记录条数少于10条，则认为已经加载所有数据，加载更多功能关闭
        if (ListUtils.isNotEmpty(this.records) && this.records.size() < 10) {
            if (recordList != null) {
                recordList.setIsLoadAll(true);
            }
        } else {
            pageIndex++;
        }
    }

    @Override
    public void onRefreshFailure(IflyException exception) {

    }

    @Override
    public void onRefreshFinish() {
        //如果该记录查询有数据，则显示该类型；否则显示无数据界面
        hideLoadingView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            // The empty view is only shown while refreshLayout is bound; recordType 0 picks the
            // consume-record empty image and text, and any other value picks the recharge ones.
            if (records == null || records.size() == 0) {
                if (recordType == 0) {
                    showEmptyView(R.drawable.no_consume_record, R.string.no_consume_record);
                } else {
                    showEmptyView(R.drawable.no_recharge_record, R.string.no_recharge_record);
                }
            }
        }
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreSuccess(List<ConsumeRecordInfo> records) {
        // If no first page has arrived yet, appended rows are dropped, but pageIndex still
        // advances.
        if (this.records != null) {
            this.records.addAll(records);
        }
        refreshAdapter();
        pageIndex++;
    }

    @Override
    public void onLoadMoreFailure(IflyException exception) {

    }

    @Override
    public void onLoadMoreFinish() {
        if (recordList != null) {
            recordList.setLoadingMore(false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (recordList != null) {
            recordList.setIsLoadAll(true);
        }
    }
}
