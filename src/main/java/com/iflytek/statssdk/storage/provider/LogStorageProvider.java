/*
 * Supplies the storage objects for ordinary logs: a new StringLogMemoryOperate on every call for
 * memory storage, and one StringLogDbOperate on the table named "lt" for database storage. Both
 * the singleton and the DB operate are built on first request, so strategies built from this
 * provider share one DB operate while each gets its own memory list.
 */
package com.iflytek.statssdk.storage.provider;

import com.iflytek.statssdk.interfaces.DbLogOperate;
import com.iflytek.statssdk.interfaces.LogOperate;
import com.iflytek.statssdk.storage.database.LogDbController;
import com.iflytek.statssdk.storage.database.StringLogDbOperate;
import com.iflytek.statssdk.storage.database.StringLogTable;
import com.iflytek.statssdk.storage.memory.StringLogMemoryOperate;

/**
 * 供普通日志使用的存储提供者类.<br>
 *
 */

public class LogStorageProvider implements StorageProvider {
    private static LogStorageProvider instance = null;

    private DbLogOperate dbOperate = null;

    private LogStorageProvider() {
    }

    /**
     * 获取存储提供者类实例.
     *
     * @return 返回存储提供者类实例.
     */
    public static LogStorageProvider getInstance() {
        if (instance == null) {
            instance = new LogStorageProvider();
        }

        return instance;
    }

    /**
     * 获取Log的内存操作对象.<br>
     *
     * @return 返回内存操作对象实例.
     */
    @Override
    public LogOperate getMemoryOperate() {
        return new StringLogMemoryOperate();
    }

    /**
     * 获取Log的DB操作对象.<br>
     *
     * @return 返回DB操作对象实例.
     */
    @Override
    public DbLogOperate getDbOperate() {
        if (dbOperate == null) {
            // Built only once; the table is handed to LogDbController before the operate is
            // created on it.
            StringLogTable table = new StringLogTable("lt");
            LogDbController.getInstance().addLogTable(table);
            dbOperate = new StringLogDbOperate(table);
        }

        return dbOperate;
    }
}
