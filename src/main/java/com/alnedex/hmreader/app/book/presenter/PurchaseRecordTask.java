/*
 * Saves local purchase records for a batch order on a background thread, one per chapter number
 * from startIndex up to, but not including, the callback's count.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;

class PurchaseRecordTask implements Runnable {

    final OrderBatchCallback callback;
    final int startIndex;

    PurchaseRecordTask(OrderBatchCallback callback, int startIndex) {
        this.callback = callback;
        this.startIndex = startIndex;
    }

    @Override
    public void run() {
        // For startIndex 5 and count 8 it saves chapters "5", "6" and "7"; if startIndex is at or
        // above count, nothing is saved.
        for (int i = startIndex; i < callback.count; i++) {
            PurchaseRecordInfo record = new PurchaseRecordInfo();
            record.setUserId(UserManager.getInstance().getUserId());
            record.setBookId(callback.bookId);
            record.setChapterId("" + i);
            PurchaseRecordManager.getInstance().savePurchase(record);
        }
    }
}
