/*
 * Lazily creates one process-wide WeChat API, checking twice around a class lock, and registers it
 * with the WeChat app id from DripPay's stored config.
 */
package com.iflytek.drip.api;

import android.content.Context;

import com.iflytek.drip.DripPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiHolder {
    private static IWXAPI wxApi;

    private WXApiHolder() {
    }

    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            synchronized (WXApiHolder.class) {
                if (wxApi == null) {
                    // Created without an app id; the id is supplied by the registerApp call that
                    // follows.
                    wxApi = WXAPIFactory.createWXAPI(context, null);
                    // Registration runs only when the instance is first created, so later config
                    // values are not applied.
                    wxApi.registerApp(DripPay.getConfig().getWxAppId());
                }
            }
        }
        return wxApi;
    }
}
