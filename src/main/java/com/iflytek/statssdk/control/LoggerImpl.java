/*
 * Client side of the stats service: each public call packs its arguments into a Message with a
 * numeric what code and a Bundle, then checkAndSendMessage routes it. When init finds LogService
 * running in its own process, messages go over the IProcessSyncInterface binder; until the service
 * is bound they wait in cachedMessages while a bind is requested, and LoggerServiceConnection
 * drains them once connected. Otherwise a lazily created in-process LogHandler handles them. init
 * must be called first, since it sets the context and decides the routing.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.statssdk.interfaces.StatsService;
import com.iflytek.statssdk.sync.IProcessSyncInterface;
import com.iflytek.statssdk.log.ArrayUtils;
import com.iflytek.statssdk.utils.Logger;
import com.iflytek.statssdk.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoggerImpl implements StatsService {
    /**
     * Binder proxy set and cleared by LoggerServiceConnection; it is null while not connected.
     */
    IProcessSyncInterface         remoteLogger;
    // 暂存所有还未发送出去的消息
    private Queue<Message>        cachedMessages;
    private Context               context;
    private LogHandler            handler;
    /**
     * Decided once in init and fixed for the life of this instance.
     */
    private boolean               isMultiProcess              = false;
    /**
     * Written by LoggerServiceConnection callbacks and read on the sending path, hence volatile.
     */
    volatile boolean              isServiceBound              = false;
    /**
     * Records that bindService was called, so unbindLogService only unbinds after a real bind
     * request.
     */
    private volatile boolean      isBindRequested             = false;
    private ServiceConnection     serviceConnection           = new LoggerServiceConnection(
                                                                      this);

    /**
     * 此方法暂时只有在绑定服务LogService成功后被调用
     */
    final void processCachedMessages() {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "processCacheMessage()");
        }

        // The queue is created lazily by cacheMessage, so it may still be null here.
        if (cachedMessages == null || cachedMessages.isEmpty()) {
            return;
        }

        // Drains in FIFO order, so messages reach the service in the order they were logged.
        while (!cachedMessages.isEmpty()) {
            sendMessage(cachedMessages.poll());
        }
    }

    /**
     * 将LogService的信息发送到所在进行进入处理
     */
    private void sendMessage(Message msg) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "sendMessage()");
        }

        // Shares the instance lock with cacheMessage, so queuing and sending do not interleave.
        synchronized (this) {
            // With no proxy, the message is neither sent nor cached.
            if (msg != null && remoteLogger != null) {
                try {
                    remoteLogger.sendMessage(msg);
                } catch (RemoteException e) {
                    if (Logger.isEnabled()) {
                        Logger.logError("LoggerImpl", "collect log exception",
                                e);
                    }
                    // 出现异常，重新绑定服务
                    cacheMessage(msg);
                    bindLogService(context);
                }
            }
        }
    }

    /**
     * 绑定服务
     */
    private void bindLogService(Context context) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "bindLogService()");
        }

        // Before init the context is null, so nothing is bound and isBindRequested stays false.
        if (context != null) {
            context.bindService(new Intent(context, LogService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
            isBindRequested = true;
        }
    }

    private void unbindLogService() {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "unbindLogService()");
        }

        // Both flags are cleared, so later calls cache their messages and bind again.
        if (isBindRequested) {
            context.unbindService(serviceConnection);
            isBindRequested = false;
            isServiceBound = false;
        }
    }

    private synchronized void cacheMessage(Message msg) {
        if (cachedMessages == null) {
            cachedMessages = new ConcurrentLinkedQueue<Message>();
        }
        cachedMessages.offer(msg);
    }

    private void checkAndSendMessage(Message msg) {
        if (msg != null) {
            if (Logger.isEnabled()) {
                Logger.logInfo("LoggerImpl", "checkAndSendMessage(), what is "
                        + msg.what);
            }

            if (isMultiProcess) {
                // Every message that arrives before the connection is established issues another
                // bindLogService call.
                if (!isServiceBound) {
                    cacheMessage(msg);
                    bindLogService(context);
                } else {
                    sendMessage(msg);
                }
            } else {
                // Created on first use with the application context set by init.
                if (handler == null) {
                    handler = new LogHandler(context);
                }
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onActiveEvent(String eventName) {
        // An empty name falls back to "active" instead of failing.
        if (StringUtils2.isEmpty(eventName)) {
            eventName = "active";
        }
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "onActiveEvent(), eventName is "
                    + eventName);
        }

        Message msg = Message.obtain(null, 8);
        Bundle bundle = new Bundle();
        bundle.putString("eventType", "activelog");
        bundle.putString("eventName", eventName);
        msg.setData(bundle);
        checkAndSendMessage(msg);
    }

    @Override
    public void onStatsEvent(String eventName, int eventCount) {
        // An empty name throws an unchecked exception, unlike onActiveEvent, which substitutes a
        // default.
        if (TextUtils.isEmpty(eventName)) {
            throw new RuntimeException("event name is empty!");
        }

        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "onStatsEvent(), eventName is "
                    + eventName + ", count is " + eventCount);
        }

        Message msg = Message.obtain(null, 6);
        Bundle bundle = new Bundle();
        bundle.putString("eventType", "statlog");
        bundle.putString("eventName", eventName);
        bundle.putInt("eventCount", eventCount);
        msg.setData(bundle);
        checkAndSendMessage(msg);
    }

    @Override
    public void log(String eventType, String eventName,
            Map<String, String> params) {
        if (TextUtils.isEmpty(eventType)) {
            throw new RuntimeException("event type is empty!");
        }

        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "log(), eventType is " + eventType
                    + ", eventName is " + eventName + ", parameters is "
                    + params);
        }

        Message msg = Message.obtain(null, 6);
        Bundle bundle = new Bundle();
        bundle.putString("eventType", eventType);
        // A null name is sent as an empty string; the Bundle never carries a null eventName.
        bundle.putString("eventName", eventName == null ? "" : eventName);
        // mapToJson gives null for null or empty params, so "parameters" can be null in the
        // Bundle.
        bundle.putString("parameters", mapToJson(params));
        msg.setData(bundle);
        checkAndSendMessage(msg);
    }

    @Override
    public void uploadLog(String... uploadEventTypeist) {
        if (uploadEventTypeist == null || uploadEventTypeist.length == 0) {
            throw new RuntimeException("log ids is empty!");
        }

        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "uploadLog()");
        }

        Message msg = Message.obtain(null, 7);
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList takes an ArrayList.
        ArrayList<String> list = new ArrayList<String>();
        for (String item : uploadEventTypeist) {
            list.add(item);
        }
        bundle.putStringArrayList("uploadEventTypeist", list);
        msg.setData(bundle);
        checkAndSendMessage(msg);
    }

    @Override
    public String getUid() {
        String uid = null;

        if (isMultiProcess) {
            // When not bound, this only starts a bind and returns null; the uid can be read on a
            // later call once connected.
            if (!isServiceBound) {
                bindLogService(context);
            } else if (remoteLogger != null) {
                try {
                    uid = remoteLogger.getUid();
                } catch (final RemoteException e) {
                    if (Logger.isEnabled()) {
                        Logger.logError("LoggerImpl",
                                "collect log exception", e);
                    }
                    bindLogService(context);
                }
            }
        } else {
            // In single-process mode, the uid is read straight from the UidManager singleton.
            uid = UidManager.getInstance().getUid();
        }

        return uid;
    }

    @Override
    public void setExtraParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "setExtraParams()");
        }

        Message msg = Message.obtain(null, 2);
        Bundle bundle = new Bundle();
        // Each parameter becomes its own string entry in the Bundle rather than one JSON value.
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        msg.setData(bundle);
        checkAndSendMessage(msg);
    }

    @Override
    public void init(Context _context) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "init()");
        }

        if (_context == null) {
            throw new RuntimeException("context can not be null!");
        }

        // Keeps the application context so this long-lived object does not hold the caller's
        // context.
        this.context = _context.getApplicationContext();

        isMultiProcess = ArrayUtils.isServiceProcessRunning(context,
                LogService.class);

        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "init(), isNeedProcessMultiProcess is "
                    + isMultiProcess);
        }

        // Sent through the same routing, so in multi-process mode this first message starts the
        // initial bind.
        Message msg = Message.obtain(null, 1);
        checkAndSendMessage(msg);
    }

    @Override
    public void release() {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "uploadLog()");
        }

        // Only unbinds; the in-process handler and any cached messages are left as they are.
        unbindLogService();
    }

    /**
     * Example: {"a": "1"} becomes the string {"a":"1"}; null or empty input gives null.
     */
    private String mapToJson(Map<String, String> params) {
        String json = null;

        if (params == null || params.isEmpty()) {
            return json;
        }

        JSONObject jsonContainer = new JSONObject();

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<String, String> entry = it.next();

            try {
                // An entry whose put throws JSONException is left out and the rest are still
                // converted.
                jsonContainer.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {}

        }

        return jsonContainer.toString();
    }
}
