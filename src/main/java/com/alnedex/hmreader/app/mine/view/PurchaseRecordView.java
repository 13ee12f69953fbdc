/*
 * Callbacks for purchase records: the PurchaseRecordInfo list, load start and finish, and the
 * empty state.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;

import java.util.List;

public interface PurchaseRecordView {
    void showRecords(List<PurchaseRecordInfo> purchaseRecordInfos);

    void onLoadStart();

    void onLoadFinish();

    void showEmptyView();
}
