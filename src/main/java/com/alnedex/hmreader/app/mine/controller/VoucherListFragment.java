/*
 * Shows a paged list of vouchers of one type, taken from the "type" argument, with pull-to-refresh
 * and load-more. initViews resets the page to 1 and calls loadVouchers. VoucherGiftCallback then
 * sends each reply to onFirstPageLoaded or onNextPageLoaded, depending on the fragment's pageIndex.
 * VoucherRefreshListener and VoucherLoadMoreListener both go back through loadVouchers. pageIndex
 * is kept per instance, so each voucher tab pages on its own. pageIndex moves forward
 * only after a page has been merged, so the next request asks for the following page.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.VoucherInfo;
import com.alnedex.hmreader.app.mine.ui.VoucherAdapter;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VoucherListFragment extends BaseFragment {
    AutoLoadMoreListView listView;
    SwipeRefreshLayout refreshLayout;
    private VoucherAdapter adapter;
    /**
     * Starts empty; the first page replaces it with a fresh copy, and later pages are appended to
     * it.
     */
    private ArrayList<VoucherInfo> vouchers = new ArrayList<>();
    private final int initialPage = 1;

    // Page to request next; read by the callback and listeners
    int pageIndex = 1;
    /**
     * Used to detect the last page: any page shorter than this means there are no more pages to
     * request.
     */
    static int pageSize = 20;
    private int voucherType = 0;

    public static VoucherListFragment newInstance() {
        return new VoucherListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle; its "type" int picks both the
        // vouchers fetched and the empty message shown.
        voucherType = bundle.getInt("type");
        return inflater.inflate(R.layout.fragment_voucher, null);
    }

    final void loadVouchers() {
        // Each request uses whatever pageIndex holds at call time, and its reply comes back
        // through a callback bound to this fragment.
        UserManager.getInstance().fetchGifts(voucherType, pageIndex, new VoucherGiftCallback(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Types 1, 2 and 3 each get their own empty message; any other type leaves the screen
     * unchanged.
     */
    void showEmptyForType(int voucherType) {
        switch (voucherType) {
            case 1:
                showEmptyView(R.drawable.no_voucher_record, R.string.no_available_voucher);
                break;
            case 2:
                showEmptyView(R.drawable.no_voucher_record, R.string.no_used_voucher);
                break;
            case 3:
                showEmptyView(R.drawable.no_voucher_record, R.string.no_out_of_date_voucher);
                break;
            default:
                break;
        }
    }

    public void initViews(View view) {
        listView = (AutoLoadMoreListView) view.findViewById(R.id.record_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        int page = initialPage;
        // Resetting the index before the first request makes the callback treat the reply
        // as a first page.
        pageIndex = page;
        loadVouchers();
        // The loading view is shown only when a network connection exists; otherwise it is hidden
        // straight away.
        if (IflyHelper.isConnectNetwork(getActivity())) {
            showLoadingView();
        } else {
            hideLoadingView();
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new VoucherRefreshListener(this));
        listView.setOnLoadingMoreListener(new VoucherLoadMoreListener(this));
    }

    public void updateAdapter() {
        // An empty list returns early, so an existing adapter keeps showing its previous rows.
        if (vouchers == null || vouchers.size() == 0)
            return;
        if (listView != null) {
            // The adapter is created on the first data and reused afterwards; only its items are
            // swapped and redrawn.
            if (adapter == null) {
                adapter = new VoucherAdapter(getContext(), vouchers, R.layout.activity_voucher_list_item);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(vouchers);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onFirstPageLoaded(List<VoucherInfo> list) {
        hideLoadingView();
        // An empty first page returns without touching vouchers, the adapter or pageIndex.
        if (ListUtils.isEmpty(list))
            return;
        vouchers = new ArrayList<>(list);
        updateAdapter();
        // Example: 12 vouchers is fewer than 20, so the list is marked fully loaded; 20 vouchers
        // moves pageIndex from 1 to 2 for the next load-more.
        if (vouchers.size() < pageSize) {
            if (listView != null) {
                listView.setIsLoadAll(true);
            }
        } else {
            pageIndex++;
        }
    }

    public void onNextPageLoaded(List<VoucherInfo> list) {
        hideLoadingView();
        if (vouchers != null) {
            vouchers.addAll(list);
        }
        if (listView != null) {
            listView.setLoadingMore(false);
        }
        updateAdapter();
        // Always advances, whatever the page size; for a short page the callback also calls
        // onLoadAllPages.
        pageIndex++;
    }

    public void onLoadAllPages() {
        hideLoadingView();
        if (listView != null) {
            listView.setIsLoadAll(true);
        }
    }

}
