package com.alnedex.hmreader.app.operation;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.HashMap;

/**
 * STATS_FUNS#运营活动点击事件
 */
public class OppActStat extends StatBase {
    /**
     * STATS_FUNS#运营活动首页曝光事件
     * @param oppAct          {@link OppAct}
     * @param isDecodeSuccess 当前图片活动是否加载成功
     * @param d_path          曝光点d_path
     */
    public static void logActShow(OppAct oppAct, boolean isDecodeSuccess, String d_path) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(D_PATH, d_path);
            putActivityShowParams(oppAct, isDecodeSuccess, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#图书类型活动首页点击事件
     * @param oppAct          {@link OppAct}
     * @param isDecodeSuccess 当前图片活动是否加载成功
     * @param d_path          活动首页点击事件的D_path值
     */
    public static void logActClick(OppAct oppAct, boolean isDecodeSuccess, String d_path) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(D_PATH, d_path);
            putBookActivityParams(oppAct, isDecodeSuccess, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    public static void logActView(OppAct oppAct, String d_path) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(D_PATH, d_path);
            putActivityParams(oppAct, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#运营活动列表请求
     * d_act_list:活动ID键值，逗号分隔
     * @param activityIds
     */
    public static void logActList(String activityIds) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(D_ACT_LIST, activityIds);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#活动加载接口曝光
     */
    public static void logActEmpty() {
        try {
            sendEvent("", null);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }
    /**
     * STATS_FUNS#领取红包点击 绑定微信点击 领取充值券点击
     * @param oppAct {@link OppAct}
     */
    public static void logAct(OppAct oppAct) {
        try {
            HashMap<String, String> param = new HashMap<>();
            putActivityParams(oppAct, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#运营活动红包点击事件
     * @param d_path          页面路径
     * @param giftResult      领取红包结果
     * @param oppAct          {@link OppAct}
     * @param participateOppActivity {@link ParticipateOppActivity}
     */
    public static void logActGift(String d_path, String giftResult, OppAct oppAct, ParticipateOppActivity participateOppActivity) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(D_PATH, d_path);
            param.put(I_BALANCE, formatBalance());
            param.put(I_BALANCE_VOU, formatVoucherBalance());
            param.put(D_GIFT_RESULT, giftResult);
            if (participateOppActivity != null) {
                String giftAmount = String.valueOf(participateOppActivity.giftAmount);
                if (participateOppActivity.giftType == ParticipateOppActivity.GIFT_TYPE) {
                    param.put("", giftAmount);
                } else if (participateOppActivity.giftType == ParticipateOppActivity.GIFT_TYPE_VOUCHERS) {
                    param.put("", giftAmount);
                }
            }
            putActivityParams(oppAct, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#链接类型活动首页点击事件
     */
    public static void logActLinkTap(OppAct oppAct) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(I_LINK_URL, oppAct.linkUrl);
            putActivityParams(oppAct, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#链接类型活动二级页面曝光事件
     */
    public static void logActLinkShow(OppAct oppAct) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(I_LINK_URL, oppAct.linkUrl);
            putActivityParams(oppAct, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }

    /**
     * STATS_FUNS#链接类型活动点击跳转事件
     */
    public static void logActLinkJump(OppAct oppAct) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(I_LINK_URL, oppAct.linkUrl);
            putActivityParams(oppAct, param);
            sendEvent("", param);
        } catch (Exception e) {
            Logging.e("jdoe", ExceptionHandler.getStackTraceString(e));
        }
    }
}
