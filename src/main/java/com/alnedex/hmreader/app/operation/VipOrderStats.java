/*
 * Reports VIP purchase analytics over the order's life: entry, the order-creation click, the
 * order-generation result and the payment result. Every method needs a BaseActivity with a page
 * path. It starts the map with d_path and the page extras from putActivityParams, then adds
 * product fields read from the OpenVIPOrder's vip and channel objects. formatCycle turns the vip
 * cycle and unit into a localized string through the application's string resources. Generation
 * success and failure share one event code, and payment success, failure and cancel share another;
 * a status field separates them. Exceptions inside the try are logged and swallowed.
 */
package com.alnedex.hmreader.app.operation;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OpenVIPOrder;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

public class VipOrderStats extends StatBase {

    /**
     * VIP入口
     *
     * @param mContext
     */
    public static void reportVipEntry(BaseActivity mContext) {
        // A null mContext throws before the try; a null path is logged and the event is skipped.
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            // The entry event carries only d_path and the page extras.
            putActivityParams(mContext.getPageExtras(), params);
            sendEvent("FT13001", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 点击创建VIP订单
     *
     * @param mContext
     * @param vipOrder
     */
    public static void reportVipOrderCreate(BaseActivity mContext, OpenVIPOrder vipOrder) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            // vip.id goes through String.valueOf, while vip.money is put directly, so money is
            // already a string value.
            params.put("i_vip_product_id", String.valueOf(vipOrder.vip.id));
            params.put("i_vip_balance", vipOrder.vip.money);
            // formatCycle yields a day string for unit 0, a month string for unit 1, and "UNKNOWN"
            // otherwise.
            params.put("i_vip_cycle", formatCycle(vipOrder.vip.cycle, vipOrder.vip.unit));
            // alipay and alipay_wap both map to pay channel 2, and wxpay maps to 3. Any other
            // channel leaves i_pay_channel unset, and a null channel object throws and is caught.
            if ("alipay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("alipay_wap".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("wxpay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "3");
            }
            // The create event has no order id or status; those appear once the order is
            // generated.
            sendEvent("FT13002", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 创建VIP订单成功
     *
     * @param mContext
     * @param vipOrder
     * @param vipOrderId
     */
    public static void reportVipOrderGenerated(BaseActivity mContext, OpenVIPOrder vipOrder, String vipOrderId) {
        // Same product and channel fields as the create event, gathered again from vipOrder.
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            params.put("i_vip_product_id", String.valueOf(vipOrder.vip.id));
            params.put("i_vip_balance", vipOrder.vip.money);
            params.put("i_vip_cycle", formatCycle(vipOrder.vip.cycle, vipOrder.vip.unit));
            if ("alipay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("alipay_wap".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("wxpay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "3");
            }
            // Generation success and failure both use FT13003; success adds the new order id and
            // the status success.
            params.put("i_vip_order_id", vipOrderId);
            params.put("i_vip_ordergen_status", "success");
            sendEvent("FT13003", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 创建VIP订单失败
     *
     * @param mContext
     * @param vipOrder
     * @param errCode
     */
    public static void reportVipOrderFailed(BaseActivity mContext, OpenVIPOrder vipOrder, String errCode) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            // vipOrder and its vip are read inside the try, so a null order object ends in a
            // logged exception and no event.
            params.put("i_vip_product_id", String.valueOf(vipOrder.vip.id));
            params.put("i_vip_balance", vipOrder.vip.money);
            params.put("i_vip_cycle", formatCycle(vipOrder.vip.cycle, vipOrder.vip.unit));
            if ("alipay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("alipay_wap".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("wxpay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "3");
            }
            // The failed generation has no order id, only the status fail and the error code.
            params.put("i_vip_ordergen_status", "fail");
            params.put("err_code", errCode);
            sendEvent("FT13003", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * VIP购买成功
     *
     * @param mContext
     * @param vipOrder
     * @param vipOrderId
     */
    public static void reportVipPaySuccess(BaseActivity mContext, OpenVIPOrder vipOrder, String vipOrderId) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            params.put("i_vip_product_id", String.valueOf(vipOrder.vip.id));
            params.put("i_vip_balance", vipOrder.vip.money);
            params.put("i_vip_cycle", formatCycle(vipOrder.vip.cycle, vipOrder.vip.unit));
            if ("alipay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("alipay_wap".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("wxpay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "3");
            }
            params.put("i_vip_order_id", vipOrderId);
            // giftType 1 and 2 choose the gift key, and other types add no gift field. The amount
            // is a plain String.valueOf with no money formatting, unlike the recharge events.
            if (1 == vipOrder.vip.giftType) {
                params.put("i_give_ypgift_limit", String.valueOf(vipOrder.vip.giftAmount));
            } else if (2 == vipOrder.vip.giftType) {
                params.put("i_give_djqgift_limit", String.valueOf(vipOrder.vip.giftAmount));
            }
            // Payment success, failure and cancel all send FT13005 and are told apart by
            // i_vip_order_status.
            params.put("i_vip_order_status", "success");
            sendEvent("FT13005", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * VIP购买失败
     *
     * @param mContext
     * @param vipOrder
     * @param errCode
     */
    public static void reportVipPayFailure(BaseActivity mContext, OpenVIPOrder vipOrder, String vipOrderId, String errCode) {
        // Both the order id and errCode are recorded for a failed payment.
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            params.put("i_vip_product_id", String.valueOf(vipOrder.vip.id));
            params.put("i_vip_balance", vipOrder.vip.money);
            params.put("i_vip_cycle", formatCycle(vipOrder.vip.cycle, vipOrder.vip.unit));
            if ("alipay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("alipay_wap".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("wxpay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "3");
            }
            // Gift fields use the same give_ keys as the success event. Putting them before the
            // order id has no effect on the map.
            if (1 == vipOrder.vip.giftType) {
                params.put("i_give_ypgift_limit", String.valueOf(vipOrder.vip.giftAmount));
            } else if (2 == vipOrder.vip.giftType) {
                params.put("i_give_djqgift_limit", String.valueOf(vipOrder.vip.giftAmount));
            }
            params.put("i_vip_order_id", vipOrderId);
            params.put("i_vip_order_status", "fail");
            // Only the failure variant adds err_code.
            params.put("err_code", errCode);
            sendEvent("FT13005", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * vip购买取消
     *
     * @param mContext
     * @param vipOrder
     * @param vipOrderId
     */
    public static void reportVipPayCancel(BaseActivity mContext, OpenVIPOrder vipOrder, String vipOrderId) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            params.put("i_vip_product_id", String.valueOf(vipOrder.vip.id));
            params.put("i_vip_balance", vipOrder.vip.money);
            params.put("i_vip_cycle", formatCycle(vipOrder.vip.cycle, vipOrder.vip.unit));
            if ("alipay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("alipay_wap".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "2");
            } else if ("wxpay".equals(vipOrder.channel.channel)) {
                params.put("i_pay_channel", "3");
            }
            if (1 == vipOrder.vip.giftType) {
                params.put("i_give_ypgift_limit", String.valueOf(vipOrder.vip.giftAmount));
            } else if (2 == vipOrder.vip.giftType) {
                params.put("i_give_djqgift_limit", String.valueOf(vipOrder.vip.giftAmount));
            }
            params.put("i_vip_order_id", vipOrderId);
            // Cancel carries the same fields as failure except err_code.
            params.put("i_vip_order_status", "cancel");
            sendEvent("FT13005", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * Chooses a string resource by unit and formats it with cycle as the argument. Unit 0 with
     * cycle 7 gives R.string.cycle_day filled with 7, and unit 1 with cycle 3 gives
     * R.string.cycle_month filled with 3. Any other unit returns the literal "UNKNOWN" without
     * touching resources.
     */
    private static String formatCycle(int cycle, int unit) {
        if (unit == 0) {
            // getString with a format argument substitutes cycle into the resource's format
            // string, using the instance returned by HMApp.getInstance().
            return HMApp.getInstance().getString(R.string.cycle_day, cycle);
        }
        if (unit == 1) {
            return HMApp.getInstance().getString(R.string.cycle_month, cycle);
        }
        // Any unit other than 0 or 1, including negative values, reaches this fallback.
        return "UNKNOWN";
    }

}
