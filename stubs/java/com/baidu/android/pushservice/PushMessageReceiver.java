/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver (the SDK is not served by Maven Central):
 * the base of the app's push receiver, with the callbacks that it overrides. No push service
 * sends anything here; a broadcast with one of the actions below (extras "title", "description",
 * "custom_content", "message") reaches the matching callback. An arrived notification is shown in
 * the status bar, as the SDK does; tapping it sends the NOTIFICATION_CLICKED broadcast.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "hmreader.push.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "hmreader.push.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "hmreader.push.NOTIFICATION_CLICKED";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String customContent = intent.getStringExtra("custom_content");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), customContent);
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            showNotification(context, intent, title, description);
            onNotificationArrived(context, title, description, customContent);
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationClicked(context, title, description, customContent);
        }
    }

    private static void showNotification(Context context, Intent arrived, String title, String description) {
        Intent clicked = new Intent(arrived).setAction(ACTION_NOTIFICATION_CLICKED).setPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getBroadcast(context, 0, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "push");
        }
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(description)
                .setContentIntent(open).setAutoCancel(true);
        manager.notify(0x505, builder.build());
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);
}
