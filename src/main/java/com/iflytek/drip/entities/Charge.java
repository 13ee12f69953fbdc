/*
 * Turns a JSON payment order into a Charge and checks that it holds what its payment channel
 * needs. from() reads the top-level fields, parses the channel_result text again as its own JSON
 * object, and copies each of its keys into a string map. It then calls checkParams() on the
 * result. A JSON parse failure and a failed check both reach the caller as DripPayException. A
 * Charge built through the setters is not checked until checkParams() is called on it.
 */
package com.iflytek.drip.entities;

import android.text.TextUtils;

import com.iflytek.drip.util.Logger;
import com.iflytek.drip.exception.DripPayException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付对象,该类对象用于描述支付数据及结果
 */
public class Charge {

    private static final String TAG = "Charge";

    private String appId;

    // 渠道
    private String channel;

    // 随机字符串
    private String nonceStr;

    // 签名
    private String sign;

    // 渠道支付返回信息的key-values
    private Map<String, String> channelResult;

    // 附加信息
    private Object extra;

    /**
     * <strong>不建议使用</strong>
     */
    @Deprecated
    public Charge() {}

    /**
     * 将符合约定的json字符串解析为Charge对象
     * @throws DripPayException 当参数为空或者数据解析失败时抛出该异常
     */
    public static Charge from(String chargeJsonStr) throws DripPayException {
        Logger.debug(TAG, "from() chargeJsonStr = " + chargeJsonStr);

        // Null or empty input is rejected before parsing, so the caller gets a DripPayException
        // rather than a JSONException from the JSONObject constructor.
        if (TextUtils.isEmpty(chargeJsonStr)) {
            Logger.debug(TAG, "from() chargeJsonStr is empty");
            throw new DripPayException("chargeJsonStr is empty");
        }

        Charge charge;

        try {
            // The deprecated no-arg constructor is used here and then filled through the setters.
            charge = new Charge();

            JSONObject jsonObject = new JSONObject(chargeJsonStr);
            // optString gives "" for a missing appid, nonce_str or sign, so these fields never
            // cause a failure. getString on channel and channel_result throws JSONException when
            // the key is absent.
            charge.setAppId(jsonObject.optString("appid"));
            charge.setChannel(jsonObject.getString("channel"));
            charge.setNonceStr(jsonObject.optString("nonce_str"));
            charge.setSign(jsonObject.optString("sign"));

            // channel_result is read with getString and then parsed again, so its text must itself
            // form a JSON object, for example "channel_result":"{\"pay_sign\":\"x\"}".
            String channelResultStr = jsonObject.getString("channel_result");
            JSONObject channelResultObj = new JSONObject(channelResultStr);

            Map<String, String> ret = new HashMap<>();
            // names() is null for an empty object. In that case the map stays empty, and
            // checkParams() then rejects it because every channel needs at least pay_sign.
            JSONArray names = channelResultObj.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String name = names.getString(i);
                    // Only the top-level keys of channel_result are copied, each stored as a
                    // string.
                    ret.put(name, channelResultObj.getString(name));
                }
            }

            charge.setChannelResult(ret);

            // 健壮性校验
            if (!charge.checkParams()) {
                Logger.debug(TAG, "from() chargeJsonStr is not a valid charge object");
                throw new DripPayException("chargeJsonStr is not a valid charge object");
            }

            return charge;
        } catch (JSONException e) {
            // The JSONException is only logged; the exception that is thrown carries a fixed
            // message and no cause.
            Logger.debug(TAG, "from() chargeJsonStr is not a valid charge object", e);
            throw new DripPayException("chargeJsonStr is not a valid charge object");
        }
    }

    /**
     * Returns false instead of throwing, so from() decides what to raise. The nonce_str checked
     * here is the key inside channelResult, not the top-level nonceStr field. For example, channel
     * "alipay" with a map holding only pay_sign passes.
     */
    public boolean checkParams() {
        Logger.debug(TAG, "checkParams()");

        if (TextUtils.isEmpty(channel)) {
            Logger.debug(TAG, "checkParams() channel is empty");
            return false;
        }

        // The comparison is case-sensitive, so "WXPAY" is rejected as unsupported.
        if (!"alipay".equals(channel) && !"qpay".equals(channel) && !"wxpay".equals(channel)) {
            Logger.debug(TAG, "checkParams() channel is not supported");
            return false;
        }

        if (channelResult == null) {
            Logger.debug(TAG, "checkParams() channelResult is null");
            return false;
        }

        // wxpay needs four keys: prepay_id, nonce_str, timestamp and pay_sign. A key mapped to ""
        // counts as missing.
        if ("wxpay".equals(channel)) {
            if (TextUtils.isEmpty(channelResult.get("prepay_id"))) {
                Logger.debug(TAG, "checkParams() prepayId is empty");
                return false;
            }
            if (TextUtils.isEmpty(channelResult.get("nonce_str"))) {
                Logger.debug(TAG, "checkParams() nonceStr is empty");
                return false;
            }
            if (TextUtils.isEmpty(channelResult.get("timestamp"))) {
                Logger.debug(TAG, "checkParams() timestamp is empty");
                return false;
            }
            if (TextUtils.isEmpty(channelResult.get("pay_sign"))) {
                Logger.debug(TAG, "checkParams() paySign is empty");
                return false;
            }
        } else if ("alipay".equals(channel)) {
            if (TextUtils.isEmpty(channelResult.get("pay_sign"))) {
                Logger.debug(TAG, "checkParams() paySign is empty");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(channelResult.get("prepay_id"))) {
                Logger.debug(TAG, "checkParams() prepayId is empty");
                return false;
            }
            if (TextUtils.isEmpty(channelResult.get("nonce_str"))) {
                Logger.debug(TAG, "checkParams() nonceStr is empty");
                return false;
            }
            if (TextUtils.isEmpty(channelResult.get("pay_sign"))) {
                Logger.debug(TAG, "checkParams() paySign is empty");
                return false;
            }
        }

        return true;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Map<String, String> getChannelResult() {
        return channelResult;
    }

    public void setChannelResult(Map<String, String> channelResult) {
        this.channelResult = channelResult;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "Charge{" +
                "appId='" + appId + '\'' +
                ", channel='" + channel + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", sign='" + sign + '\'' +
                ", channelResult=" + channelResult +
                ", extra=" + extra +
                '}';
    }
}
