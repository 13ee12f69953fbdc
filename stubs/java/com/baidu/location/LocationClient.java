/*
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by Maven Central).
 * There is no positioning here: start() reports, on the main thread, the place that the system
 * property "hmreader.location" names as "province,city"; without it, a location of type
 * BDLocation.TypeServerError (none found).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    static final String LOCATION_PROPERTY = "hmreader.location";

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",", 2);
            if (parts.length == 2 && !parts[0].trim().isEmpty() && !parts[1].trim().isEmpty()) {
                if (!option.needAddress) {
                    return new BDLocation(BDLocation.TypeNetWorkLocation, null, null);
                }
                return new BDLocation(BDLocation.TypeNetWorkLocation, parts[0].trim(), parts[1].trim());
            }
        }
        return new BDLocation(BDLocation.TypeServerError, null, null);
    }
}
