/*
 * Stand-in for the QQ wallet open-pay SDK's OpenApiFactory (the SDK is not served by Maven
 * Central). No payment is made: when QQ is installed, execApi answers at once through the
 * request's callback scheme (a VIEW intent to this app, as QQ would send) that the payment was
 * cancelled (retCode -1); only a test may set answerPaid, to get success (retCode 0).
 */
package com.tencent.mobileqq.openpay.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {

    /** Set by tests only: answer that the payment was made. */
    public static volatile boolean answerPaid = false;

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String EXTRA_SERIAL_NUMBER = "openpay.serialNumber";
    static final String EXTRA_RET_CODE = "openpay.retCode";
    static final String EXTRA_RET_MSG = "openpay.retMsg";

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new OpenApi(context.getApplicationContext());
    }

    private static final class OpenApi implements IOpenApi {

        private final Context context;

        OpenApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isMobileQQInstalled() {
            try {
                context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isMobileQQSupportApi(String api) {
            return "pay".equals(api) && isMobileQQInstalled();
        }

        @Override
        public boolean execApi(PayApi api) {
            if (api == null || !api.checkParams() || !isMobileQQInstalled()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://openpay"));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_SERIAL_NUMBER, api.serialNumber);
            intent.putExtra(EXTRA_RET_CODE, answerPaid ? 0 : -1);
            intent.putExtra(EXTRA_RET_MSG, answerPaid ? "" : "用户取消");
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || listener == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER);
            response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
            response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
            listener.onOpenResponse(response);
            return true;
        }
    }
}
