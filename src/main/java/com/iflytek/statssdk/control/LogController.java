/*
 * Accepts log entries, stores them through LogStorageController and builds upload batches for
 * LogUploadController. collectLog drops entries whose type is switched off. For strategy 1 it
 * hands the entry to the caller's callback; otherwise it uploads that type once its stored count
 * passes the trigger number. Each batch aims at 100 entries: strategy-1 types fill first, then
 * statlog, counted by distinct days, then strategy-2 and strategy-3 types share the rest in
 * proportion to their stored counts. init must run before any other method, since storage and
 * uploader are created there, and handleUploadEnd passes upload results to both.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.interfaces.LogCollectCallback;
import com.iflytek.statssdk.interfaces.LogListener;
import com.iflytek.statssdk.utils.Logger;
import com.iflytek.statssdk.log.date.DateFormatter;
import com.iflytek.statssdk.device.NetworkUtils;
import com.iflytek.statssdk.storage.database.LogDbController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LogController {
    private Context context;
    private LogStorageController storage;
    private LogUploadController uploader;
    private LogListener listener;
    /**
     * Time of the last checkUpload that passed the throttle. It starts at 0, so the first call
     * always proceeds.
     */
    private long lastCheckTime;

    public LogController(Context context, LogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void init() {
        LogDbController.getInstance().init(this.context);
        // Config is initialised before getMaxDataTraffic is read for the uploader below.
        LogConfigController.init(this.context);

        storage = new LogStorageController(this.context);
        storage.start();

        uploader = new LogUploadController(this.context);
        uploader.init(LogConfigController.getMaxDataTraffic());
    }

    public void collectLog(LogData data, LogCollectCallback callback) {
        if (Logger.isEnabled()) {
            Logger.d("LogController", "collectLog(), logEntity is " + data);
        }

        // isLogSwitchOn is called without a null check, so getLogOptions must return an object for
        // every type collected here.
        LogOptions entity = LogConfigController.getLogOptions(data.eventType);
        if (!entity.isLogSwitchOn()) {
            if (Logger.isEnabled()) {
                Logger.d("LogController", "collectLog(), switch is off! ");
            }
            return;
        }

        // The count returned by storage is compared with the trigger number below.
        int curLogNum = storage.collectLog(data);
        if (Logger.isEnabled()) {
            Logger.d("LogController", "add log : " + data.getContent());
            Logger.d("LogController", "collectLog(), event type is " + data.eventType +
                    ", event name is " + data.eventName + ", logNum is " + curLogNum);
        }

        boolean isNeedRealTimeUpload = this.checkIsNeedUpload(entity);
        if (Logger.isEnabled()) {
            Logger.d("LogController", "collectLog(), isNeedRealTimeUpload is "
                    + isNeedRealTimeUpload);
        }
        // Strategy 1 is handled as real-time: the entry goes to the callback and no batch upload
        // starts here. With a null callback the entry is only stored.
        if (isNeedRealTimeUpload) {
            if (null != callback) {
                callback.onLogEntry(data);
            }
        }
        else {
            // The comparison is strict: with a trigger number of 50, the upload starts at the 51st
            // stored entry and includes only this event type.
            if (curLogNum > LogConfigController.getTriggerUploadNum()) {
                List eventList = new ArrayList();
                eventList.add(data.eventType);
                this.uploadLogs(eventList, false);
            }
        }
    }

    public void flushLogs() {
        this.storage.flushAll();
    }

    public void uploadLogs(List<String> eventTypes, boolean isUploadDirectly) {
        if (Logger.isEnabled()) {
            Logger.d("LogController", "uploadLog()");
        }
        // Without network, nothing is fetched or sent and this method schedules no retry.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (Logger.isEnabled()) {
                Logger.d("LogController", "uploadLog()， network is not available!");
            }
        }
        else {
            // Null when eventTypes is null or empty; it is passed on unchanged.
            Map logData2 = this.getUploadLogDatas(eventTypes);
            this.uploader.uploadLog(logData2, this.listener, isUploadDirectly);
        }
    }

    /**
     * uploadData must not be null. Storage gets the whole map, while the uploader gets only its
     * event-type keys.
     */
    public void handleUploadEnd(boolean isUploadSuccess, Map<String, Long> uploadData) {
        if (Logger.isEnabled()) {
            Logger.d("LogController", "handleUploadEnd(), isUploadSuccess "
                    + isUploadSuccess);
        }

        this.storage.handleUploadEnd(isUploadSuccess, uploadData);
        this.uploader.handleUploadEnd(isUploadSuccess, uploadData.keySet());
    }

    public void checkUpload() {
        if (Logger.isEnabled()) {
            Logger.d("LogController", "checkUpload()");
        }

        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (Logger.isEnabled()) {
                Logger.d("LogController", "checkUpload(), network is not available!");
            }
        } else {
            // The throttle is 1800000 ms, thirty minutes. lastCheckTime advances only when the
            // network is up and this gate passes.
            if (System.currentTimeMillis() - this.lastCheckTime < 1800000L) {
                if (Logger.isEnabled()) {
                    Logger.d("LogController", "checkUpload(), upload frequency is not more than one minute!");
                }
            } else {
                this.lastCheckTime = System.currentTimeMillis();

                // Every event type that has options is requested; getUploadLogDatas filters them.
                List eventTypes = new ArrayList();
                Map entities = LogConfigController.getAllLogOptions();
                Iterator optionIterator = entities.entrySet().iterator();

                while (optionIterator.hasNext()) {
                    Entry entry = (Entry) optionIterator.next();
                    eventTypes.add(entry.getKey());
                }

                this.uploadLogs(eventTypes, false);
            }
        }
    }

    /**
     * Returns a map from event type to the entries to send, or null for a null or empty list. A
     * type is skipped when it has no options, its upload interface is busy, its interval is not
     * available, or canUploadInCurrentNetType refuses it.
     */
    private Map<String, List<LogData>> getUploadLogDatas(List<String> eventTypes) {
        if (Logger.isEnabled()) {
            Logger.d("LogController", "getUploadLogDatas(), event type list is " + eventTypes);
        }

        if (eventTypes != null && !eventTypes.isEmpty()) {
            List dataMap1 = new ArrayList();
            List dataMap2 = new ArrayList();
            boolean dataMap3 = false;

            Iterator typeIterator = eventTypes.iterator();

            while (typeIterator.hasNext()) {
                String eType = (String) typeIterator.next();
                LogOptions entity = LogConfigController.getLogOptions(eType);
                if (entity == null) {
                    if (Logger.isEnabled()) {
                        Logger.d("LogController", "the log options of " + eType + " is null!");
                    }
                } else if (this.uploader.isUploadInterfaceUploading(entity.getLogUploadInterface())) {
                    if (Logger.isEnabled()) {
                        Logger.d("LogController", "getUploadLogDatas(), upload interface is uploading!");
                    }
                } else if (!this.uploader.isUploadIntervalAvailable(eType)) {
                    if (Logger.isEnabled()) {
                        Logger.d("LogController", "getUploadLogDatas(), upload interval is not avilable!");
                    }
                } else if (this.canUploadInCurrentNetType(entity.getLogUploadStragety())) {
                    if (Logger.isEnabled()) {
                        Logger.d("LogController", "getUploadLogDatas(), can upload in current net type!");
                    }

                    // statlog is only flagged here and is fetched later as a whole, whatever its
                    // strategy.
                    if (TextUtils.equals(eType, "statlog")) {
                        dataMap3 = true;
                    }
                    else {
                        // Strategies other than 1, 2 and 3 match no case and are never uploaded
                        // from here.
                        switch (entity.getLogUploadStragety()) {
                            case 1:
                                dataMap1.add(eType);
                                break;
                            case 2:
                            case 3:
                                dataMap2.add(eType);
                        }
                    }
                }
            }

            HashMap dataMap = new HashMap();
            int totalLogSize = 0;
            // Strategy-1 types take space first, up to 100 entries.
            if (!dataMap1.isEmpty()) {
                totalLogSize = this.fillUploadMap(totalLogSize, dataMap1, dataMap);
            }

            List statlogs;
            // statlog is fetched with -1 rather than a count and adds distinct days, not entries:
            // 300 entries over 2 days add 2. The total can therefore pass 100 after this step.
            if (totalLogSize < 100 && dataMap3) {
                statlogs = this.storage.getUploadLogData("statlog", -1);
                if (statlogs != null && !statlogs.isEmpty()) {
                    totalLogSize += this.computeStatiscLogCount(statlogs);
                    dataMap.put("statlog", statlogs);
                }
            }

            // Only types with stored entries join the share, so allLogCount is above zero whenever
            // computeQuotas receives any entry.
            if (totalLogSize < 100 && !dataMap2.isEmpty()) {
                Map logTypeLogCountMap = new HashMap();
                int allLogCount = 0;
                Iterator quotaTypeIterator = dataMap2.iterator();

                while (quotaTypeIterator.hasNext()) {
                    String aDataMap2 = (String) quotaTypeIterator.next();
                    int logCountOfType = this.storage.getLogCount(aDataMap2);
                    if (logCountOfType > 0) {
                        logTypeLogCountMap.put(aDataMap2, Integer.valueOf(logCountOfType));
                        allLogCount += logCountOfType;
                    }
                }

                // Example: with 40 already used, type A with 30 stored and type B with 90 share
                // 60. A gets round(30/120*60) = 15 and B gets 45.
                Map entry = this.computeQuotas(allLogCount, logTypeLogCountMap, 100 - totalLogSize);
                Iterator quotaIterator = entry.entrySet().iterator();

                while (quotaIterator.hasNext()) {
                    Entry entry1 = (Entry) quotaIterator.next();
                    int quotas = ((Integer) entry1.getValue()).intValue();
                    if (quotas > 0) {
                        statlogs = this.storage.getUploadLogData((String) entry1.getKey(), quotas);
                        if (statlogs != null && !statlogs.isEmpty()) {
                            int uploadCountOfType = statlogs.size();
                            // Trimmed to the quota in case storage returns more than was asked.
                            if (quotas <= uploadCountOfType) {
                                uploadCountOfType = quotas;
                            }

                            dataMap.put(entry1.getKey(), statlogs.subList(0, uploadCountOfType));
                        }
                    }
                }
            }

            return dataMap;
        }
        else {
            if (Logger.isEnabled()) {
                Logger.d("LogController", "getUploadLogDatas(), log type list is null or empty!");
            }

            return null;
        }
    }

    /**
     * Each share is rounded separately, so the sum can differ from quotas. Two types with equal
     * counts sharing 5 get round(2.5) = 3 each, 6 in all.
     */
    private Map<String, Integer> computeQuotas(int totalCount, Map<String, Integer> logTypeLogCountMap, int quotas) {
        HashMap result = new HashMap();
        Iterator entryIterator = logTypeLogCountMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Entry entry = (Entry) entryIterator.next();
            String eventType = (String) entry.getKey();
            result.put(eventType, Integer.valueOf(Math.round((float) (logTypeLogCountMap.get(eventType).intValue() * 1.0 / totalCount) * quotas)));
        }

        return result;
    }

    /**
     * Counts distinct calendar days, formatted as yyyy-MM-dd from each entry's time, rather than
     * entries. A null or empty list gives 0.
     */
    private int computeStatiscLogCount(List<LogData> statiscLogEntities) {
        if (statiscLogEntities != null && !statiscLogEntities.isEmpty()) {
            HashSet dateList = new HashSet();
            Iterator entityIterator = statiscLogEntities.iterator();

            while (entityIterator.hasNext()) {
                LogData entity = (LogData) entityIterator.next();
                String date = DateFormatter.format("yyyy-MM-dd", entity.time);
                dateList.add(date);
            }

            if (Logger.isEnabled()) {
                Logger.d("LogController", "computeStatiscLogCount(), count is " + dateList.size());
            }

            return dateList.size();
        }
        else {
            if (Logger.isEnabled()) {
                Logger.d("LogController", "computeStatiscLogCount(), statiscLogEntities is empty!");
            }

            return 0;
        }
    }

    /**
     * Fills types in list order, asking each for at most the space left and stopping once 100 is
     * reached, so later types get nothing this round. Example: if A returns 70, B is asked for 30.
     * Returns the new total.
     */
    private int fillUploadMap(int totalLogSize, List<String> logType, Map<String, List<LogData>> dataMap) {
        Iterator typeIterator = logType.iterator();

        while (typeIterator.hasNext()) {
            String type = (String) typeIterator.next();
            int remainderLogSize = 100 - totalLogSize;

            List logDataList = this.storage.getUploadLogData(type, remainderLogSize);
            if (logDataList != null && !logDataList.isEmpty()) {
                if (remainderLogSize > logDataList.size()) {
                    remainderLogSize = logDataList.size();
                }

                List mapData = logDataList.subList(0, remainderLogSize);
                dataMap.put(type, mapData);
                totalLogSize += mapData.size();
                if (totalLogSize >= 100) {
                    break;
                }
            }
        }

        return totalLogSize;
    }

    /**
     * True only for strategy 1; null options count as not real-time.
     */
    private boolean checkIsNeedUpload(LogOptions logOptions) {
        if (null == logOptions) {
            if (Logger.isEnabled()) {
                Logger.d("LogController", "checkIsNeedUpload(), logOptions is null");
            }
            return false;
        }
        else {
            return logOptions.getLogUploadStragety() == 1;
        }
    }

    /**
     * Strategies 1 and 2 pass on any network type. Every other strategy, 3 included, needs isWifi
     * or isUnmetered to hold.
     */
    private boolean canUploadInCurrentNetType(int logUploadStragety) {
        if (Logger.isEnabled()) {
            Logger.d("LogController", "canUploadInCurrentNetType(), logUploadStragety is "
                    + logUploadStragety);
        }

        return NetworkUtils.isWifi(this.context)
                || NetworkUtils.isUnmetered(this.context)
                || logUploadStragety == 1
                || logUploadStragety == 2;
    }
}
