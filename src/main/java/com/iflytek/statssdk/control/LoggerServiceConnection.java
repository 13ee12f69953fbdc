/*
 * Passes Android binding callbacks on to LoggerImpl. On connect, it wraps the binder as an
 * IProcessSyncInterface, stores it, flushes the cached messages and then marks the service bound.
 * On disconnect, it clears the proxy and the flag, so later calls cache their messages and bind
 * again.
 */
package com.iflytek.statssdk.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.statssdk.sync.IProcessSyncInterface;
import com.iflytek.statssdk.utils.Logger;

class LoggerServiceConnection implements ServiceConnection {
    final LoggerImpl logger;

    LoggerServiceConnection(LoggerImpl logger) {
        this.logger = logger;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "onServiceConnected()");
        }

        synchronized (LoggerImpl.class) {
            logger.remoteLogger = IProcessSyncInterface.Stub
                    .asInterface(service);
        }
        // 处理缓存的消息
        logger.processCachedMessages();
        logger.isServiceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        if (Logger.isEnabled()) {
            Logger.logInfo("LoggerImpl", "onServiceDisconnected()");
        }

        synchronized (LoggerImpl.class) {
            logger.remoteLogger = null;
        }
        logger.isServiceBound = false;
    }
}
