/*
 * Contract for turning a channel's raw payment result into a DripPay outcome.
 */
package com.iflytek.drip.dispatch;

public interface ResultDispatcher {
    void dispatch(String payId, Object result);
}
