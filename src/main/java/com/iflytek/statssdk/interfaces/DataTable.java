package com.iflytek.statssdk.interfaces;

import android.database.sqlite.SQLiteDatabase;

/**
 * 日志数据表创建接口
 * @FileName: DataTable
 */
public interface DataTable<T> extends DbLogOperate<T> {
    public void createTables(SQLiteDatabase db);
}
