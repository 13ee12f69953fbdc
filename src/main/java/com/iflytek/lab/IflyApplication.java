/*
 * Stores the running Application in a static field during onCreate so getApp() can return it
 * anywhere, and calls Dispatch.getInstance() at startup. getApp() returns null until onCreate has
 * run.
 */
package com.iflytek.lab;

import android.app.Application;

import com.iflytek.lab.handler.Dispatch;

/**
 * APP类
 */
public class IflyApplication extends Application {

    private static final String TAG = IflyApplication.class.getName();

    private static IflyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        Dispatch.getInstance();
    }

    /**
     * 获取当前APP对象
     */
    public static IflyApplication getApp() {
        return app;
    }
}
