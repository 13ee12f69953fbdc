/*
 * Stand-in for the QQ wallet open-pay SDK's IOpenApiListener (the SDK is not served by Maven
 * Central): receives the response that IOpenApi.handleIntent reads from a callback intent.
 */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
