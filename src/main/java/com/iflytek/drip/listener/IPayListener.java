package com.iflytek.drip.listener;

import com.iflytek.drip.entities.Charge;

/**
 * 支付结果回调接口
 */
public interface IPayListener {

    /**
     * 支付完成
     */
    void onSuccess(Charge charge);

    /**
     * 支付错误
     */
    void onError(Charge charge, String errorCode, String errorMsg);

    /**
     * 取消支付
     */
    void onCancel(Charge charge);
}
