/*
 * Stand-in for the QQ wallet open-pay SDK's BaseResponse (the SDK is not served by Maven Central):
 * the return code and message of a request.
 */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {

    public int retCode;
    public String retMsg;
}
