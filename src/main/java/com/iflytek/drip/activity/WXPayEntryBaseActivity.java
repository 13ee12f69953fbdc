/*
 * Receives the WeChat result intent and passes it to the shared WeChat API, which calls back onReq
 * or onResp. Only pay responses are forwarded, to the wxpay result dispatcher, keyed by their
 * prepay id. The activity finishes right after handling each intent and keeps no UI.
 */
package com.iflytek.drip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.drip.api.WXApiHolder;
import com.iflytek.drip.dispatch.impl.PayResultDispatcher;
import com.iflytek.drip.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryBaseActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate()");
        // The holder returns its cached API, registered with the configured WeChat app id on first
        // creation.
        api = WXApiHolder.getWxApi(this);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.debug(TAG, "onNewIntent()");
        // Keeps getIntent in step with the latest delivered intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are only logged.
        Logger.debug(TAG, "onReq() baseReq = " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug(TAG, "onResp() baseResp = " + baseResp);

        // Non-pay responses are logged above and otherwise ignored.
        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            Logger.debug(TAG, "onResp() payResp = " + payResp);

            // The prepay id serves as the session id under which the pending payment is matched.
            PayResultDispatcher.forChannel("wxpay").dispatch(payResp.prepayId, payResp);
            Logger.debug(TAG, "onResp() payResp dispatched");
        }
    }
}
