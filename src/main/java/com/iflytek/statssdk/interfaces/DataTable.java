/*
 * Declares operations on a SQLite log table of T: setting the table up on a given database, single
 * and batch insert, and varargs-filtered update, delete, query and count.
 */
package com.iflytek.statssdk.interfaces;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 日志数据表创建接口
 * @FileName: DataTable
 */
public interface DataTable<T> {
    public void initTable(SQLiteDatabase db);

    public int insertLog(T entity);

    public int insertLogs(List<T> entities);

    public void updateLog(T entity, String... where);

    public void delete(String... where);

    public void deleteAll();

    public List<T> query(int limit, String... selection);

    public List<T> queryAll();

    public int count(String... where);
}
