/*
 * App-wide switches of the main screen: whether paid features (VIP bubble, region lookup) are on,
 * whether the book that was open when the app last stopped is resumed on start, and where the
 * update package is downloaded from.
 */
package com.alnedex.hmreader.common.util;

public class AppUtils {

    /** 启动时继续上次异常退出前的书 */
    public static boolean autoPlay = true;

    /** 收费功能是否开启(由服务端配置 chargeSwitch 决定) */
    public static boolean isEnabled() {
        return AppConfigHelper.isChargeSupported();
    }

    /** 安装包地址, 相对路径按资源服务器地址补全 */
    public static String getDownloadUrl(String updateUrl) {
        return AppConfigHelper.resolveOssUrl(updateUrl);
    }
}
