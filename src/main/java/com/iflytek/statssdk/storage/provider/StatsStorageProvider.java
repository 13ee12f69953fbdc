/*
 * Supplies the storage objects for SDK statistics: a new StatisticsLogMemoryOperate on every call,
 * which merges counts per event per day, and one StatisticsLogDbOperate on the table named "st".
 * Both the singleton and the DB operate are built on first request, so strategies built from this
 * provider share one DB operate but never a memory list.
 */
package com.iflytek.statssdk.storage.provider;

import com.iflytek.statssdk.interfaces.DbLogOperate;
import com.iflytek.statssdk.interfaces.LogOperate;
import com.iflytek.statssdk.storage.database.LogDbController;
import com.iflytek.statssdk.storage.database.StatisticsLogDbOperate;
import com.iflytek.statssdk.storage.database.StatisticsLogTable;
import com.iflytek.statssdk.storage.memory.StatisticsLogMemoryOperate;

/**
 * 供统计SDK内部使用的存储提供者类.<br>
 * 主要服务于统计业务，提供访问存储模块内部资源的接口，包含提供内存操作和DB操作对象.<br>
 */

public class StatsStorageProvider implements StorageProvider {
    private static StatsStorageProvider instance = null;

    private DbLogOperate dbOperate = null;

    private StatsStorageProvider() {
    }

    /**
     * 获取存储提供者类实例.
     *
     * @return 返回存储提供者类实例.
     */
    public static StatsStorageProvider getInstance() {
        if (instance == null) {
            instance = new StatsStorageProvider();
        }

        return instance;
    }

    /**
     * 获取统计日志的内存操作对象.<br>
     *
     * @return 返回内存操作对象实例.
     */
    @Override
    public LogOperate getMemoryOperate() {
        return new StatisticsLogMemoryOperate();
    }

    /**
     * 获取统计日志的DB操作对象.<br>
     *
     * @return 返回DB操作对象实例.
     */
    @Override
    public DbLogOperate getDbOperate() {
        if (dbOperate == null) {
            // Built only once; the table is handed to LogDbController before the operate is
            // created on it.
            StatisticsLogTable table = new StatisticsLogTable("st");
            LogDbController.getInstance().addLogTable(table);
            dbOperate = new StatisticsLogDbOperate(table);
        }

        return dbOperate;
    }
}
