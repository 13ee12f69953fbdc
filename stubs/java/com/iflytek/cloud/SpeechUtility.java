/*
 * Stand-in for the iflytek MSC speech SDK's SpeechUtility (the SDK is not served by Maven Central):
 * the SDK's set-up with the app id; it creates and keeps one instance.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    @Override
    public String toString() {
        return "SpeechUtility{" + params + "}";
    }
}
