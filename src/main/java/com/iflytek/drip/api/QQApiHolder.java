/*
 * Lazily creates one process-wide QQ open API from the QQ app id in DripPay's stored config,
 * checking twice around a class lock; the first caller's context is the one used.
 */
package com.iflytek.drip.api;

import android.content.Context;

import com.iflytek.drip.DripPay;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

public class QQApiHolder {
    private static IOpenApi qqApi;

    private QQApiHolder() {
    }

    public static IOpenApi getQqApi(Context context) {
        if (qqApi == null) {
            synchronized (QQApiHolder.class) {
                if (qqApi == null) {
                    // Reads the config stored by DripPay.initialize; the app id is taken only
                    // once, at creation.
                    qqApi = OpenApiFactory.getInstance(context, DripPay.getConfig().getQqAppId());
                }
            }
        }
        return qqApi;
    }
}
