/*
 * Keeps the activation log record and decides when to upload it. The record is loaded from
 * LogSettings, refreshed or updated, and saved back after each change. handleCheckUploadActive
 * runs a chain of checks before it hands the upload string to ActiveLogUpload: pending work,
 * channel, uid and network, and optionally the 30-minute and 6-hour gaps and the rush-time delay.
 * Messages 16 and 17 on the shared LogHandler carry the timed and immediate checks, and whether
 * they are pending also guards against duplicate work. Upload outcomes reach the listener through
 * onResponse, and processUploadResponse stores the success time, uid and phone number and applies
 * the returned config options.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.ActiveLogStore;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.interfaces.LogListener;
import com.iflytek.statssdk.utils.Logger;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.device.NetworkUtils;
import com.iflytek.statssdk.request.AppEnvironment;
import com.iflytek.statssdk.upload.ActiveLogUpload;
import com.iflytek.statssdk.upload.OnRequestEndListener;
import com.iflytek.statssdk.upload.UploadResult;
import com.iflytek.statssdk.upload.UploadTimeHelper;

import java.util.Arrays;

/**
 * 激活日志管理类
 *
 */
class ActiveLogController implements OnRequestEndListener {
    private Context context;
    /**
     * Messages 16 and 17 posted here are also read back with hasMessages, so the same work is not
     * queued twice.
     */
    private LogHandler handler;
    private LogListener listener;
    private ActiveLogUpload uploader;
    private ActiveLogStore activeLogStore;

    ActiveLogController(Context context, LogHandler handler, LogListener logListener) {
        this.context = context;
        this.handler = handler;
        this.listener = logListener;

        this.uploader = new ActiveLogUpload();

        /* init */
        if (null == this.activeLogStore) {
            // Seeded from the string last saved with LogSettings.setActiveLogString.
            this.activeLogStore = new ActiveLogStore(this.context,
                    LogSettings.getActiveLogString());
        }

        /* 检测应用版本是否变化， 如果变化，则立即上报新版本激活 */
        this.checkVersionChange();
    }

    /**
     * 检测应用版本是否变化，变化时立即触发激活上传
     */
    private void checkVersionChange() {
        // 检测渠道号是否设置
        if (StringUtils2.isEmpty(AppEnvironment.getInstance().getChannelId())) {
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "checkVersionChange | channel has not set yet");
            }
            return;
        }

        // 检测版本是否变化，如果变化的话，立即上传激活
        String newVersion = AppEnvironment.getInstance().getAppVersion();
        // Any difference from the stored current_version counts as a change, so a lower version
        // also triggers an upload.
        String oldVersion = LogSettings.getString2("current_version");
        if (!StringUtils2.equals(newVersion, oldVersion)) {
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "upload activeLog because app version changed from " + oldVersion + " to " + newVersion);
            }

            // Stored before queueing, so a later check against the same version queues nothing
            // more.
            LogSettings.setString("current_version", newVersion);
            // 17: 不检查间隔的激活上传任务
            this.handler.sendEmptyMessage(17);
        }
    }

    /**
     * 启动时候，更新当前的激活日志记录信息
     */
    void checkActiveLog() {
        // 更新激活日志记录
        this.activeLogStore.refresh();
        // 检测渠道和版本是否变化
        this.checkVersionChange();
        // 保存更新后的激活日志信息
        LogSettings.setActiveLogString(this.activeLogStore.getLogString());
    }

    /**
     * 响应激活事件
     */
    void onActiveEvent(String logString) {
        // The record is saved only when update returns true, but the upload attempt below runs
        // either way.
        if (this.activeLogStore.update(logString)) {
            LogSettings.setActiveLogString(this.activeLogStore.getLogString());
        }

        // 尝试上传激活日志
        this.handleCheckUploadActive("onActiveEvent", true);
    }

    /**
     * Returns true only when ActiveLogUpload accepts the upload string; every early exit returns
     * false. The from argument only appears in the log line.
     */
    boolean handleCheckUploadActive(String from, boolean checkInterval) {
        if (Logger.isEnabled()) {
            Logger.i("ActiveLogController", "handleCheckUploadActive | from=" + from + ", checkInterval=" + checkInterval);
        }

        // A pending 17 means an upload without interval checks is already queued, so this call
        // backs off instead of running beside it.
        if (this.handler.hasMessages(17)) {
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "checkUploadActiveLog | there has another uncheckinterval task in handler, discard this task");
            }
            return false;
        }

        // trigger next
        if (!this.handler.hasMessages(16)) {
            // Scheduled before the checks below, so timed checking continues even when this
            // attempt stops early. The log uses integer minutes, so 150000 ms prints as 2.
            long delayTime = UploadTimeHelper.randomDelay();
            // 16: 定时检查激活上传
            this.handler.sendEmptyMessageDelayed(16, delayTime);

            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "trigger next CheckUploadActive after " + delayTime/60000 + " minutes");
            }
        }

        // 检测渠道号是否设置
        if (!this.activeLogStore.hasChannel()) {
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "checkUploadActiveLog | channel has not set yet");
            }
            return false;
        }

        // 检测是否已经获取到唯一id
        if (!UidManager.getInstance().hasUid()) {
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "checkUploadActiveLog | has no uid");
            }
            return false;
        }

        // 检测是否有网络
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "checkUploadActiveLog | has no network");
            }
            return false;
        }

        // When checkInterval is false, the time gates and the rush-time deferral are all skipped.
        if (checkInterval) {
            // 检测是否在两次上传的最短间隔内
            long lastUploadTime = LogSettings.getLong("last_upload_active_time");
            // The 30-minute gap is measured from the last attempt, which is stamped below when an
            // upload starts, whether or not it later succeeds.
            if (!UploadTimeHelper.isExpired(lastUploadTime, 1800000L)) {
                if (Logger.isEnabled()) {
                    Logger.i("ActiveLogController", "checkUploadActiveLog | within min interval");
                }
                return false;
            }

            // 检测是否在6小时的上传间隔内
            lastUploadTime = LogSettings.getLong("last_upload_active_success_time");
            // The 6-hour gap is measured from the last success, which only processUploadResponse
            // stamps.
            if (!UploadTimeHelper.isExpired(lastUploadTime, 21600000L)) {
                if (Logger.isEnabled()) {
                    Logger.i("ActiveLogController", "checkUploadActiveLog | within upload interval");
                }
                return false;
            }

            // 检测是否在高峰期
            // 高峰期本次连接直接跳过，等到高峰期结束后，立即执行
            long delayTime = UploadTimeHelper.getRushTimeFixDelay(System.currentTimeMillis());
            // A non-zero delay defers this check with another 16 after that delay. This can sit
            // beside the 16 already scheduled above.
            if (0L != delayTime) {
                this.handler.sendEmptyMessageDelayed(16, delayTime);
                return false;
            }
        }


        // 执行上传
        boolean uploading = this.uploader.sendLogString(this.activeLogStore.getUploadString(), this);
        // 记录本次上传时间
        if (uploading) {
            long now = System.currentTimeMillis();
            if (Logger.isEnabled()) {
                Logger.i("ActiveLogController", "uploadActiveLog | time = " + now);
            }
            // Stamping the attempt time rather than the success time is what feeds the 30-minute
            // gate above.
            LogSettings.setLong("last_upload_active_time", now);
        }

        return uploading;
    }

    /**
     * Only forwards. The monitor log reaches the listener even when result is null, while
     * onUploadTask is called only with a non-null result.
     */
    public void onResponse(UploadResult result, InterfaceMonitorLog log) {
        if (null != result) {
            this.listener.onUploadTask(result);
        }
        this.listener.onMonitorLog(log);
    }

    void processUploadResponse(UploadResult result) {
        // Nothing is stored for a null or failed result, so the 6-hour gate stays open and the
        // next check can retry.
        if (null != result && result.isSuccess()) {
            // 记录上传时间
            LogSettings.setLong("last_upload_active_success_time", System.currentTimeMillis());
            // UploadResult fields are reused here: message is saved as last_get_config_time, url
            // as the uid and tag as the phone number. Empty values leave the old ones untouched.
            if (!TextUtils.isEmpty(result.getMessage())) {
                LogSettings.setString("last_get_config_time", result.getMessage());
            }


            // 缓存uid
            if (!StringUtils2.isEmpty(result.getUrl())) {
                UidManager.getInstance().setUid(this.context, result.getUrl());
            }


            // 保存手机号码
            if (!StringUtils2.isEmpty(result.getTag())) {
                AppEnvironment.getInstance().setPhoneNo(result.getTag());
            }


            // 更新系统日志配置
            if (null != result.getData()) {
                // getData must hold a ParamConf array for this cast to succeed.
                ActiveProtos.ParamConf[] paramConfs = (ActiveProtos.ParamConf[])
                        ((ActiveProtos.ParamConf[])result.getData());
                if (null != paramConfs) {
                    LogConfigController.updateLogOptions2(Arrays.asList(paramConfs), true);
                }
            }
        }
    }
}
