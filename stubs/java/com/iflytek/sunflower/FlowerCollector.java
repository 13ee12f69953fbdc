/*
 * Stand-in for the Sunflower statistics SDK's FlowerCollector (the SDK is not served by Maven
 * Central): statistics calls are accepted and sent nowhere, and there are no online parameters.
 */
package com.iflytek.sunflower;

import android.content.Context;

import com.iflytek.sunflower.entity.UserEntity;

import java.util.HashMap;

public final class FlowerCollector {

    public enum UserState {
        Register, Login
    }

    private FlowerCollector() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCollectWfEnable(boolean enable) {
    }

    public static void openPageMode(boolean open) {
    }

    public static void setChannel(String channel) {
    }

    public static void updateOnlineConfig(Context context, OnlineConfigListener listener) {
    }

    /** There are no online parameters: always null. */
    public static String getOnlineParams(Context context, String key) {
        return null;
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String id, HashMap<String, String> args) {
    }

    public static void onEventBegin(Context context, String id, HashMap<String, String> args) {
    }

    public static void onEventEnd(Context context, String id) {
    }

    public static void onEventDuration(Context context, String id, HashMap<String, String> args, long duration) {
    }

    public static void onError(Context context, String position, String message) {
    }

    public static void bindUser(Context context, UserState state, UserEntity user) {
    }

    public static void flush(Context context) {
    }
}
