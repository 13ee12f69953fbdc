package com.iflytek.drip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.drip.api.QQApiHolder;
import com.iflytek.drip.result.dispatcher.PayResultDispatcherManager;
import com.iflytek.drip.util.Logger2;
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

        Logger2.log(TAG, "onCreate()");
        api = QQApiHolder.getQqApi(this);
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

    public void onOpenResponse(BaseResponse baseResponse) {
        if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            Logger2.log(TAG, "onOpenResponse() payResponse = " + payResponse);

            PayResultDispatcherManager.forChannel("qpay").dispatch(payResponse.serialNumber, payResponse);
            Logger2.log(TAG, "onOpenResponse() payResponse dispatched");
        }
    }
}
