/*
 * Stand-in for ShareSDK's QQ platform (ShareSDK is not served by Maven Central): QQ sign-in and
 * sharing, whose client app is com.tencent.mobileqq. Behaviour as in the stand-in Platform.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, "com.tencent.mobileqq");
    }
}
