/*
 * Maps a QQ pay response to a DripPay outcome by its integer return code, sending any code other
 * than the success and cancel values to the error path.
 */
package com.iflytek.drip.dispatch.impl;

import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_QPAY_CANCEL_CODE;
import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_QPAY_SUCCESS_CODE;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.dispatch.ResultDispatcher;
import com.iflytek.drip.util.Logger;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

class QQPayResultDispatcher implements ResultDispatcher {

    @Override
    public void dispatch(String payId, Object result) {
        // The result must be a PayResponse, or the cast throws ClassCastException.
        PayResponse response = (PayResponse) result;
        int retCode = response.retCode;
        String retMsg = response.retMsg;
        Logger.debug("QQPayResultDispatcher", "dispatch() retCode = " + retCode + ", retMsg = " + retMsg);
        if (retCode == PAY_RESULT_QPAY_SUCCESS_CODE) {
            DripPay.dispatchSuccess(payId);
        } else if (retCode == PAY_RESULT_QPAY_CANCEL_CODE) {
            DripPay.dispatchCancel(payId);
        } else {
            // String concatenation turns the code into text, so a code of -3 is passed on as "-3".
            DripPay.dispatchError(payId, retCode + "", retMsg);
        }
    }

}
