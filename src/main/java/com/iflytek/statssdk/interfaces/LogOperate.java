/*
 * Extends EntityDao with a count method that takes no filter.
 */
package com.iflytek.statssdk.interfaces;

/**
 * 日志管理接口，定义通用操作方法
 * @FileName: LogOperate
 */
public interface LogOperate<T> extends EntityDao<T> {
    public int count();
}
