/*
 * Acts as the BalanceView that RequestLauncher reports to, and finishes the order query started by
 * VipApiImpl.loadBalance. A non-null balance is added under "balance" to the bundle that already
 * holds the VIP status and discount, and the whole bundle is passed to onSuccess. A null balance
 * becomes a "-9999" error.
 */
package com.alnedex.hmreader.app.vip2;

import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.vip.VipOrderCallback;

class BalanceQueryCallback implements BalanceView {
    final VipApiImpl owner;
    final Bundle bundle;
    final VipOrderCallback listener;

    BalanceQueryCallback(VipApiImpl vipApiImpl, Bundle bundle, VipOrderCallback listener) {
        this.owner = vipApiImpl;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void showBalance(BalanceInfo info) {
        if (info == null) {
            onError(new IflyException("-9999", "查询余额失败"));
        } else {
            bundle.putSerializable("balance", info);
            if (listener != null) {
                listener.onSuccess(bundle);
            }
        }
    }

    /**
     * Loading state is not shown for this query, so both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(IflyException error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
