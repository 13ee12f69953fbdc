/*
 * Bound service that serves other processes: each binder call either posts a Message to a
 * LogHandler built on the application context or returns the uid held by UidManager.
 */
package com.iflytek.statssdk.control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.iflytek.statssdk.sync.IProcessSyncInterface;

public class LogService extends Service {
    private LogHandler messageHandler;
    private SyncBinder binder;

    public void onCreate() {
        super.onCreate();

        if (this.messageHandler == null) {
            this.messageHandler = new LogHandler(this.getApplicationContext());
        }

        // Created once per onCreate; onBind returns this same instance to every client.
        this.binder = new SyncBinder();
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    private class SyncBinder extends IProcessSyncInterface.Stub {
        public void sendMessage( Message msg) {
            LogService.this.messageHandler.sendMessage(msg);
        }

        public String getUid() {
            return UidManager.getInstance().getUid();
        }
    }
}
