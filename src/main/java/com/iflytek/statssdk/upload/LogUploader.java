/*
 * Turns pending logs of several types into strings and hands them to an ILogUploadInterface
 * created by reflection, with one upload in flight at a time. uploadLogs sets the uploading flag
 * and keeps the batch. Only resetUpload, called with a key set equal to the batch's, releases the
 * flag and the batch, and uploadLogs calls it at once when the uploader reports failure. As the
 * request listener, onResponse reports success and the time of each pending type's last entry to
 * the LogListener, and forwards the monitor record.
 */
package com.iflytek.statssdk.upload;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.entity.StatLogData;
import com.iflytek.statssdk.interfaces.ILogUploadInterface;
import com.iflytek.statssdk.interfaces.LogListener;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.log.date.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader implements OnRequestEndListener {
    private Context context;

    /**
     * Batch in flight, held by reference; resetUpload clears this map, which is the same map
     * passed to uploadLogs.
     */
    private Map<String, List<LogData>> pendingLogs;
    private ILogUploadInterface uploader;
    /**
     * Volatile so that isUploading sees the latest value written on another thread.
     */
    private volatile boolean uploading = false; // 正在上传
    private LogListener callback;

    public LogUploader(Context context,
                       Class<? extends ILogUploadInterface> uploader,
                       LogListener callback) {
        this.context = context;
        try {
            // Requires an accessible no-argument constructor on the given class.
            this.uploader = uploader.newInstance();
        } catch (InstantiationException | IllegalAccessException ignore) {}
        this.callback = callback;
    }

    /**
     * 开始上传日志
     *
     * @param logs     待上传日志
     * @param isAccess 透传给上传实现的标志
     */
    public void uploadLogs(Map<String, List<LogData>> logs, boolean isAccess) {
        if (Logger2.isEnabled())
            Logger2.debug("LogUpload", "uploadLog()");

        // 已经在upload了，直接返回
        if (uploading) {
            if (Logger2.isEnabled())
                Logger2.debug("LogUpload", "uploadLog(), mIsUploading is " + uploading);
            return;
        }

        uploading = true;

        pendingLogs = logs;

        // 上传结果
        boolean isUploadSuccess = uploader.uploadLog(toUploadMap(logs), this, isAccess);

        if (Logger2.isEnabled())
            Logger2.debug("LogUpload", "uploadLog(), isUploadSuccess is " + isUploadSuccess);

        // On success the flag stays set until resetUpload is called with the same key set;
        // onResponse does not clear it.
        if (!isUploadSuccess) {
            // 上传失败
            resetUpload(pendingLogs.keySet());
        }
    }

    /**
     * Types whose converted list is null or empty are left out, so the uploader only sees types
     * with content.
     */
    private Map<String, List<String>> toUploadMap(Map<String, List<LogData>> logs) {
        Map<String, List<String>> resultMap = new HashMap<>();
        Iterator<Map.Entry<String, List<LogData>>> iterator = logs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<LogData>> next = iterator.next();
            List<String> logString = toLogStrings(next.getKey(), next.getValue());

            if (logString == null || logString.isEmpty())
                continue;

            resultMap.put(next.getKey(), logString);
        }
        return resultMap;
    }

    private List<String> toLogStrings(String type, List<LogData> logDatas) {
        if (logDatas == null || logDatas.isEmpty())
            return null;

        List<String> logStringList = new ArrayList<String>();

        // statlog and monitorlog entries are aggregated into fewer strings; any other type sends
        // each entry's content as is, one string per entry.
        if (TextUtils.equals(type, "statlog")) {
            logStringList = buildStatLogs(logDatas);
        } else if (TextUtils.equals(type, "monitorlog")) {
            logStringList = buildMonitorLogs(logDatas);
        } else {
            for (LogData logData : logDatas) {
                logStringList.add(logData.getContent());
            }
        }

        return logStringList;
    }

    /**
     * monitorlog只有一个元素，分别为 mvoice，minterface内容的多个记录数据。
     */
    private List<String> buildMonitorLogs(List<LogData> logs) {
        // Entries are split by eventName into minterface and mvoice arrays; other event names,
        // null content and unparsable content are dropped. The result is a single string such as
        // {"minterface":[...],"mvoice":[...]} without empty arrays, or an empty list if nothing
        // matched.
        List<String> monitorLogs = new ArrayList<>();
        JSONArray minterfaceLogs = new JSONArray();
        JSONArray mvoiceLogs = new JSONArray();

        for (LogData logData : logs) {
            String logType = logData.eventName;

            JSONObject log = null;
            try {
                if (logData.content != null) {
                    log = new JSONObject(logData.content);
                } else {
                    continue;
                }
                if (TextUtils.equals(logType, "minterface")) {
                    minterfaceLogs.put(log);
                    continue;
                }
                if (TextUtils.equals(logType, "mvoice")) {
                    mvoiceLogs.put(log);
                }
            } catch (JSONException ignore) {
            }
        }

        JSONObject resultLogs = new JSONObject();
        try {
            if (minterfaceLogs.length() > 0) {
                resultLogs.put("minterface", minterfaceLogs);
            }
            if (mvoiceLogs.length() > 0) {
                resultLogs.put("mvoice", mvoiceLogs);
            }
        } catch (JSONException ignore) {
        }

        if (resultLogs.length() > 0) {
            monitorLogs.add(resultLogs.toString());
        }
        return monitorLogs;
    }

    /**
     * 聚合日志的上传资源数据， 依据日志产生时间确定键， 按天聚合
     */
    private List<String> buildStatLogs(List<LogData> logs) {
        // Entries are grouped by the yyyy-MM-dd day of their time, so logs from two days give two
        // output strings, in HashMap order rather than by date.
        Map<String, List<LogData>> mappedLogs = new HashMap<>();
        for (int i = 0; i < logs.size(); i++) {
            LogData data = logs.get(i);
            // 生成各日志的键
            String key = DateFormatter.format("yyyy-MM-dd", data.time);
            List<LogData> singleKeyLogs = mappedLogs.get(key);
            if (singleKeyLogs == null) {
                singleKeyLogs = new ArrayList<>();
            }
            singleKeyLogs.add(data);
            mappedLogs.put(key, singleKeyLogs);
        }

        List<String> result = new ArrayList<>();
        Set<Map.Entry<String, List<LogData>>> logEntrys = mappedLogs.entrySet();
        for (Map.Entry<String, List<LogData>> entry : logEntrys) {
            JSONObject jsonObject = new JSONObject();

            try {
                List<LogData> datas = entry.getValue();
                String version = null;
                String df = null;
                for (LogData logData : datas) {
                    // Every entry must be a StatLogData for this cast. version and df come from
                    // the first entry of the day that has them, and each eventName maps to its
                    // count, with a repeated name keeping the last count.
                    StatLogData logData1 = (StatLogData) logData;
                    if (version == null)
                        version = logData1.version;

                    if (df == null)
                        df = logData1.df;
                    jsonObject.put(logData.eventName, logData.count);
                }
                jsonObject.put("date", entry.getKey());
                jsonObject.put("version", version);
                jsonObject.put("df", df);
            } catch (JSONException e) {
                // A failed put drops the whole day rather than sending a partial object.
                jsonObject = null;
            }

            if (jsonObject != null) {
                result.add(jsonObject.toString());
            }
        }

        return result;
    }

    /**
     * 重置上传信息
     */
    public void resetUpload(Set<String> eventTypes) {
        if (Logger2.isEnabled())
            Logger2.debug("LogUpload", "reset(), event type list is " + eventTypes);

        // 该次上传不是发起上传的事件
        if (!isSameUpload(eventTypes, pendingLogs)) {
            if (Logger2.isEnabled())
                Logger2.debug("LogUpload", "reset(), is not same upload!");

            return;
        }

        synchronized (LogUploader.this) {
            if (pendingLogs != null) {
                pendingLogs.clear();
                pendingLogs = null;
            }
            uploading = false;
        }
    }

    private boolean isSameUpload(Set<String> eventTypes, Map<String, List<LogData>> uploadLogDataHashMap) {
        if (uploadLogDataHashMap == null)
            return false;

        Set<String> hashMapEventTypeKey = uploadLogDataHashMap.keySet();
        // Equal size plus every given type being a key means the two key sets are equal; for
        // example {statlog} against a batch of statlog and monitorlog fails on size.
        if (hashMapEventTypeKey == null || eventTypes.size() != uploadLogDataHashMap.size()) {
            return false;
        }

        for (String key : eventTypes) {
            if (!hashMapEventTypeKey.contains(key)) {
                return false;
            }
        }

        return true;
    }

    public boolean isUploading() {
        return uploading;
    }

    @Override
    public void onResponse(UploadResult result, InterfaceMonitorLog interfaceLog) {
        if (result != null) {

            if (Logger2.isEnabled()) {
                Logger2.debug("LogUpload", "onResponse(), isUploadSuccess is " + result.isSuccess());
            }

            if (pendingLogs != null) {
                // Each pending type maps to the time of its last list entry; a failed result is
                // reported the same way with success false.
                Map<String, Long> lastIds = new HashMap<>();

                Iterator<Map.Entry<String, List<LogData>>> entryIterator = pendingLogs.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<String, List<LogData>> next = entryIterator.next();
                    List<LogData> logDatas = pendingLogs.get(next.getKey());
                    LogData logData = logDatas.get(logDatas.size() - 1);
                    long lastLogId = logData.time;
                    lastIds.put(next.getKey(), lastLogId);
                }

                callback.onStatsReport(result.isSuccess(), lastIds);
            }
        }

        // The monitor record is forwarded even when result is null.
        callback.onMonitorLog(interfaceLog);
    }
}
