/*
 * Receives a VIP status lookup; the tips callback hides its row for a null status, whatever the
 * error.
 */
package com.alnedex.hmreader.app.vip;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;

public interface VipStatusCallback {

    void onVipStatus(VipStatus vipStatus,IflyException error);
}
