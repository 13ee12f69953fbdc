/*
 * Stores each log of one event type straight into the database and reads uploads back from it,
 * filtered by event type. Entries stay in the database until an upload succeeds. Success deletes
 * rows of this type dated at or before the upload time, and the timed save and failure hooks do
 * nothing.
 */
package com.iflytek.statssdk.storage.strategy;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.log.Logger2;

import java.util.List;

/**
 * 最重要日志存储策略实现类.<br>
 * 此类的功能是策略职责担当者.<br>
 *
 */

public class MostImportantLogStorageStrategy extends StorageStrategyBase<LogData> {
    private final static String TAG = "MostImportantLogStorageStrategy";

    /**
     * 构造函数.
     * @param type 事件类型.
     */
    public MostImportantLogStorageStrategy(String type) {
        super(type);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int collectLog(LogData log) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "collectLog()");
        }

        // Relies on dbOperate being set, which the factory does for this strategy; the count
        // returned is whatever the DB insert reports.
        return dbOperate.insert(log);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void saveLogsByTiming() {

    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public List<LogData> getUploadLogs(int count) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "getUploadLogs(), count is " + count + ", eventType is " + eventType);
        }

        List<LogData> uploadLogs = dbOperate.query(count, new String[] { "etype=?", eventType });
        if ((uploadLogs != null) && Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "getUploadLogs(), the upload log size is " + uploadLogs.size());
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
            // Example: with time 1000, rows of this type stamped 1000 or earlier are deleted, and
            // later ones remain for the next upload.
            String[]  selections = new String[] { "etype=? and time<=?", eventType, String.valueOf(time) };
            dbOperate.delete(selections);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void saveLogDataAfterUploadFailure() {

    }
}
