/*
 * Callbacks for loading balance data: loading shown and hidden, an IflyException, or the
 * BalanceInfo.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;

public interface BalanceView {
    void showLoading();

    void onError(IflyException exception);

    void showBalance(BalanceInfo balanceInfo);

    void hideLoading();
}
