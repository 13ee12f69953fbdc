/*
 * Stand-in for the Baidu mobads SDK's NativeErrorCode (the SDK is not served by Maven Central): the
 * reason that BaiduNative gives when no ad is loaded.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
