/*
 * Buffers logs of one event type in memory and moves them to the database when the buffer reaches
 * LogConfigController.getMaxMemoryNum(), when saveLogsByTiming runs, or before an upload is read.
 * Uploads are read only from the database, so entries stay there until
 * deleteLogDataAfterUploadSuccess removes those of this type dated at or before the upload time,
 * and failure needs no handling. dbLogCount caches the database size between calls and is reset to
 * -1 after rows are deleted.
 */
package com.iflytek.statssdk.storage.strategy;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.log.Logger2;

import java.util.List;

/**
 * 次重要日志存储策略实现类.<br>
 *
 */

public class SecondaryImportantLogStorageStrategy extends StorageStrategyBase<LogData> {
    private final static String TAG = "SecondaryImportantLogStorageStrategy";

    /**
     * 表示db中的log条数的变量，-1表示需要重新从db查询.
     */
    private int dbLogCount = -1;

    /**
     * 构造函数.
     * @param eventType 事件类型.
     */
    public SecondaryImportantLogStorageStrategy(String eventType) {
        super(eventType);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int collectLog(LogData log) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "collectLog()");
        }

        if (log == null) {
            throw new RuntimeException("the log is null!");
        }

        // 先将log添加至内存，然后衡量事件全局的log数目
        int memLogSize = memoryOperate.insert(log);
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "collectLog(), the size of memory log of event type " + log.eventType + " is " + memLogSize);
        }

        // 如果缓存log数目已经达到预设的阈值，则直接将其保存至db，同时返回log总数为db log数目
        int totalSize;
        // Example: with a threshold of 20, the insert that brings memory to 20 flushes all 20
        // entries, empties memory and returns the DB insert's result as the total.
        if (memLogSize >= LogConfigController.getMaxMemoryNum()) {
            dbLogCount = dbOperate.insert(memoryOperate.queryAll());
            memoryOperate.deleteAll();
            totalSize = dbLogCount;
        } else {
            // The database is counted only when the cache is stale, by fetching every row of this
            // type (count -1) and taking its size; later calls reuse that number.
            if (dbLogCount == -1) {
                List<LogData> dbLogs = dbOperate.query(-1, new String[] { "etype=?", eventType });
                dbLogCount = dbLogs != null ? dbLogs.size() : 0;
            }
            // For example, 5 entries in memory and a cached 40 for the database give 45.
            totalSize = memLogSize + dbLogCount;
        }

        return totalSize;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void saveLogsByTiming() {
        List<LogData> logs = memoryOperate.queryAll();
        if ((logs == null) || (logs.isEmpty())) {
            return;
        }

        if (Logger2.isDebugEnabled()) {
            Logger2.info(TAG, "save logs to db by timing, type = " + logs.get(0).eventType + ", count = " + logs.size());
        }

        dbLogCount = dbOperate.insert(logs);
        memoryOperate.deleteAll();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public List<LogData> getUploadLogs(int count) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "getUploadLogs(), count is " + count + ", eventType is " + eventType);
        }

        // 先将内存中的log全部保存至db
        List<LogData> uploadLogs = memoryOperate.queryAll();
        if (uploadLogs != null && !uploadLogs.isEmpty()) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "getUploadLogs(), logs in Memory size is " + uploadLogs.size());
            }

            dbLogCount = dbOperate.insert(uploadLogs);
            memoryOperate.deleteAll();
        }

        uploadLogs = dbOperate.query(count, new String[] { "etype=?", eventType });
        if ((uploadLogs != null) && Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "getUploadLogs(), logs in db size is " + uploadLogs.size());
        }

        return uploadLogs;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void deleteLogDataAfterUploadSuccess(long time) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "deleteLogDataAfterUploadSuccess()");
        }

        if (dbOperate != null) {
            String[]  selections = new String[] { "etype=? and time<=?", eventType, String.valueOf(time) };
            dbOperate.delete(selections);
        }

        // 删除db中的数据后，log条数需要重新查询
        dbLogCount = -1;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void saveLogDataAfterUploadFailure() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "saveLogDataAfterUploadFailure()");
        }
    }
}
