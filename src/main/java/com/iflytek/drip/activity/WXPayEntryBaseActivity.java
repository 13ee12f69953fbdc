package com.iflytek.drip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.drip.api.WXApiHolder;
import com.iflytek.drip.result.dispatcher.PayResultDispatcherManager;
import com.iflytek.drip.util.Logger2;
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

        Logger2.log(TAG, "onCreate()");
        api = WXApiHolder.getWxApi(this);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger2.log(TAG, "onNewIntent()");
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger2.log(TAG, "onReq() baseReq = " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger2.log(TAG, "onResp() baseResp = " + baseResp);

        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            Logger2.log(TAG, "onResp() payResp = " + payResp);

            PayResultDispatcherManager.forChannel("wxpay").dispatch(payResp.prepayId, payResp);
            Logger2.log(TAG, "onResp() payResp dispatched");
        }
    }
}
