/*
 * Callback pair through which a DiscountInfoLoader reports either a discount or a request error.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;

public interface DiscountListener {

    void onDiscount(DiscountInfo info);

    void onError(IflyException error);
}
