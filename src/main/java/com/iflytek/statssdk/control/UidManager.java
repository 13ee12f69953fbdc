/*
 * Holds the process-wide anonymous user id. init loads it from the SdCardStorage setting, falls
 * back to the shared storage file when storage permission is granted, and copies a value found
 * there back into the setting. While the uid is empty or the device_active setting is false, a
 * delayed message 15 is queued on the LogHandler. handleCheckAnonLogin then sends a login request
 * through RequestHelper when the network is up and the minimum gap since the last request has
 * passed; otherwise it retries after a random 10 to 40 minutes. onAnonLoginResult marks the device
 * active, saves a new uid and queues message 16 after 20 seconds.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.request.AppEnvironment;
import com.iflytek.statssdk.request.RequestHelper;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.interfaces.LogListener;
import com.iflytek.statssdk.storage.SdCardStorage;
import com.iflytek.statssdk.upload.OnRequestEndListener;
import com.iflytek.statssdk.upload.UploadResult;
import com.iflytek.statssdk.upload.UploadTimeHelper;
import com.iflytek.statssdk.utils.Logger;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.device.NetworkUtils;
import com.iflytek.statssdk.device.PermissionUtils;

/**
 * 与设备关联的原匿名UserID的相关管理类
 */
public class UidManager implements OnRequestEndListener {
    /**
     * Created lazily inside the synchronized getInstance, so every caller shares one instance.
     */
    private static UidManager instance;

    private LogListener uidListener;
    /**
     * Set by the first init; later init calls return early, so the first context, handler and
     * listener stay in use.
     */
    private boolean isUidReady;
    private String uid;

    private Context context;
    private LogHandler handler;

    private UidManager() {
    }

    public static synchronized UidManager getInstance() {
        if (instance == null) {
            instance = new UidManager();
        }
        return instance;
    }

    public void init(Context context, LogHandler handler, LogListener listener) {
        if (isUidReady) {
            return;
        }
        this.context = context;
        this.handler = handler;
        this.uidListener = listener;

        // 优先从SdCardStorage读取
        String uid = SdCardStorage.readSetting("ifly_uid");
        // 再从设备文件中读取
        if (TextUtils.isEmpty(uid)) {
            // The file is read only with storage permission; a value found there is copied into
            // the setting so the next init finds it first.
            uid = readUidFromSdCard(context);
            if (!TextUtils.isEmpty(uid)) {
                SdCardStorage.writeSetting("ifly_uid", uid);
            }
        }
        this.uid = uid;
        // Marked ready even when no uid was found; needsAnonLogin then reports true and a login is
        // scheduled.
        isUidReady = true;
        if (needsAnonLogin()) {
            scheduleAnonLogin(0);
        }
    }

    public boolean hasUid() {
        // Before init this is always false and schedules nothing.
        if (isUidReady) {
            if (needsAnonLogin()) {
                scheduleAnonLogin(0);
            }
            return !StringUtils2.isEmpty(uid);
        }
        return false;
    }

    /**
     * May return null or an empty string until a login succeeds; each call also schedules a check
     * if one is needed.
     */
    public String getUid() {
        if (needsAnonLogin()) {
            scheduleAnonLogin(0);
        }
        return uid;
    }

    /**
     * 在需要login的时候
     */
    private boolean needsAnonLogin() {
        // A login is needed when either the uid is missing or the device has not been marked
        // active.
        return StringUtils2.isEmpty(uid)
                || !LogSettings.getBoolean2("device_active");
    }

    private void scheduleAnonLogin(long delay) {
        // Before init the handler is null and nothing is scheduled; the hasMessages check keeps at
        // most one pending message 15 on the queue.
        if (handler != null && !handler.hasMessages(15)) {
            if (Logger.isEnabled()) {
                Logger.logDebug("UidManager", "requestAnonLoginDelay | delay = "
                        + delay);
            }
            handler.sendEmptyMessageDelayed(15, delay);
        }
    }

    /**
     * Does nothing before init. When a login is still needed, it either sends a request or
     * schedules another check; it never does both.
     */
    void handleCheckAnonLogin() {
        boolean fireNext = false;
        if (isUidReady) {
            fireNext = !needsAnonLogin();
            if (fireNext) {
                if (Logger.isEnabled()) {
                    Logger.logDebug("UidManager",
                            "handleCheckAnonLogin | has uid and device is active");
                }
            } else {
                fireNext = false;
                // 网络可用
                if (NetworkUtils.isNetworkAvailable(context)) {
                    long lastRequestTime = LogSettings
                            .getLong("last_anon_login_time");
                    // 超过最小间隔后可再次请求
                    if (UploadTimeHelper.isExpired(lastRequestTime,
                            600000L)) {
                        // A true result stamps the request time below; a false one falls through
                        // to the random retry delay.
                        fireNext = new RequestHelper(this).anonLogin();
                    } else {
                        if (Logger.isEnabled()) {
                            Logger.logDebug("UidManager",
                                    "handleCheckAnonLogin | request interval limit");
                        }
                    }
                } else {
                    if (Logger.isEnabled()) {
                        Logger.logDebug("UidManager",
                                "handleCheckAnonLogin | no network");
                    }
                }
                if (fireNext) {
                    // The time is stored only when a request was actually sent, so failed attempts
                    // do not push back the next one.
                    LogSettings.setLong("last_anon_login_time",
                            System.currentTimeMillis());
                } else {
                    // 10分钟起，随机再加至多30分钟
                    long nextTriggerDelay = (long) (600000.0
                            + Math.random() * 30.0 * 60000.0);
                    if (Logger.isEnabled()) {
                        Logger.logDebug("UidManager",
                                "handleCheckAnonLogin | set next check trigger delay ms: "
                                        + nextTriggerDelay);
                    }
                    scheduleAnonLogin(nextTriggerDelay);
                }
            }
        }
    }

    public void setUid(Context context, String uid) {
        if (StringUtils2.isEmpty(uid)) {
            return;
        }
        // An empty or unchanged uid writes nothing; a new one always goes to the setting, and to
        // the shared file only with storage permission.
        if (!StringUtils2.isEqual(this.uid, uid)) {
            this.uid = uid;
            SdCardStorage.writeSetting("ifly_uid", this.uid);
            saveUidToSdCard(context, uid);
        }
    }

    private void saveUidToSdCard(Context context, String uid) {
        if (!PermissionUtils.hasStoragePermission(context)) {
            if (Logger.isEnabled()) {
                Logger.logDebug("UidManager",
                        "saveUidToSdCard | has no permission of sdcard");
            }
            return;
        }
        // 写到设备上
        SdCardStorage.writeSettingToAll("ifly_uid", uid);
    }

    private String readUidFromSdCard(Context context) {
        if (!PermissionUtils.hasStoragePermission(context)) {
            if (Logger.isEnabled()) {
                Logger.logDebug("UidManager",
                        "readUidFromSdCard | has no permission of sdcard");
            }
            return null;
        }
        // 从文件中读取
        return SdCardStorage.readSettingSynced("ifly_uid");
    }

    @Override
    public void onResponse(UploadResult r, InterfaceMonitorLog log) {
        // ui stays null when the data is not a UserInfo, so the listener then receives null.
        AnonLogin.UserInfo ui = null;
        if (r != null) {
            if (r.getData() instanceof AnonLogin.UserInfo) {
                ui = (AnonLogin.UserInfo)r.getData();
            }
            // notify LogListener
            uidListener.onUserInfo(ui);
        }
        // The monitor log is forwarded for every response, including a null result.
        uidListener.onMonitorLog(log);
    }

    public void onAnonLoginResult(AnonLogin.UserInfo ui) {
        if (ui == null) {
            // fail
            long nextTriggerDelay = (long) (600000.0
                    + Math.random() * 30.0 * 60000.0);
            if (Logger.isEnabled()) {
                Logger.logDebug("UidManager",
                        "anonLogin fail | set next check trigger delay ms: "
                                + nextTriggerDelay);
            }
            scheduleAnonLogin(nextTriggerDelay);
        } else {
            // success
            LogSettings.setBoolean("device_active", true);
            String newUid = ui.uid;
            if (!StringUtils2.isEmpty(newUid)) {
                setUid(context, newUid);
                String phoneNo = ui.caller;
                if (!StringUtils2.isEmpty(phoneNo)) {
                    AppEnvironment.getInstance().setPhoneNo(phoneNo);
                }
                if (Logger.isEnabled()) {
                    Logger.logDebug("UidManager",
                            "trigger delay upload activeLog after anonLogin");
                }
                // Queues message 16 after 20000 ms, and only when a non-empty uid came back.
                handler.sendEmptyMessageDelayed(16, 20000L);
            }
        }
    }
}
