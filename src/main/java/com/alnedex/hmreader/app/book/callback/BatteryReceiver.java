package com.alnedex.hmreader.app.book.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听系统电量广播，把电量变化交给阅读页的电池图标
 */
public class BatteryReceiver extends BroadcastReceiver {

    public interface BatteryChangeListener {
        void onBatteryChanged(Intent batteryStatusIntent);
    }

    private final Context context;
    private BatteryChangeListener listener;
    private boolean registered;

    public BatteryReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 设置监听并开始接收电量广播；注册时系统会立即回送最近一次的电量
     */
    public void setCallback(BatteryChangeListener listener) {
        this.listener = listener;
        if (!registered) {
            registered = true;
            Intent sticky = context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null && listener != null) {
                listener.onBatteryChanged(sticky);
            }
        }
    }

    public void release() {
        listener = null;
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            listener.onBatteryChanged(intent);
        }
    }
}
