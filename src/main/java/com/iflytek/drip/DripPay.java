package com.iflytek.drip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.drip.api.QQApiHolder;
import com.iflytek.drip.api.WXApiHolder;
import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.entities.PaymentRecord;
import com.iflytek.drip.exception.DripPayException;
import com.iflytek.drip.listener.IPayListener;
import com.iflytek.drip.pay.base.IPay;
import com.iflytek.drip.pay.factory.PayFactory;
import com.iflytek.drip.util.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DripPay {
    public static final String TAG = "DripPay";

    private static DripPayConfig config;
    private static Context appContext;
    private static Map<String, PaymentRecord> paymentMap = new ConcurrentHashMap<String, PaymentRecord>();

    private DripPay() {
    }

    /**
     * 创建支付
     */
    public static void createPayment(Activity activity, Charge charge, IPayListener payListener) throws DripPayException {
        Logger2.log(TAG, "createPayment() activity = " + activity + ", charge = " + charge + ", payListener = " + payListener);

        // activity不能为空
        if (activity == null) {
            Logger2.log(TAG, "createPayment() activity can't be null");
            throw new DripPayException("activity can't be null");
        }

        // charge不能为空，必须合法
        if (charge == null) {
            Logger2.log(TAG, "createPayment() charge can't be null");
            throw new DripPayException("charge can't be null");
        }
        if (!charge.checkParams()) {
            Logger2.log(TAG, "createPayment() charge is invalid");
            throw new DripPayException("charge is invalid");
        }

        // 如果DripPay未调用initialize(...)方法，则用默认值
        DripPayConfig pConfig = config;
        if (pConfig == null) {
            pConfig = new DripPayConfig.Builder().build();
        }

        // appId未配置时不可用
        String channel = charge.getChannel();
        if ("qpay".equals(channel)) {
            if (TextUtils.isEmpty(pConfig.getQqAppId())) {
                Logger2.log(TAG, "createPayment() qqAppId is not set to DripPay");
                throw new DripPayException("createPayment() qqAppId is not set to DripPay");
            }
            if (TextUtils.isEmpty(pConfig.getQqBargainerId())) {
                Logger2.log(TAG, "createPayment() qqBargainerId is not set to DripPay");
                throw new DripPayException("createPayment() qqBargainerId is not set to DripPay");
            }
            if (TextUtils.isEmpty(pConfig.getQqCallbackScheme())) {
                Logger2.log(TAG, "createPayment() qqCallbackScheme is not set to DripPay");
                throw new DripPayException("createPayment() qqCallbackScheme is not set to DripPay");
            }
            if (!isSupportQQPay(activity)) {
                Logger2.log(TAG, "createPayment() device has no qq pay ability, please upgrade or install qq");
                throw new DripPayException("device has no qq pay ability, please upgrade or install qq");
            }

        } else if ("wxpay".equals(channel)) {
            if (TextUtils.isEmpty(pConfig.getWxAppId())) {
                Logger2.log(TAG, "createPayment() wxAppId is not set to DripPay");
                throw new DripPayException("createPayment() wxAppId is not set to DripPay");
            }
            if (TextUtils.isEmpty(pConfig.getWxPartnerId())) {
                Logger2.log(TAG, "createPayment() wxPartnerId is not set to DripPay");
                throw new DripPayException("createPayment() wxPartnerId is not set to DripPay");
            }
            if (!isSupportWXPay(activity)) {
                Logger2.log(TAG, "createPayment() device has no wechat pay ability, please upgrade or install wechat");
                throw new DripPayException("device has no wechat pay ability, please upgrade or install wechat");
            }

        }

        // 创建pay
        IPay pay = PayFactory.create(charge);
        if (pay == null) {
            Logger2.log(TAG, "createPayment() pay channel '" + charge.getChannel() + "' is not supported, you may need to upgrade DripPay SDK");
            throw new DripPayException("pay channel '" + charge.getChannel() + "' is not supported, you may need to upgrade DripPay SDK");
        }
        Logger2.log(TAG, "createPayment() pay is created, pay = " + pay);

        // 初始化pay
        pay.init(activity, charge);
        String paySession = pay.getPaySession();
        Logger2.log(TAG, "createPayment() pay is initialized, paySession = " + paySession);

        // 提交支付请求
        if (paymentMap.get(paySession) == null) {
            PaymentRecord paymentRecord = new PaymentRecord();
            paymentRecord.setCharge(charge);
            paymentRecord.setListener(payListener);
            paymentMap.put(paySession, paymentRecord);
            pay.launch();
            Logger2.log(TAG, "createPayment() launch pay");
        } else {
            Logger2.log(TAG, "createPayment() pay with same paySession is running, ignore this pay");
        }
    }

    /**
     * 初始化DripPay
     */
    public static void initialize(Context context, DripPayConfig config) throws DripPayException {
        if (DripPay.config != null) {
            Logger2.log(TAG, "initialize() DripPay has initialized");
            throw new DripPayException("DripPay has initialized");
        }
        if (context == null) {
            Logger2.log(TAG, "initialize() context can't be null");
            throw new DripPayException("context can't be null");
        }
        if (config == null) {
            Logger2.log(TAG, "initialize() config can't be null");
            throw new DripPayException("config can't be null");
        }

        Logger2.setDebugMode(config.isDebugMode());
        DripPay.config = config;
        appContext = context.getApplicationContext();
    }

    /**
     * 分发支付成功
     */
    public static void dispatchSuccess(String paySession) {
        Logger2.log(TAG, "dispatchSuccess() paySession = " + paySession);

        PaymentRecord paymentRecord = paymentMap.get(paySession);
        if (paymentRecord != null) {
            paymentMap.remove(paySession);
            IPayListener payListener = paymentRecord.getListener();
            if (payListener != null) {
                payListener.onSuccess(paymentRecord.getCharge());
                Logger2.log(TAG, "dispatchSuccess() dispatched");
            } else {
                Logger2.log(TAG, "dispatchSuccess() listener is null, ignore");
            }
        } else {
            Logger2.log(TAG, "dispatchSuccess() payment not exist");
        }
    }

    /**
     * 分发支付取消
     */
    public static void dispatchCancel(String paySession) {
        Logger2.log(TAG, "dispatchCancel() paySession = " + paySession);

        PaymentRecord paymentRecord = paymentMap.get(paySession);
        if (paymentRecord != null) {
            paymentMap.remove(paySession);
            IPayListener payListener = paymentRecord.getListener();
            if (payListener != null) {
                payListener.onCancel(paymentRecord.getCharge());
                Logger2.log(TAG, "dispatchCancel() dispatched");
            } else {
                Logger2.log(TAG, "dispatchCancel() listener is null, ignore");
            }
        } else {
            Logger2.log(TAG, "dispatchCancel() payment not exist");
        }
    }

    /**
     * 分发支付错误
     */
    public static void dispatchError(String paySession, String errorCode, String errorMsg) {
        Logger2.log(TAG, "dispatchError() paySession = " + paySession + ", errCode = " + errorCode + ", errMsg = " + errorMsg);

        PaymentRecord paymentRecord = paymentMap.get(paySession);
        if (paymentRecord != null) {
            paymentMap.remove(paySession);
            IPayListener payListener = paymentRecord.getListener();
            if (payListener != null) {
                payListener.onError(paymentRecord.getCharge(), errorCode, errorMsg);
                Logger2.log(TAG, "dispatchError() dispatched");
            } else {
                Logger2.log(TAG, "dispatchError() listener is null, ignore");
            }
        } else {
            Logger2.log(TAG, "dispatchError() payment not exist");
        }
    }

    /**
     * 判断设备是否支持QQ支付
     */
    public static boolean isSupportQQPay(Context context) {
        if (context == null) {
            Logger2.log(TAG, "isSupportQQPay() context can't be null");
            throw new IllegalArgumentException("context can't be null");
        }
        if ((config == null) || TextUtils.isEmpty(config.getQqAppId())) {
            Logger2.log(TAG, "isSupportQQPay() qqAppId is not set to DripPay");
            throw new IllegalStateException("qqAppId is not set to DripPay");
        }

        Context context2 = context.getApplicationContext();
        if (!QQApiHolder.getQqApi(context2).isMobileQQInstalled()) {
            return false;
        }
        if (!QQApiHolder.getQqApi(context2).isMobileQQSupportApi("pay")) {
            return false;
        }
        return true;
    }

    /**
     * 判断设备是否支持微信支付
     */
    public static boolean isSupportWXPay(Context context) {
        if (context == null) {
            Logger2.log(TAG, "isSupportWXPay() context can't be null");
            throw new IllegalArgumentException("context can't be null");
        }

        Context context2 = context.getApplicationContext();
        if (!WXApiHolder.getWxApi(context2).isWXAppInstalled()) {
            return false;
        }
        if (WXApiHolder.getWxApi(context2).getWXAppSupportAPI() < 0x22000001) {
            return false;
        }
        return true;
    }

    /**
     * 判断设备是否支持支付宝支付
     */
    public static boolean isSupportAlipay(Context context) {
        return true;
    }

    public static DripPayConfig getConfig() {
        return config;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
