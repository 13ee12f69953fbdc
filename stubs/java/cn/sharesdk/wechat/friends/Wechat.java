/*
 * Stand-in for ShareSDK's Wechat platform (ShareSDK is not served by Maven Central): WeChat
 * friends, whose client app is com.tencent.mm. Behaviour as in the stand-in Platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
