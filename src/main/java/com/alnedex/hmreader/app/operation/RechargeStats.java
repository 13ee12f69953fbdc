/*
 * Reports recharge-flow analytics: page view, recharge start, pay button click, recharge result,
 * and order success, failure and cancel. Each method builds a string map that starts with d_path
 * and the balance and voucher-balance helpers, then adds fields from the RechargeOrder. It then
 * attaches activity data, either putActivityInfo from a Bundle or putActivityParams from a
 * BaseActivity's page extras, and calls sendEvent with a fixed event code. A null path makes a
 * method return silently. Any exception inside the try, such as a null order or payChannel, is
 * logged and swallowed, and no event is sent for that call.
 */
package com.alnedex.hmreader.app.operation;

import android.os.Bundle;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.RechargeOrder;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

public class RechargeStats extends StatBase {

    /**
     * 充值页pv
     *
     * @param path
     * @param bundle
     */
    public static void reportRechargePage(String path, Bundle bundle) {
        // Returns without logging, unlike the account reporters.
        if (path == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            putActivityInfo(bundle, params);
            sendEvent("FT11001", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 充值开始
     *
     * @param path
     * @param order
     * @param bundle
     */
    public static void reportRechargeStart(String path, RechargeOrder order, Bundle bundle) {
        // The start event extends the page-view payload with the recharge amount formatted by
        // StringUtils.formatMoney.
        if (path == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            // order is dereferenced inside the try, so a null order ends in a logged
            // NullPointerException and no event.
            params.put("c_recharge_amount", StringUtils.formatMoney(order.money));
            putActivityInfo(bundle, params);
            sendEvent("FT11002", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 充值按钮点击
     *
     * @param path
     * @param order
     * @param bundle
     */
    public static void reportRechargeClick(String path, RechargeOrder order, Bundle bundle) {
        // The click event adds the pay channel code to the start-event payload.
        if (path == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            params.put("c_recharge_amount", StringUtils.formatMoney(order.money));
            // alipay and alipay_wap both become channel 2, and wxpay becomes 3. Any other channel,
            // or a null channel string, leaves i_recharge_channel out. A null payChannel throws
            // and is caught below.
            if ("alipay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("alipay_wap".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("wxpay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "3");
            }
            putActivityInfo(bundle, params);
            sendEvent("FT11003", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 充值成功
     *
     * @param path
     * @param order
     * @param rechargeOrderId
     * @param bundle
     */
    public static void reportRechargeSuccess(String path, RechargeOrder order, String rechargeOrderId, Bundle bundle) {
        // Success passes an empty error code. reportRechargeResult only adds err_code for the fail
        // state, so the empty code is not sent.
        reportRechargeResult(path, order, "success", rechargeOrderId, "", bundle);
    }

    /**
     * 充值失败
     *
     * @param path
     * @param order
     * @param bundle
     */
    public static void reportRechargeFailure(String path, RechargeOrder order, String errCode, Bundle bundle) {
        // Failure passes an empty order id, which is dropped because i_rechargeorder_no is only
        // added for the success state.
        reportRechargeResult(path, order, "fail", "", errCode, bundle);
    }

    /**
     * 充值结果
     *
     * @param path
     * @param order
     * @param orderState
     */
    private static void reportRechargeResult(String path, RechargeOrder order, String orderState,
                                             String rechargeOrderId, String errcode, Bundle bundle) {
        // Shared by the success and failure wrappers. Both send event FT11004 and are told apart
        // by i_rechargeorder_state.
        if (path == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", path);
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            // The result event repeats the click event's amount and channel fields before adding
            // the state.
            params.put("c_recharge_amount", StringUtils.formatMoney(order.money));
            if ("alipay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("alipay_wap".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("wxpay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "3");
            }
            params.put("i_rechargeorder_state", orderState);
            // orderState selects the extra field: success adds the order number, fail adds
            // err_code, and any other state adds neither.
            if ("success".equals(orderState)) {
                params.put("i_rechargeorder_no", rechargeOrderId);
            }
            if ("fail".equals(orderState)) {
                params.put("err_code", errcode);
            }
            putActivityInfo(bundle, params);
            sendEvent("FT11004", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 购买成功
     *
     * @param mContext
     */
    public static void reportRechargeOrderSuccess(BaseActivity mContext, RechargeOrder order, String rechargeId) {
        // Uses the activity's page path and extras instead of a Bundle. A null mContext throws
        // before the try and reaches the caller.
        if (mContext.getPagePath() == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            params.put("c_recharge_amount", StringUtils.formatMoney(order.money));
            if ("alipay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("alipay_wap".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("wxpay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "3");
            }
            // Success, failure and cancel of an order all go out as FT11006 and differ only by
            // i_recharge_result.
            params.put("i_rechargeorder_no", rechargeId);
            params.put("i_recharge_result", "success");
            // giftType 1 and 2 pick different gift keys. giveBookToken is turned into a string and
            // then formatted as money. Any other giftType adds no gift field.
            if (1 == order.giftType) {
                params.put("i_give_ypgift_limit", StringUtils.formatMoney(String.valueOf(order.giveBookToken)));
            } else if (2 == order.giftType) {
                params.put("i_give_djqgift_limit", StringUtils.formatMoney(String.valueOf(order.giveBookToken)));
            }
            putActivityParams(mContext.getPageExtras(), params);
            sendEvent("FT11006", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * Same payload as the success event plus err_code, with i_recharge_result set to fail.
     */
    public static void reportRechargeOrderFailure(BaseActivity mContext, RechargeOrder order, String rechargeId, String errCode) {
        if (mContext.getPagePath() == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            params.put("c_recharge_amount", StringUtils.formatMoney(order.money));
            if ("alipay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("alipay_wap".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("wxpay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "3");
            }
            params.put("i_rechargeorder_no", rechargeId);
            params.put("i_recharge_result", "fail");
            params.put("err_code", errCode);
            // The gift keys here are i_ypgift_limit and i_djqgift_limit, without the give_ prefix
            // used by the success event.
            if (1 == order.giftType) {
                params.put("i_ypgift_limit", StringUtils.formatMoney(String.valueOf(order.giveBookToken)));
            } else if (2 == order.giftType) {
                params.put("i_djqgift_limit", StringUtils.formatMoney(String.valueOf(order.giveBookToken)));
            }
            putActivityParams(mContext.getPageExtras(), params);
            sendEvent("FT11006", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * The cancel variant of the order event has no err_code, sets i_recharge_result to cancel, and
     * uses the same gift keys as the failure event.
     */
    public static void reportRechargeOrderCancel(BaseActivity mContext, RechargeOrder order, String rechargeId) {
        if (mContext.getPagePath() == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            params.put("c_recharge_amount", StringUtils.formatMoney(order.money));
            if ("alipay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("alipay_wap".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "2");
            } else if ("wxpay".equals(order.payChannel.channel)) {
                params.put("i_recharge_channel", "3");
            }
            params.put("i_rechargeorder_no", rechargeId);
            params.put("i_recharge_result", "cancel");
            if (1 == order.giftType) {
                params.put("i_ypgift_limit", StringUtils.formatMoney(String.valueOf(order.giveBookToken)));
            } else if (2 == order.giftType) {
                params.put("i_djqgift_limit", StringUtils.formatMoney(String.valueOf(order.giveBookToken)));
            }
            putActivityParams(mContext.getPageExtras(), params);
            sendEvent("FT11006", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }
}
