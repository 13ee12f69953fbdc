/*
 * Stand-in for the Baidu mobads SDK's NativeResponse (the SDK is not served by Maven Central): the
 * loaded ad that the app shows. The stand-in BaiduNative loads none, so nothing implements it.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getImageUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
