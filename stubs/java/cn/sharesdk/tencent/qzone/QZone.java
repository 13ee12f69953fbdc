/*
 * Stand-in for ShareSDK's QZone platform (ShareSDK is not served by Maven Central): sharing to QQ
 * Zone, whose client app is com.tencent.mobileqq. Behaviour as in the stand-in Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.tencent.mobileqq");
    }
}
