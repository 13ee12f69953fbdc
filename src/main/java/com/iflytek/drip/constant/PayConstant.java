/*
 * Shared keys and codes: channel names, map keys read from order and channel results, fixed
 * request values, and the result codes the dispatchers compare against.
 */
package com.iflytek.drip.constant;

public class PayConstant {

    /**
     * Seeds Logger's initial on/off state.
     */
    public static final boolean DEBUG_MODE = true;

    public static final String PAY_CHANNEL_ALIPAY = "alipay";
    public static final String PAY_CHANNEL_WXPAY = "wxpay";
    public static final String PAY_CHANNEL_QPAY = "qpay";

    public static final String ORDER_RESULT_APP_ID = "appid";
    public static final String ORDER_RESULT_CHANNEL = "channel";
    public static final String ORDER_RESULT_NONCE_STR = "nonce_str";
    public static final String ORDER_RESULT_SIGN = "sign";
    public static final String ORDER_RESULT_CHANNEL_RESULT = "channel_result";

    public static final String CHANNEL_RESULT_PREPAY_ID = "prepay_id";
    /**
     * Same key text as ORDER_RESULT_NONCE_STR, read from the channel result map instead of the
     * order result.
     */
    public static final String CHANNEL_RESULT_NONCE_STR = "nonce_str";
    public static final String CHANNEL_RESULT_TIMESTAMP = "timestamp";
    public static final String CHANNEL_RESULT_PAY_SIGN = "pay_sign";

    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    public static final String QQ_SIGN_TYPE = "HMAC-SHA1";
    public static final String WEXIN_PACKAGE = "Sign=WXPay";

    public static final String PAY_RESULT_ALIPAY_RESULT_STATUS = "resultStatus";
    public static final String PAY_RESULT_ALIPAY_RESULT = "result";
    public static final String PAY_RESULT_ALIPAY_MEMO = "memo";

    /**
     * Alipay codes are strings, compared with equals against the result map's status.
     */
    public static final String PAY_RESULT_ALIPAY_SUCCESS_CODE = "9000";
    public static final String PAY_RESULT_ALIPAY_CANCEL_CODE = "6001";

    /**
     * WeChat and QQ codes are ints; both use 0 for success, but their cancel codes differ (-2 and
     * -1).
     */
    public static final int PAY_RESULT_WXPAY_SUCCESS_CODE = 0;
    public static final int PAY_RESULT_WXPAY_CANCEL_CODE = -2;

    public static final int PAY_RESULT_QPAY_SUCCESS_CODE = 0;
    public static final int PAY_RESULT_QPAY_CANCEL_CODE = -1;

}
