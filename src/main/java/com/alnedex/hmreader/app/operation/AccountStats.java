/*
 * Reports account-page analytics events. Each static method first checks that the activity has a
 * page path. It then builds a string map keyed by d_path, adds the fields for that event, and
 * passes the map with a fixed event code to the inherited sendEvent. The extra fields come from
 * three places: the balance helpers formatBalance and formatVoucherBalance, the page extras merged
 * by putActivityParams, and the method's own arguments. Any exception while building or sending is
 * logged with its stack trace and swallowed, so a reporting failure does not reach the calling
 * screen. The methods share no state and can be called in any order.
 */
package com.alnedex.hmreader.app.operation;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

public class AccountStats extends StatBase {

    /**
     * 入口点击
     *
     * @param mContext
     */
    public static void reportAccountEnter(BaseActivity mContext) {
        // The path check sits outside the try, so a null mContext throws NullPointerException to
        // the caller instead of being logged. A null path is logged and nothing is sent.
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            // d_path is the one field every event in this class carries; the entry event sends
            // nothing else.
            params.put("d_path", mContext.getPagePath());
            sendEvent("FT10001", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 充值余额曝光
     *
     * @param mContext
     */
    public static void reportBalanceView(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            // The balance and voucher balance are computed by the inherited helpers each time this
            // method runs; nothing is cached here.
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            sendEvent("FT10002", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 点击优惠券点击
     *
     * @param mContext
     */
    public static void reportVoucherView(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            // Sends the same fields as the balance view; only the event code FT10003 tells the two
            // apart.
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            sendEvent("FT10003", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 点击充值
     *
     * @param mContext
     */
    public static void reportRechargeEntry(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            // Same payload again as the balance and voucher views, under event code FT10004.
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            params.put("i_balance", formatBalance());
            params.put("i_balance_vou", formatVoucherBalance());
            sendEvent("FT10004", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 入口曝光uu
     *
     * @param mContext
     */
    public static void reportPurchaseEntry(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            // putActivityParams merges the activity's page extras into params before sendEvent.
            // For this event, those extras are the only fields besides d_path.
            putActivityParams(mContext.getPageExtras(), params);
            sendEvent("FT10005", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 点击购买
     *
     * @param mContext
     */
    public static void reportBuyClick(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            // The payload matches the purchase entry event; the event code FT10006 is what marks a
            // buy click.
            putActivityParams(mContext.getPageExtras(), params);
            sendEvent("FT10006", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 下载app
     *
     * @param mContext
     */
    public static void reportDownloadEntry(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            // Same payload shape as the purchase and buy events, sent as FT10007.
            sendEvent("FT10007", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 登陆成功
     *
     * @param mContext
     */
    public static void reportLoginSuccess(BaseActivity mContext, String loginChannel) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            // The channel is stored as given; a null loginChannel is still put, since HashMap
            // accepts null values.
            params.put("i_login_channel", loginChannel);
            // Success and failure share event code FT10008. i_login_result, set to success or
            // fail, is what separates them in the payload.
            params.put("i_login_result", "success");
            sendEvent("FT10008", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 登陆失败
     *
     * @param mContext
     */
    public static void reportLoginFailure(BaseActivity mContext, String loginChannel, String errCode) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            putActivityParams(mContext.getPageExtras(), params);
            params.put("i_login_channel", loginChannel);
            params.put("i_login_result", "fail");
            // Only the failure variant carries err_code; the success event has no such key.
            params.put("err_code", errCode);
            sendEvent("FT10008", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 登出
     *
     * @param mContext
     */
    public static void reportLogout(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            // Logout sends only d_path, the same payload as the exit event but under FT10009.
            sendEvent("FT10009", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * 点屏幕外、返回键、点击返回按钮退出当前页
     *
     * @param mContext
     */
    public static void reportAccountExit(BaseActivity mContext) {
        if (mContext.getPagePath() == null) {
            Logging.e("jdoe", "path is null");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("d_path", mContext.getPagePath());
            // Called for every way of leaving the page named in the method's doc, but the payload
            // does not record which one occurred.
            sendEvent("FT10010", params);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

}
