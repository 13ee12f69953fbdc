package com.iflytek.statssdk.log;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

/**
 * 统计SDK内部的数组、反射和进程工具
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 按类名反射创建实例，类不存在、不是指定类型或无法实例化时返回null
     */
    public static <T> T createInstance(String className, Class<T> type) {
        if (TextUtils.isEmpty(className) || type == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (!type.isAssignableFrom(clazz)) {
                return null;
            }
            return type.cast(clazz.newInstance());
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.log("ArrayUtils", "createInstance(), " + className, e);
            }
        }
        return null;
    }

    /**
     * 服务是否在清单中声明为运行在独立进程（与应用主进程不同）
     */
    public static boolean isServiceProcessRunning(Context context, Class<?> serviceClass) {
        if (context == null || serviceClass == null) {
            return false;
        }
        try {
            ServiceInfo info = context.getPackageManager()
                    .getServiceInfo(new ComponentName(context, serviceClass), 0);
            return info != null && info.processName != null
                    && !TextUtils.equals(info.processName, info.applicationInfo.processName);
        } catch (Exception e) {
            return false;
        }
    }
}
