package com.iflytek.statssdk.storage.strategy;

import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.interfaces.DbLogOperate;
import com.iflytek.statssdk.interfaces.LogOperate;

import java.util.List;

/**
 * 存储策略基类.
 * 
 */
public abstract class StorageStrategyBase<T> {
    protected String eventType;
    protected LogOperate memoryOperate;
    protected DbLogOperate dbOperate;

    /**
     * 存储策略基类构造函数.
     * @param type 事件类型.
     */
    public StorageStrategyBase(String type) {
        this.eventType = type;
    }

    /**
     * 设置内存操作对象.
     * @param operate 内存操作对象实例.
     */
    public void setMemoryOperate(LogOperate operate) {
        this.memoryOperate = operate;
    }

    /**
     * 设置DB操作对象.
     * @param dbOperate DB操作对象实例.
     */
    public void setDbOperate(DbLogOperate dbOperate) {
        this.dbOperate = dbOperate;
    }

    /**
     * 收集日志接口.<br>
     * 此接口是策略的核心接口，在此接口内部可以实现log先放到内存，然后再保存到db等策略逻辑.
     * @param log 需要保存的日志.
     * @return 返回存储的日志数目.
     */
    public abstract int collectLog(LogData log);

    /**
     * 将存储在内存中的日志保存至DB.<br>
     */
    public abstract void saveLogsByTiming();

    /**
     * 按策略获取需要上传的数据.
     * @param count 需要上传的日志条数.
     * @return 返回日志队列.
     */
    public abstract List<T> getUploadLogs(int count);

    /**
     * 日志上传成功后将之删除.
     * @param time 上传日志成功的时间.
     */
    public abstract void deleteLogDataAfterUploadSuccess(long time);

    /**
     * 日志上传失败后的处理.
     */
    public abstract void saveLogDataAfterUploadFailure();

    /**
     * 获取日志数目.
     * @return 返回日志数目.
     */
    public int count() {
        int logSize = 0;

        // 如果内存存储对象不空，计数时需要考虑内存中的log
        if (memoryOperate != null) {
            logSize += memoryOperate.count();
        }

        // 如果DB存储对象不空，计算时需要考虑DB中的log，根据事件类型来查找
        if (dbOperate != null) {
            String[] selections = new String[] { "etype=?", eventType};
            logSize += dbOperate.count(selections);
        }

        return logSize;
    }
}
