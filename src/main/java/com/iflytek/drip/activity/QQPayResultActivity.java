/*
 * Receives the QQ payment result intent and passes it to the shared QQ open API, which calls back
 * onOpenResponse. Pay responses are forwarded to the qpay result dispatcher, keyed by their serial
 * number. The activity finishes right after each intent, so it shows no UI of its own.
 */
package com.iflytek.drip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.drip.api.QQApiHolder;
import com.iflytek.drip.dispatch.impl.PayResultDispatcher;
import com.iflytek.drip.util.Logger;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class QQPayResultActivity extends Activity implements IOpenApiListener {
    private static final String TAG = "QQPayResultActivity";

    private IOpenApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate()");
        // The holder reuses its existing instance if one was already created with another context.
        api = QQApiHolder.getQqApi(this);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.debug(TAG, "onNewIntent()");
        // Keeps getIntent in step with the latest delivered intent.
        setIntent(intent);
        // api was set in onCreate of this same instance, so it is non-null here.
        api.handleIntent(intent, this);
        finish();
    }

    public void onOpenResponse(BaseResponse baseResponse) {
        // Responses other than pay responses are ignored.
        if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            Logger.debug(TAG, "onOpenResponse() payResponse = " + payResponse);

            // The serial number serves as the session id under which the pending payment is
            // matched.
            PayResultDispatcher.forChannel("qpay").dispatch(payResponse.serialNumber, payResponse);
            Logger.debug(TAG, "onOpenResponse() payResponse dispatched");
        }
    }
}
