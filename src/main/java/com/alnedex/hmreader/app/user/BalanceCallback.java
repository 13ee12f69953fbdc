/*
 * Receives the outcome of UserManager.fetchBalance: the balance info on success, or the error.
 */
package com.alnedex.hmreader.app.user;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;

public interface BalanceCallback {

    void onBalanceLoaded(BalanceInfo balanceInfo);

    void onBalanceFailed(IflyException error);
}
