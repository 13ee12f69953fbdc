package com.iflytek.statssdk.interfaces;

/**
 * 数据库的日志管理接口，定义通用操作方法
 * @see LogOperate
 * @FileName: DbLogOperate
 */
public interface DbLogOperate<T> extends EntityDao<T> {
    public int count(String... where);
}
