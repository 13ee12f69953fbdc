/*
 * Stand-in for ShareSDK's SinaWeibo platform (ShareSDK is not served by Maven Central): Sina
 * Weibo, whose client app is com.sina.weibo. Behaviour as in the stand-in Platform.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, "com.sina.weibo");
    }
}
