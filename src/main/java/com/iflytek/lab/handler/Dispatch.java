package com.iflytek.lab.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程调度: 把任务投递到UI线程执行
 */
public class Dispatch {

    private static Dispatch instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private Dispatch() {
    }

    public static synchronized Dispatch getInstance() {
        if (instance == null) {
            instance = new Dispatch();
        }
        return instance;
    }

    /**
     * 投递到UI线程执行
     */
    public void postByUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * 延迟指定毫秒后在UI线程执行
     */
    public void postDelayedByUIThread(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
