/*
 * Maps an Alipay result map to one of three DripPay outcomes: the status string picks success or
 * cancel, and every other status, known or not, goes to the error path along with the memo.
 */
package com.iflytek.drip.dispatch.impl;

import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_ALIPAY_CANCEL_CODE;
import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_ALIPAY_MEMO;
import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_ALIPAY_RESULT;
import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_ALIPAY_RESULT_STATUS;
import static com.iflytek.drip.constant.PayConstant.PAY_RESULT_ALIPAY_SUCCESS_CODE;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.dispatch.ResultDispatcher;
import com.iflytek.drip.util.Logger;

import java.util.Map;

class AlipayResultDispatcher implements ResultDispatcher {

    @Override
    public void dispatch(String payId, Object result) {
        // The result must be a Map, or this cast throws ClassCastException; the map is raw, so
        // each value is cast to String separately.
        Map response = (Map) result;
        String resultStatus = (String) response.get(PAY_RESULT_ALIPAY_RESULT_STATUS);
        String resultValue = (String) response.get(PAY_RESULT_ALIPAY_RESULT);
        String memo = (String) response.get(PAY_RESULT_ALIPAY_MEMO);
        Logger.debug("AlipayResultDispatcher",
                "dispatch() resultStatus = " + resultStatus + ", memo = " + memo + ", result = " + resultValue);
        // The constant comes first in equals, so a missing status (null) fails both checks; an
        // empty map therefore ends as dispatchError(payId, null, null).
        if (PAY_RESULT_ALIPAY_SUCCESS_CODE.equals(resultStatus)) {
            DripPay.dispatchSuccess(payId);
        } else if (PAY_RESULT_ALIPAY_CANCEL_CODE.equals(resultStatus)) {
            DripPay.dispatchCancel(payId);
        } else {
            DripPay.dispatchError(payId, resultStatus, memo);
        }
    }

}
