/*
 * Paged recharge record list with pull-to-refresh and load-more. loadRecords resets paging,
 * creates the presenter, requests the first page and attaches the refresh and load-more listeners.
 * The presenter reports back through the BaseView callbacks here, which fill records and the
 * adapter. pageIndex and pageSize are static, so every instance and both listener classes share
 * them. After a refresh pageIndex advances only when a full page arrived; after a load-more it
 * always advances.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.RechargeInfo;
import com.alnedex.hmreader.app.mine.presenter.RechargeListPresenter;
import com.alnedex.hmreader.app.mine.ui.RechargeAdapter;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends BaseFragment implements
        BaseView<RechargeInfo> {

    SwipeRefreshLayout refreshLayout;
    AutoLoadMoreListView recordListView;

    RechargeListPresenter presenter;
    ArrayList<RechargeInfo> records;
    RechargeAdapter adapter;

    /**
     * The next page to request, starting at 1; it is static and package-visible so that the
     * listeners can read and reset it.
     */
    static int pageIndex = 1;
    static int pageSize = 10;

    /**
     * The loading view is shown only when the network is connected. Any exception during setup is
     * printed and swallowed, which leaves the listeners unattached if it happens before they are
     * set.
     */
    public void loadRecords() {
        try {
            if (IflyHelper.isConnectNetwork(getActivity())) {
                showLoadingView();
            } else {
                hideLoadingView();
            }
            pageIndex = 1;
            presenter = new RechargeListPresenter(this);
            presenter.loadRecharges(pageIndex, pageSize);

            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
            refreshLayout.setOnRefreshListener(new RechargeRecordRefreshListener(this));
            recordListView.setOnLoadingMoreListener(new RechargeRecordLoadMoreListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a RechargeRecordFragment2 instance rather than this class itself.
     */
    public static RechargeRecordFragment newInstance() {
        return new RechargeRecordFragment2();
    }


    /**
     * Does nothing until there are records and a list view. The adapter is built once over the
     * records list itself, so later changes to that list only need notifyDataSetChanged.
     */
    public void refreshRecordList() {
        if (records == null || records.size() == 0) {
            return;
        }
        if (recordListView == null) {
            return;
        }
        if (adapter == null) {
            adapter = new RechargeAdapter(getContext(), records);
            recordListView.setAdapter(adapter);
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

    /**
     * A non-empty result replaces records. A short page, for example 7 rows with pageSize 10,
     * marks the list as fully loaded; exactly 10 rows moves pageIndex from 1 to 2 for the next
     * load-more. An empty result leaves the old records and paging untouched.
     */
    @Override
    public void onRefreshSuccess(List<RechargeInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            if (records == null) {
                records = new ArrayList<>(list);
            } else {
                records.clear();
                records.addAll(list);
            }
            refreshRecordList();
            if (records.size() < pageSize) {
                if (recordListView != null) {
                    recordListView.setIsLoadAll(true);
                }
            } else {
                pageIndex++;
            }
        }
    }


    @Override
    public void onRefreshFailure(IflyException exception) {

    }


    /**
     * The empty view is shown only when no records are held, and only when refreshLayout is bound.
     */
    @Override
    public void onRefreshFinish() {
        hideLoadingView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (records == null || records.size() == 0) {
                showEmptyView(R.drawable.no_recharge_record, R.string.no_recharge_record);
            }
        }
    }

    @Override
    public void onLoadMoreStart() {

    }

    /**
     * New rows are appended only once a first page exists, but pageIndex advances in every case,
     * even for an empty list.
     */
    @Override
    public void onLoadMoreSuccess(List<RechargeInfo> list) {
        if (records != null) {
            records.addAll(list);
        }
        refreshRecordList();
        pageIndex++;
    }


    @Override
    public void onLoadMoreFailure(IflyException exception) {
    }


    @Override
    public void onLoadMoreFinish() {
        if (recordListView != null) {
            recordListView.setLoadingMore(false);
        }
    }

    /**
     * The presenter's end-of-data signal stops further load-more requests until a refresh clears
     * the flag.
     */
    @Override
    public void onNoMoreData() {
        if (recordListView != null) {
            recordListView.setIsLoadAll(true);
        }
    }
}
