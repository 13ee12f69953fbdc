/*
 * Static facade over one lazily created LoggerImpl, held in a class-wide field. init must run
 * first: it creates the service under a double-checked lock and then calls its init, and a repeat
 * call re-inits the same instance. Every other method except setDebugable throws a
 * RuntimeException if called before init. setExtraParams first returns silently for null or empty
 * maps. Each call forwards directly to the matching service method, logging first when Logger2
 * debug is on.
 */
package com.iflytek.statssdk;

import android.content.Context;

import com.iflytek.statssdk.control.LoggerImpl;
import com.iflytek.statssdk.interfaces.StatsService;
import com.iflytek.statssdk.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class Logger {
    private static StatsService service;
    
    public static void init(Context context) {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "init()");
        }
        // The service must exist before it is initialised, so initService runs before
        // service.init.
        initService();
        service.init(context);
    }
    
    /**
     * Only toggles Logger2's debug flag, so it works before or without init.
     */
    public static void setDebugable(boolean debug) {
        Logger2.setDebug(debug);
    }
    
    public static void setExtraParams(HashMap<String, String> extraParams) {
        // Null or empty maps return before the init check, so they never throw.
        if (extraParams == null || extraParams.isEmpty()) {
            return;
        }
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "setExtraParams(), extraParams is " + extraParams);
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        service.setExtraParams(extraParams);
    }
    
    public static String getUid() {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "getUid()");
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        return service.getUid();
    }
    
    public static void onActiveEvent() {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "onActiveEvent()");
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Uses the table name "active"; the one-argument overload repeats the null check.
        onActiveEvent("active");
    }
    
    public static void onActiveEvent(String tableName) {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "onActiveEvent(), eventName is " + tableName);
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        service.onActiveEvent(tableName);
    }
    
    public static void onStatsEvent(String tableName, int duration) {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "onStatsEvent()");
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        service.onStatsEvent(tableName, duration);
    }
    
    public static void onEvent(String tableName, String content, Map<String, String> fields) {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "onEvent()");
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        service.log(tableName, content, fields);
    }
    
    /**
     * The varargs may be empty; the types are passed to uploadLog unchanged.
     */
    public static void upload(String... types) {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "uploadLog()");
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        service.uploadLog(types);
    }
    
    public static void release() {
        if (Logger2.isDebug()) {
            Logger2.log("Logger", "release()");
        }
        if (service == null) {
            throw new RuntimeException("this method must be called after init method");
        }
        service.release();
    }
    
    /**
     * Double-checked creation: the outer check skips locking once the service exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    private static void initService() {
        if (service == null) {
            synchronized (Logger.class) {
                if (service == null) {
                    service = new LoggerImpl();
                }
            }
        }
    }
}
