/*
 * Stand-in for the iflytek MSC speech SDK's ResourceUtil (the SDK is not served by Maven Central):
 * the path of a voice resource, in the app's assets or on disk. The stand-in synthesizer reads no
 * resource.
 */
package com.iflytek.cloud.util;

import android.content.Context;

public final class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets, path
    }

    private ResourceUtil() {
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        if (type == RESOURCE_TYPE.assets) {
            return "file:///android_asset/" + path;
        }
        return path;
    }
}
