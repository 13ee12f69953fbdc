/*
 * Stand-in for the QQ wallet open-pay SDK's PayResponse (the SDK is not served by Maven Central):
 * the outcome of a payment request, under the request's serial number.
 */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {

    public String serialNumber;

    @Override
    public String toString() {
        return "PayResponse{serialNumber=" + serialNumber + ", retCode=" + retCode + ", retMsg=" + retMsg + "}";
    }
}
