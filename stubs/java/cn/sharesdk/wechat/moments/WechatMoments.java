/*
 * Stand-in for ShareSDK's WechatMoments platform (ShareSDK is not served by Maven Central): WeChat
 * Moments, whose client app is com.tencent.mm. Behaviour as in the stand-in Platform.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
