/*
 * Static helpers for screen metrics and dp/px conversion, navigation bar detection, looking up a
 * camera by facing, naming the top running activity, and loading a typeface from a file. Density
 * is read once and cached in a static field, while screen width and height are read again on every
 * call.
 */
package com.iflytek.lab.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

/**
 * <p>常用工具类</p>
 */
public class CommonUtils {
    private final static String TAG = CommonUtils.class.getSimpleName();


    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * -1 means not yet read. After the first getDensity call, later calls return that first value.
     */
    private static float density = -1;


    public static int dp2px(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5f rounds non-negative results to the nearest integer: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = getDensity(context);
        // 100 px at density 3 gives 33.33 + 0.5, which truncates to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 获取虚拟键盘的高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        //获取NavigationBar的高度
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = 0;
        if (id > 0) {
            navHeight = rs.getDimensionPixelSize(id);
        }
        return navHeight;
    }


    /**
     * 判断底部虚拟键盘是否显示
     */
    public static boolean navISShow(Activity activity) {
        int deviceRealHight = getDeviceRealHight(activity.getWindowManager());
        //获取内容高度
        int appHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Any positive gap between the real display height and the app's visible height counts as
        // shown: 2340 real against 2208 visible gives true. When the real height comes back as 0,
        // the result is false.
        if (deviceRealHight - appHeight > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取设备真实的高度
     */
    @SuppressLint("NewApi")
    public static int getDeviceRealHight(WindowManager windowManager) {
        int noContentHight = 0;
        // The condition is strictly greater than 17, so API 17 and below return 0.
        if (Build.VERSION.SDK_INT > 17) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            noContentHight = dm.heightPixels;
        }
        return noContentHight;
    }


    public static float getDensity(Context context) {
        if (density < 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int checkCameraFacing(final int facing) {
        // Below Gingerbread, -1 is returned without querying cameras.
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return -1;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int result = -1;
        // The loop does not break, so the last matching index wins. If nothing matches, the result
        // is -1.
        for (int idx = 0; idx < cameraCount; idx++) {
            Camera.getCameraInfo(idx, info);
            if (facing == info.facing) {
                result = idx;
            }
        }

        return result;
    }

    public static boolean hasBackFacingCamera() {
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK) != -1;
    }

    public static boolean hasFrontFacingCamera() {
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * <p>获取最顶层的Activity类名</p>
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // When there is no ActivityManager or no task info, the method returns null.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (ListUtils.isNotEmpty(runningTaskInfos)) {
                ComponentName topActivity = runningTaskInfos.get(0).topActivity;
                String activityName = topActivity.getClassName();
                Logging.d("djtang", topActivity.getClassName());
                return activityName;
            }
        }
        return null;
    }


    /***
     *
     * 从文件系统加载字体，如果不存在返回null
     *
     * @param url 字体文件路径
     */
    public static Typeface createFromFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(url);
        // A missing file returns null instead of being passed to Typeface.createFromFile.
        if (file.exists()) {
            return Typeface.createFromFile(url);
        } else {
            return null;
        }
    }
}
