/*
 * Takes batches of log data keyed by event type, passes them through the upload filters created in
 * init, and splits what is left by the upload interface class that each event type's LogOptions
 * names. Each group goes to one LogUploader per interface class; that uploader is created on first
 * use and reused afterwards. init must run before uploadLog, because the filter list only exists
 * after it. handleUploadEnd records upload times for "statlog" and "activelog" on success and
 * resets every cached uploader. isUploadIntervalAvailable uses those times to allow the two types
 * at most once per four hours.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.interfaces.ILogUploadInterface;
import com.iflytek.statssdk.interfaces.LogListener;
import com.iflytek.statssdk.upload.LogUploader;
import com.iflytek.statssdk.upload.filter.EventFilter;
import com.iflytek.statssdk.upload.filter.UploadFilter;
import com.iflytek.statssdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogUploadController {
    private Context context;
    /**
     * Size of the options map when interfaceEventTypes was last built; starting at 0 means the
     * first call with any options builds the map.
     */
    private int lastOptionsCount = 0;

    /**
     * One uploader per interface class, created lazily by getUploader and kept, so its uploading
     * state carries over between uploadLog calls.
     */
    private Map<Class<? extends ILogUploadInterface>, LogUploader> logUploadMap;
    /**
     * Interface class mapped to the event type keys routed to it; rebuilt only by
     * buildInterfaceEventMap.
     */
    private Map<Class<? extends ILogUploadInterface>, List<String>> interfaceEventTypes;
    /**
     * Filters run in list order, each one receiving the map returned by the one before.
     */
    private List<UploadFilter> uploaders;

    public LogUploadController(Context context) {
        this.context = context;
    }

    public void init(int maxCacheRow) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LogUploadController", "init()");
        }

        // Each call makes a new list, so calling init again replaces the filters set up earlier
        // instead of adding to them.
        uploaders = new ArrayList<UploadFilter>();
        // 添加预处理器
        uploaders.add(new EventFilter(context, maxCacheRow));
    }

    /**
     * 创建接口类型对应的EventType组的集合
     */
    private void buildInterfaceEventMap() {
        Map<String, LogOptions> optionsMap = LogConfigController.getAllLogOptions();
        // 先判断options中的元素个数有无变化，如果没有变化，则不需要重新建立map
        int optionsCount = optionsMap.size();
        // Only the entry count is compared, so the grouping is rebuilt when options are added or
        // removed and is otherwise kept as it is.
        if (lastOptionsCount != optionsCount) {
            interfaceEventTypes = new HashMap<Class<? extends ILogUploadInterface>, List<String>>();
            for (Map.Entry<String, LogOptions> entry : optionsMap.entrySet()) {
                LogOptions option = entry.getValue();
                Class<? extends ILogUploadInterface> interfaceClass = option.getLogUploadInterface();
                // Options without an interface class are left out, so their event types never
                // reach any uploader.
                if (interfaceClass == null) {
                    continue;
                }
                // Example: options statlog→A, activelog→A and x→B give {A: [statlog, activelog],
                // B: [x]}.
                List<String> eventTypes = interfaceEventTypes.get(interfaceClass);
                if (eventTypes == null) {
                    eventTypes = new ArrayList<String>();
                }
                eventTypes.add(entry.getKey());
                interfaceEventTypes.put(interfaceClass, eventTypes);
            }

            lastOptionsCount = optionsCount;
        }
    }

    /**
     * Filters the batch, groups the surviving event types by interface and starts one upload per
     * interface that has data; isForceUpload is passed through to each uploader.
     */
    public void uploadLog(Map<String, List<LogData>> uploadLogDatasMap, LogListener logListener, boolean isForceUpload) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LogUploadController", "uploadLog()");
        }

        if (uploadLogDatasMap == null || uploadLogDatasMap.isEmpty()) {
            if (Logger.isEnabled()) {
                Logger.logInfo("LogUploadController", "uploadLog(), uploadLogDatasMap is empty!");
            }
            return;
        }

        // 跟据过滤条件，对上传数据进行过滤
        for (UploadFilter filter : uploaders) {
            // A filter may return a reduced or new map, and the result replaces the input for the
            // next filter and for the grouping below.
            uploadLogDatasMap = filter.filter(uploadLogDatasMap);
        }

        // Checked again because the filters can remove every entry.
        if (uploadLogDatasMap == null || uploadLogDatasMap.isEmpty()) {
            if (Logger.isEnabled()) {
                Logger.logInfo("LogUploadController", "uploadLog(), uploadLogDatasMap is empty after Filter!");
            }
            return;
        }

        // Built after filtering, so the options are read only when there is data to send.
        buildInterfaceEventMap();

        // 将上传的数据按照接口进行分开
        for (Map.Entry<Class<? extends ILogUploadInterface>, List<String>> entry : interfaceEventTypes.entrySet()) {
            List<String> eventTypeList = entry.getValue();
            Map<String, List<LogData>> interfaceUploadMap = new HashMap<String, List<LogData>>();

            for (Map.Entry<String, List<LogData>> uploadEntry : uploadLogDatasMap.entrySet()) {
                String eventType = uploadEntry.getKey();

                // Event types that no interface claims are dropped here without notice.
                if (eventTypeList.contains(eventType)) {
                    interfaceUploadMap.put(eventType, uploadEntry.getValue());
                }
            }

            // Interfaces with no matching data are skipped, so no uploader is created for them.
            if (!interfaceUploadMap.isEmpty()) {
                // 获取上传接口的上传类
                LogUploader uploader = getUploader(entry.getKey(), logListener);
                // 上传统计数据
                uploader.uploadLogs(interfaceUploadMap, isForceUpload);
            }
        }
    }

    /**
     * 获取接口日志的上传类，每个接口一个，不能重复创建
     *
     * @param interfaceClass 统计数据上传接口
     */
    private LogUploader getUploader(Class<? extends ILogUploadInterface> interfaceClass, LogListener listener) {
        if (logUploadMap == null) {
            logUploadMap = new HashMap<Class<? extends ILogUploadInterface>, LogUploader>();
        }

        LogUploader uploader = logUploadMap.get(interfaceClass);

        if (uploader == null) {
            uploader = new LogUploader(context, interfaceClass, listener);

            logUploadMap.put(interfaceClass, uploader);
        }

        return uploader;
    }

    /**
     * Returns false when nothing has been uploaded yet or this interface has no uploader;
     * otherwise asks its uploader.
     */
    public boolean isUploadInterfaceUploading(Class<? extends ILogUploadInterface> interfaceClass) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LogUploadController", "isUploadInterfaceIsUploading()");
        }

        if (logUploadMap == null || logUploadMap.isEmpty()) {
            if (Logger.isEnabled()) {
                Logger.logInfo("LogUploadController", "isUploadInterfaceIsUploading(), mLogUploadMap is empty!");
            }
            return false;
        }

        LogUploader logUpload = logUploadMap.get(interfaceClass);

        if (logUpload == null) {
            if (Logger.isEnabled()) {
                Logger.logInfo("LogUploadController", "isUploadInterfaceIsUploading(), logUpload is empty!");
            }
            return false;
        }

        return logUpload.isUploading();
    }

    public boolean isUploadIntervalAvailable(String eventType) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LogUploadController", "isUploadIntervalAvilable(), event type is " + eventType);
        }

        long interval = getUploadInterval(eventType);

        // Example: last statlog upload at T, now T+3h gives 10800000, which is not greater than
        // 14400000, so false; at T+5h it is true. Other types get interval 0 and are always
        // allowed.
        return interval == 0 || System.currentTimeMillis() - LogSettings.getLastUploadTime(eventType) > interval;
    }

    /**
     * Upload times are stored only on success, so after a failure the interval stays open for a
     * retry; the uploaders are reset in both cases.
     */
    public void handleUploadEnd(boolean success, Set<String> eventTypes) {
        if (Logger.isEnabled()) {
            Logger.logInfo("LogUploadController", "handleUploadEnd()");
        }
        if (success) {
            recordUploadTime(eventTypes);
        }

        // 重置所有正在上传的状态
        Iterator<Map.Entry<Class<? extends ILogUploadInterface>, LogUploader>> iterator = logUploadMap
                .entrySet().iterator();
        // Every cached uploader gets the same event type set to reset, not only the one that sent
        // these types.
        while (iterator.hasNext()) {
            Map.Entry<Class<? extends ILogUploadInterface>, LogUploader> entry = iterator
                    .next();
            LogUploader logUploader = logUploadMap.get(entry.getKey());
            logUploader.resetUpload(eventTypes);
        }
    }

    private void recordUploadTime(Set<String> eventTypes) {
        long time = System.currentTimeMillis();
        // Only "statlog" and "activelog" get a stored time, matching the only types that
        // getUploadInterval limits.
        for (String eventType : eventTypes) {
            if (TextUtils.equals("statlog", eventType)
                    || TextUtils.equals("activelog", eventType)) {
                LogSettings.setLastUploadTime(eventType, time);
            }
        }
    }

    private long getUploadInterval(String eventType) {
        if (TextUtils.equals("statlog", eventType)
                || TextUtils.equals("activelog", eventType)) {
            // 4小时
            return 14400000L;
        }

        // Zero means no limit for this type in isUploadIntervalAvailable.
        return 0;
    }

}
