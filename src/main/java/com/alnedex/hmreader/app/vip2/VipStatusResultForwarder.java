/*
 * Adapts a VipStatusListener to a single-method VipStatusCallback. A status arrives with a null
 * error, and an error arrives with a null status, so callers tell the outcomes apart by which
 * argument is non-null. A null callback drops both.
 */
package com.alnedex.hmreader.app.vip2;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.vip.VipStatusCallback;
import com.alnedex.hmreader.app.vip.status.VipStatusListener;

class VipStatusResultForwarder implements VipStatusListener {
    final VipApiImpl owner;
    final VipStatusCallback listener;

    VipStatusResultForwarder(VipApiImpl vipApiImpl, VipStatusCallback listener) {
        this.owner = vipApiImpl;
        this.listener = listener;
    }

    @Override
    public void onVipStatus(VipStatus vipStatus) {
        if (listener != null) {
            listener.onVipStatus(vipStatus, null);
        }
    }

    @Override
    public void onError(IflyException error) {
        if (listener != null) {
            listener.onVipStatus(null, error);
        }
    }

}
