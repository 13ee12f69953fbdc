/*
 * Stand-in for the QQ wallet open-pay SDK's IOpenApi (the SDK is not served by Maven Central): the
 * calls that the payment library makes. OpenApiFactory gives the implementation.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
