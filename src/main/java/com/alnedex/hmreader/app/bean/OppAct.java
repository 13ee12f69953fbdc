/*
 * Describes one operation activity as a serializable record: its type, display text, icon, links
 * and time window, plus its trigger, page, frequency and book-recommend settings. The matching
 * codes are declared as static constants. Strings are used for icon show flags, dialog pages and
 * guide keys, and ints for everything else. The only logic is absoluteCoverUrl, which turns a
 * stored icon path into a full address.
 */
package com.alnedex.hmreader.app.bean;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.io.Serializable;

public class OppAct implements Serializable {

    /**
     * The icon show codes are strings "1" and "0", while isShowIcon is a boolean, so the two
     * cannot be compared directly.
     */
    public static String ACTIVITY_IMG_SHOW = "1";          //活动图标是否显示
    public static String ACTIVITY_IMG_NOT_SHOW = "0";
    public static int TYPE_OPPACT_SIGN = 1;                 //签到
    public static int TYPE_OPPACT_BOOKS = 2;                //图书权益
    public static int TYPE_OPPACT_SPECIAL = 3;              //会员特权
    public static int TYPE_OPPACT_GUIDE = 4;                //获取蜗币（充值）
    public static int TYPE_OPPACT_H5 = 5;                   //内部H5
    public static int TYPE_OPPACT_GIFTS = 6;
    public static int TYPE_OPPACT_APPLICATION = 7;          //应用
    public static int TYPE_OPPACT_BRAND_PROMOTION = 8;      //品推
    public static int TYPE_OPPACT_GUIDE_GIFTS = 9;

    //书籍推荐
    public static int BOOK_REC_TYPE_DETAIL = 1;
    public static int BOOK_REC_TYPE_READ_ADD_SHELF = 2;         //阅读推荐
    public static int BOOK_REC_TYPE_READ_NOT_ADD_SHELF = 3;     //仅客户端展示，不加入书架里面

    //触发类型
    public static int TRIGGER_TYPE_LOGIN = 5;
    public static int TRIGGER_TYPE_RECHARGE = 7;
    public static int TRIGGER_TYPE_OPEN_VIP = 8;

    public static int FREQUENCY_TYPE = 0;           //默认没有频次限制
    public static int FREQUENCY_TYPE_SINGLE = 1;    //单次
    public static int FREQUENCY_TYPE_DAY = 2;       //每天一次
    public static int FREQUENCY_TYPE_DAYS = 3;      //每隔X天一次
    public static int FREQUENCY_TYPE_MONTH = 4;     //每月一次

    /**
     * Page codes are single-digit strings, matching dialogPages, which is held as text rather than
     * an int.
     */
    public static String DIALOG_PAGE_SHELF = "1";//弹窗在书架显示
    public static String DIALOG_PAGE_STORE = "2";//弹窗在书城显示
    public static String DIALOG_PAGE_LISTEN = "3";//弹窗在听书首页显示
    public static String DIALOG_PAGE_READ = "4";//弹窗在阅读页面显示

    /**
     * Guide keys are lowercase words, not numbers, unlike the int type and trigger codes above.
     */
    public static String GUIDE_LOGIN = "login";
    public static String GUIDE_RECHARGE = "recharge";
    public static String GUIDE_VIP = "vip";

    public long id;                 //ID
    public int type;                //运营活动类型
    public String iconUrl;          //推广够物料图片
    public String title;            //名称
    public String content;          //活动内容
    public String linkUrl;          //H5页面链接
    /**
     * Both are longs and read 0 when absent; this class sets no time unit for them.
     */
    public long beginTime;          //活动开始时间
    public long endTime;            //活动结束时间
    public int actDays;             //活动持续时间
    public String linkContent;      //标题
    public int posId;
    public boolean isShowIcon;      //是否显示活动图标

    public int triggerType;         //触发类型
    public String dialogPages;      //弹窗触发的页面
    public int dialogResTime;       //分级响应时间
    public int frequencyType;       //触发频次
    /**
     * Held as text even for a numeric setting, so any number in it must be parsed by whoever reads
     * it.
     */
    public String frequencyParam;   //频次参数
    public int bookRecType;         //活动书籍推荐类型，1-点击书籍直接跳转详情页，2-点击书籍直接进入阅读，且在书架添加记录 , 3-点击书籍直接进入阅读，不写书架
    public String deepLink;         //点击物料，点击按钮，点击更多，跳转DeeplLink
    public int userType;            //该条活动针对用户类型

    public String absoluteCoverUrl() {
        if (StringUtils.isBlank(iconUrl))
            return null;
        return iconUrl.startsWith("http") ? iconUrl : AppConfigHelper.resolveOssUrl(iconUrl);
    }

    @Override
    public String toString() {
        // userType prints inside quotes although it is an int, e.g. userType='0', and
        // frequencyParam prints without quotes although it is a String.
        return "OppAct{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", iconUrl='" + iconUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", linkContent='" + linkContent + '\'' +
                ", content='" + content + '\'' +
                ", isShowIcon=" + isShowIcon +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", actDays=" + actDays +
                ", triggerType=" + triggerType +
                ", dialogPages='" + dialogPages + '\'' +
                ", dialogResTime=" + dialogResTime +
                ", frequencyType=" + frequencyType +
                ", frequencyParam=" + frequencyParam +
                ", bookRecType=" + bookRecType +
                ", deepLink='" + deepLink + '\'' +
                ", userType='" + userType + '\'' +
                '}';
    }
}
