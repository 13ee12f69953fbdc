/*
 * Keeps logs of one event type only in memory, capped at LogConfigController.getMaxNum() by
 * discarding the oldest. getUploadLogs removes the entries it returns from memory and holds them
 * in cachedLogs. They return to memory only through a callback: on failure all of them, and on
 * success only those newer than the upload time. The merge puts held entries ahead of ones
 * collected meanwhile and trims from the front to the cap.
 */
package com.iflytek.statssdk.storage.strategy;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.log.Logger2;

import java.util.List;

/**
 * 最不重要日志存储策略实现类.<br>
 *
 */

public class NotImportantLogStorageStrategy extends StorageStrategyBase<LogData> {
    private final static String TAG = "NotImportantStorageStrategy";
    /**
     * Entries taken out for the upload in progress; null until the first getUploadLogs call.
     */
    private List<LogData> cachedLogs;

    /**
     * 构造函数.
     * @param type 事件类型.
     */
    public NotImportantLogStorageStrategy(String type) {
        super(type);
    }

    /**
     * 获取被策略统计后的日志数目并限制该数目不能超过设定的最大值.<br>
     * 注：如果内存缓存数目大于最大数，则只保留最新的日志.<br>
     * {@inheritDoc}.
     */
    @Override
    public int collectLog(LogData log) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "log is " + log);
        }

        int memCount = memoryOperate.insert(log);
        // Example: with a cap of 100, an insert that brings the size to 101 deletes "1" entry from
        // the front, the oldest, and 100 is returned.
        if (memCount > LogConfigController.getMaxNum()) {
            memoryOperate.delete(String.valueOf(memCount - LogConfigController.getMaxNum()));
            memCount = LogConfigController.getMaxNum();
        }

        return memCount;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void saveLogsByTiming() {

    }

    /**
     * 查询时机.
     * 
     * @see com.iflytek.statssdk.storage.strategy.StorageStrategyBase#getUploadLogs(int).
     * @return 返回日志列表.
     */
    @Override
    public List<LogData> getUploadLogs(int count) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "getUploadLogs(), count is " + count + ", eventType is " + eventType);
        }

        // A count of -1 takes the whole list and then empties the store.
        if (count == -1) {
            cachedLogs = memoryOperate.queryAll();
            memoryOperate.deleteAll();
        } else {
            cachedLogs = memoryOperate.query(count);
            // Deleting the same count from the front removes exactly the prefix just copied, since
            // query and delete both clamp to the list size.
            memoryOperate.delete(String.valueOf(count));
            if ((cachedLogs != null) && Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "getUploadLogs(), upload log size is " + cachedLogs.size());
            }
        }

        return cachedLogs;
    }

    /**
     * 上传没有成功的，将数据再次保存到内存.
     * 
     * @see com.iflytek.statssdk.storage.strategy.StorageStrategyBase#saveLogDataAfterUploadFailure().
     */
    @Override
    public void saveLogDataAfterUploadFailure() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "saveLogDataAfterUploadFailure()");
        }

        if (cachedLogs != null) {
            mergeAndSave();
        }
    }

    /**
     * 上传成功后清理缓存，晚于上传时间的log重新保存至内存.
     * 
     * @see com.iflytek.statssdk.storage.strategy.StorageStrategyBase#deleteLogDataAfterUploadSuccess(long).
     */
    @Override
    public void deleteLogDataAfterUploadSuccess(long time) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "saveLogDataAfterUploadFailure()");
        }

        if (cachedLogs != null) {
            int index = 0, size = cachedLogs.size();
            // Scans from the start while entries are stamped at or before the upload time, which
            // assumes time order. Example: times 10, 20, 30 with time 20 stop at index 2, so only
            // the entry at 30 is put back.
            while (index < size) {
                if (cachedLogs.get(index).time <= time) {
                    ++index;
                } else {
                    break;
                }
            }
            if (index != size) {
                cachedLogs = cachedLogs.subList(index, size);
                // 需要重新保存起来
                mergeAndSave();
            }

            // 清理本地缓存
            cachedLogs.clear();
        }

    }

    /**
     * 将缓存的日志与当前内存中的日志合并后仍旧保存在内存中.<br>
     */
    private void mergeAndSave() {
        // 暂存一下最新产生的数据
        List<LogData> memoryLogs = memoryOperate.queryAll();
        // Held entries come first and newly collected ones after, so the front trimming below
        // drops the oldest.
        if ((memoryLogs != null) && (!memoryLogs.isEmpty())) {
            cachedLogs.addAll(memoryLogs);
        }

        // 如果合并后的数目大于预设的最大日志数，截取最新的日志
        while (cachedLogs.size() > LogConfigController.getMaxNum()) {
            cachedLogs.remove(0);
        }

        // 清理内存中的数据
        memoryOperate.deleteAll();

        // 合并后的信息仍旧保存至内存中
        memoryOperate.insert(cachedLogs);
        cachedLogs.clear();
    }
}
