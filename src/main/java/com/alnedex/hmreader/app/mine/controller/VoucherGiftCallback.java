/*
 * Turns gift query replies into voucher rows for the owning fragment. For a non-empty reply, each
 * GiftBean is mapped to a VoucherInfo tagged with the queried type. Rows go to the first-page or
 * next-page handler, chosen by the fragment's pageIndex. Empty replies, and failures with code 8108,
 * stop the refresh spinner, hide loading and show the empty message for the type.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.GiftBean;
import com.alnedex.hmreader.app.bean.QueryGiftResp;
import com.alnedex.hmreader.app.bean.VoucherInfo;
import com.alnedex.hmreader.app.user.gift.GiftQueryCallback;

import java.util.ArrayList;
import java.util.List;

class VoucherGiftCallback implements GiftQueryCallback {

    private final VoucherListFragment owner;

    VoucherGiftCallback(VoucherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftLoaded(int type, QueryGiftResp resp) {
        if (resp != null && resp.list != null && resp.list.size() != 0) {
            List<GiftBean> list = resp.list;
            // resp.list must be an ArrayList at run time, or this cast throws ClassCastException.
            ArrayList<GiftBean> list1 = (ArrayList<GiftBean>) list;
            ArrayList<VoucherInfo> list2 = new ArrayList<>();
            for (GiftBean giftBean : list1) {
                VoucherInfo voucherInfo = new VoucherInfo(giftBean.source, giftBean.type,
                                giftBean.content, giftBean.avlAmount, giftBean.beginTime,
                                giftBean.endTime, giftBean.expireFlag, type);
                list2.add(voucherInfo);
            }
            // An index of 1 means a fresh load or a refresh, so the list is replaced; any higher
            // index means the rows are appended.
            if (owner.pageIndex == 1) {
                owner.onFirstPageLoaded(list2);
            } else {
                owner.onNextPageLoaded(list2);
                // Counts the raw gift list, which has the same length as the converted list; for
                // example, 7 rows is fewer than 20 and ends paging.
                if (list1.size() < VoucherListFragment.pageSize) {
                    owner.onLoadAllPages();
                }
            }
            // The spinner is stopped after both the first-page and next-page paths.
            owner.refreshLayout.setRefreshing(false);
        } else {
            if (owner.refreshLayout != null) {
                owner.refreshLayout.setRefreshing(false);
            }
            owner.hideLoadingView();
            owner.showEmptyForType(type);
        }
    }

    @Override
    public void onGiftFailed(int type, IflyException e) {
        // Failures with code 8108 show the empty message; any other failure stops the refresh
        // spinner and the load-more state and hides loading.
        if ("8108".equals(e.getCode())) {
            if (owner.refreshLayout != null) {
                owner.refreshLayout.setRefreshing(false);
            }
            owner.hideLoadingView();
            owner.showEmptyForType(type);
        } else {
            if (owner.refreshLayout != null) {
                owner.refreshLayout.setRefreshing(false);
            }
            if (owner.listView != null) {
                owner.listView.setLoadingMore(false);
            }
            owner.hideLoadingView();
        }
    }
}
