/*
 * Receives the outcome of VipService.fetchOrder: order data in a Bundle, or an exception.
 */
package com.alnedex.hmreader.app.vip;

import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;

public interface VipOrderCallback {

    void onSuccess(Bundle data);

    void onError(IflyException e);

}
