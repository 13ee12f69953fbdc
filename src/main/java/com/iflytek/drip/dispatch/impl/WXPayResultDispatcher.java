/*
 * Maps a WeChat pay response to a DripPay outcome by its integer error code, with the same
 * three-way split used for the other channels.
 */
package com.iflytek.drip.dispatch.impl;

import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_WXPAY_CANCEL_CODE;
import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_WXPAY_SUCCESS_CODE;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.dispatch.ResultDispatcher;
import com.iflytek.drip.util.Logger;
import com.tencent.mm.opensdk.modelpay.PayResp;

class WXPayResultDispatcher implements ResultDispatcher {

    @Override
    public void dispatch(String payId, Object result) {
        // The result must be a PayResp, or the cast throws ClassCastException.
        PayResp response = (PayResp) result;
        int errCode = response.errCode;
        String errMsg = response.errStr;
        Logger.debug("WXPayResultDispatcher", "dispatch() errCode = " + errCode + ", errStr = " + errMsg);
        if (errCode == PAY_RESULT_WXPAY_SUCCESS_CODE) {
            DripPay.dispatchSuccess(payId);
        } else if (errCode == PAY_RESULT_WXPAY_CANCEL_CODE) {
            DripPay.dispatchCancel(payId);
        } else {
            // The code is converted to text by concatenation, so -1 is passed on as "-1", together
            // with the response's error string.
            DripPay.dispatchError(payId, errCode + "", errMsg);
        }
    }

}
