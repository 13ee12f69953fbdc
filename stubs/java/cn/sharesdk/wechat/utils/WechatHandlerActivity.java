/*
 * Stand-in for ShareSDK's WechatHandlerActivity (ShareSDK is not served by Maven Central): the
 * base of the app's WeChat entry activity, with the two WeChat request callbacks that it
 * overrides. No WeChat client talks to the stand-in, so the activity has nothing to handle and
 * closes at once.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
