package com.iflytek.statssdk.storage.strategy;

/**
 * 封装Log适用的存储策略.
 * <p>
 * 三种策略分别是 最重要日志、次重要日志和最不重要日志.
 * <p>
 * 最重要日志直接记录至DB.
 * <p>
 * 次重要日志先记录至内存,达到一定数目或者定时保存时记录至DB.<br>
 * <p>
 * 最不重要日志只保存在内存中.<br>
 * 
 */
public class LogStorageStrategy {

    /**
     * 最重要日志策略.
     */
    public static final int STORAGE_STRATEGY_MOST_IMPORTANT = 1;

    /**
     * 次重要日志策略.
     */
    public static final int STORAGE_STRATEGY_SECONDARY_IMPORTANT = 2;

    /**
     * 最不重要日志策略.
     */
    public static final int STORAGE_STRATEGY_NOT_IMPORTANT = 3;

}
