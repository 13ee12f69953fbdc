/*
 * Callback pair through which a VipStatusLoader reports either a VIP status or a request error.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;

public interface VipStatusListener {

    void onVipStatus(VipStatus status);

    void onError(IflyException error);
}
