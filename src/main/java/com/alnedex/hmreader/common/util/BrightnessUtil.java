package com.alnedex.hmreader.common.util;

import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtil {

    public static void setBrightness(Window window, float brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public static float getBrightness(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        return lp.screenBrightness;
    }

}
