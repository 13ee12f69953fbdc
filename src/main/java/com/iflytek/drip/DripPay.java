/*
 * Static entry point for starting payments and routing their results back to the caller.
 * createPayment validates the activity and charge, then checks the channel-specific settings and
 * device support. It builds a PayChannel through the factory, initialises it, and records the
 * charge and listener under the channel's pay id before launching the payment. The dispatch
 * methods later look up that record by the same session id, remove it, and notify the listener.
 * initialize stores the shared config and application context, which the API holders read through
 * getConfig.
 */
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
import com.iflytek.drip.channel.base.PayChannel;
import com.iflytek.drip.channel.impl.PayChannelFactory;
import com.iflytek.drip.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DripPay {
    public static final String TAG = "DripPay";

    /**
     * Set by the first successful initialize and never replaced; null until then.
     */
    private static DripPayConfig config;
    /**
     * Application context kept from initialize, so a passed Activity is not retained.
     */
    private static Context appContext;
    /**
     * Pending payments keyed by pay session id; an entry lives from launch until one of the
     * dispatch methods removes it.
     */
    private static Map<String, PaymentRecord> paymentMap = new ConcurrentHashMap<String, PaymentRecord>();

    private DripPay() {
    }

    /**
     * 创建支付
     */
    public static void createPayment(Activity activity, Charge charge, IPayListener payListener) throws DripPayException {
        Logger.debug(TAG, "createPayment() activity = " + activity + ", charge = " + charge + ", payListener = " + payListener);

        // activity不能为空
        if (activity == null) {
            Logger.debug(TAG, "createPayment() activity can't be null");
            throw new DripPayException("activity can't be null");
        }

        // charge不能为空，必须合法
        if (charge == null) {
            Logger.debug(TAG, "createPayment() charge can't be null");
            throw new DripPayException("charge can't be null");
        }
        // An invalid charge is rejected here, before any config or device checks run.
        if (!charge.checkParams()) {
            Logger.debug(TAG, "createPayment() charge is invalid");
            throw new DripPayException("charge is invalid");
        }

        // 如果DripPay未调用initialize(...)方法，则用默认值
        DripPayConfig pConfig = config;
        if (pConfig == null) {
            // The default config has every id null and debug mode on, so a qpay or wxpay charge
            // then fails the id checks below; other channels can still proceed.
            pConfig = new DripPayConfig.Builder().build();
        }

        // appId未配置时不可用
        String channel = charge.getChannel();
        // Channels other than qpay and wxpay skip these checks; the factory alone decides whether
        // they are supported.
        if ("qpay".equals(channel)) {
            if (TextUtils.isEmpty(pConfig.getQqAppId())) {
                Logger.debug(TAG, "createPayment() qqAppId is not set to DripPay");
                throw new DripPayException("createPayment() qqAppId is not set to DripPay");
            }
            if (TextUtils.isEmpty(pConfig.getQqBargainerId())) {
                Logger.debug(TAG, "createPayment() qqBargainerId is not set to DripPay");
                throw new DripPayException("createPayment() qqBargainerId is not set to DripPay");
            }
            if (TextUtils.isEmpty(pConfig.getQqCallbackScheme())) {
                Logger.debug(TAG, "createPayment() qqCallbackScheme is not set to DripPay");
                throw new DripPayException("createPayment() qqCallbackScheme is not set to DripPay");
            }
            // Only reached when the QQ ids are set; isSupportQQPay throws an IllegalStateException
            // rather than returning false when the stored config lacks a QQ app id.
            if (!isSupportQQPay(activity)) {
                Logger.debug(TAG, "createPayment() device has no qq pay ability, please upgrade or install qq");
                throw new DripPayException("device has no qq pay ability, please upgrade or install qq");
            }

        } else if ("wxpay".equals(channel)) {
            if (TextUtils.isEmpty(pConfig.getWxAppId())) {
                Logger.debug(TAG, "createPayment() wxAppId is not set to DripPay");
                throw new DripPayException("createPayment() wxAppId is not set to DripPay");
            }
            if (TextUtils.isEmpty(pConfig.getWxPartnerId())) {
                Logger.debug(TAG, "createPayment() wxPartnerId is not set to DripPay");
                throw new DripPayException("createPayment() wxPartnerId is not set to DripPay");
            }
            // A device whose WeChat app is missing or too old is reported as an exception, not as
            // a pay error.
            if (!isSupportWXPay(activity)) {
                Logger.debug(TAG, "createPayment() device has no wechat pay ability, please upgrade or install wechat");
                throw new DripPayException("device has no wechat pay ability, please upgrade or install wechat");
            }

        }

        // 创建pay
        PayChannel pay = PayChannelFactory.create(charge);
        // A null from the factory means no channel implementation matches the charge's channel
        // name.
        if (pay == null) {
            Logger.debug(TAG, "createPayment() pay channel '" + charge.getChannel() + "' is not supported, you may need to upgrade DripPay SDK");
            throw new DripPayException("pay channel '" + charge.getChannel() + "' is not supported, you may need to upgrade DripPay SDK");
        }
        Logger.debug(TAG, "createPayment() pay is created, pay = " + pay);

        // 初始化pay
        pay.init(activity, charge);
        // The session id is read only after init, and it becomes the key under which results are
        // matched.
        String paySession = pay.getPayId();
        Logger.debug(TAG, "createPayment() pay is initialized, paySession = " + paySession);

        // 提交支付请求
        if (paymentMap.get(paySession) == null) {
            PaymentRecord paymentRecord = new PaymentRecord();
            paymentRecord.setCharge(charge);
            paymentRecord.setListener(payListener);
            // The record is stored before pay() so that a result arriving for this session can
            // find it.
            paymentMap.put(paySession, paymentRecord);
            pay.pay();
            Logger.debug(TAG, "createPayment() launch pay");
        } else {
            Logger.debug(TAG, "createPayment() pay with same paySession is running, ignore this pay");
        }
    }

    /**
     * 初始化DripPay
     */
    public static void initialize(Context context, DripPayConfig config) throws DripPayException {
        // Only the first call can succeed; any later call throws, even with the same config.
        if (DripPay.config != null) {
            Logger.debug(TAG, "initialize() DripPay has initialized");
            throw new DripPayException("DripPay has initialized");
        }
        if (context == null) {
            Logger.debug(TAG, "initialize() context can't be null");
            throw new DripPayException("context can't be null");
        }
        if (config == null) {
            Logger.debug(TAG, "initialize() config can't be null");
            throw new DripPayException("config can't be null");
        }

        // Logging follows the config's debug flag from here on.
        Logger.setEnabled(config.isDebugMode());
        DripPay.config = config;
        appContext = context.getApplicationContext();
    }

    /**
     * 分发支付成功
     */
    public static void dispatchSuccess(String paySession) {
        Logger.debug(TAG, "dispatchSuccess() paySession = " + paySession);

        // A missing record, such as a repeated dispatch for a finished session, is only logged.
        PaymentRecord paymentRecord = paymentMap.get(paySession);
        if (paymentRecord != null) {
            // Removed before the listener is called, so a repeated dispatch for this session finds
            // nothing; the record is dropped even when no listener was given.
            paymentMap.remove(paySession);
            IPayListener payListener = paymentRecord.getListener();
            if (payListener != null) {
                payListener.onSuccess(paymentRecord.getCharge());
                Logger.debug(TAG, "dispatchSuccess() dispatched");
            } else {
                Logger.debug(TAG, "dispatchSuccess() listener is null, ignore");
            }
        } else {
            Logger.debug(TAG, "dispatchSuccess() payment not exist");
        }
    }

    /**
     * 分发支付取消
     */
    public static void dispatchCancel(String paySession) {
        Logger.debug(TAG, "dispatchCancel() paySession = " + paySession);

        // Same lookup, removal and notification order as dispatchSuccess, but calls onCancel.
        PaymentRecord paymentRecord = paymentMap.get(paySession);
        if (paymentRecord != null) {
            paymentMap.remove(paySession);
            IPayListener payListener = paymentRecord.getListener();
            if (payListener != null) {
                payListener.onCancel(paymentRecord.getCharge());
                Logger.debug(TAG, "dispatchCancel() dispatched");
            } else {
                Logger.debug(TAG, "dispatchCancel() listener is null, ignore");
            }
        } else {
            Logger.debug(TAG, "dispatchCancel() payment not exist");
        }
    }

    /**
     * 分发支付错误
     */
    public static void dispatchError(String paySession, String errorCode, String errorMsg) {
        Logger.debug(TAG, "dispatchError() paySession = " + paySession + ", errCode = " + errorCode + ", errMsg = " + errorMsg);

        // Same as dispatchSuccess, passing the error code and message through unchanged.
        PaymentRecord paymentRecord = paymentMap.get(paySession);
        if (paymentRecord != null) {
            paymentMap.remove(paySession);
            IPayListener payListener = paymentRecord.getListener();
            if (payListener != null) {
                payListener.onError(paymentRecord.getCharge(), errorCode, errorMsg);
                Logger.debug(TAG, "dispatchError() dispatched");
            } else {
                Logger.debug(TAG, "dispatchError() listener is null, ignore");
            }
        } else {
            Logger.debug(TAG, "dispatchError() payment not exist");
        }
    }

    /**
     * 判断设备是否支持QQ支付
     */
    public static boolean isSupportQQPay(Context context) {
        if (context == null) {
            Logger.debug(TAG, "isSupportQQPay() context can't be null");
            throw new IllegalArgumentException("context can't be null");
        }
        // Needs the config from initialize; the default config used by createPayment does not
        // count here.
        if ((config == null) || TextUtils.isEmpty(config.getQqAppId())) {
            Logger.debug(TAG, "isSupportQQPay() qqAppId is not set to DripPay");
            throw new IllegalStateException("qqAppId is not set to DripPay");
        }

        // The application context is passed because the holder caches its API instance across the
        // process.
        Context context2 = context.getApplicationContext();
        if (!QQApiHolder.getQqApi(context2).isMobileQQInstalled()) {
            return false;
        }
        // An installed QQ that does not report support for the pay API counts as unsupported.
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
            Logger.debug(TAG, "isSupportWXPay() context can't be null");
            throw new IllegalArgumentException("context can't be null");
        }

        // The check reads the WeChat API holder, which builds its instance from the stored
        // config's app id.
        Context context2 = context.getApplicationContext();
        if (!WXApiHolder.getWxApi(context2).isWXAppInstalled()) {
            return false;
        }
        // An installed WeChat whose reported support level is below this threshold counts as
        // unsupported.
        if (WXApiHolder.getWxApi(context2).getWXAppSupportAPI() < 0x22000001) {
            return false;
        }
        return true;
    }

    /**
     * 判断设备是否支持支付宝支付
     */
    public static boolean isSupportAlipay(Context context) {
        // Returns true without checking the device or the config.
        return true;
    }

    public static DripPayConfig getConfig() {
        return config;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
