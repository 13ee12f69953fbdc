/*
 * Stand-in for the Sunflower statistics SDK's FlowerCollector (the SDK is not served by Maven
 * Central): what it receives (errors with their position and message, events with their id and
 * values, pages, the bound user) is written to the log under the tag "FlowerCollector" and sent
 * nowhere; there are no online parameters.
 */
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

import com.iflytek.sunflower.entity.UserEntity;

import java.util.HashMap;

public final class FlowerCollector {

    public enum UserState {
        Register, Login
    }

    private static final String TAG = "FlowerCollector";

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
        Log.i(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String id, HashMap<String, String> args) {
        Log.i(TAG, "event " + id + " " + args);
    }

    public static void onEventBegin(Context context, String id, HashMap<String, String> args) {
        Log.i(TAG, "event begin " + id + " " + args);
    }

    public static void onEventEnd(Context context, String id) {
        Log.i(TAG, "event end " + id);
    }

    public static void onEventDuration(Context context, String id, HashMap<String, String> args, long duration) {
        Log.i(TAG, "event " + id + " " + args + " " + duration + "ms");
    }

    public static void onError(Context context, String position, String message) {
        Log.e(TAG, "error " + position + ": " + message);
    }

    public static void bindUser(Context context, UserState state, UserEntity user) {
        Log.i(TAG, "user " + state + " " + user);
    }

    public static void flush(Context context) {
    }
}
