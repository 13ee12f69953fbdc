/*
 * Stand-in for ShareSDK's PlatformDb (ShareSDK is not served by Maven Central): the signed-in
 * account of a platform. The stand-in signs no one in, so it holds no account.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
