/*
 * Publishes the bound player service on the shared app object. On connect it marks the app as
 * bound and stores the service taken from the binder. On disconnect it clears both, so other code
 * reads app.playerService and app.serviceBound as the current binding state.
 */
package com.alnedex.hmreader.common.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.service.PlayerService;

class AppServiceConnection implements ServiceConnection {

    final HMApp app;

    AppServiceConnection(HMApp app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            app.serviceBound = true;
            // The cast expects PlayerService's own binder; any throw here is caught and only
            // logged.
            PlayerService.ServiceBinder mServiceBinder = (PlayerService.ServiceBinder) service;
            app.playerService = mServiceBinder.getService();
            Logging.i("tester", "LogUtils message onServiceConnected");
        } catch (Throwable e) {
            Logging.e("tester", e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        app.serviceBound = false;
        app.playerService = null;
        Logging.i("tester", "LogUtils message onServiceDisconnected");
    }
}
