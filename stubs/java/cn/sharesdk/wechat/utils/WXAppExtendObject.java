/*
 * Stand-in for ShareSDK's WeChat WXAppExtendObject (ShareSDK is not served by Maven Central): an
 * app-extend media object and its extra info text.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
