package com.iflytek.lab.download2;

/**
 * 下载任务状态
 */
public enum DownloadState {
    /** 下载中 (含排队等待) */
    DOWNLOADING,
    /** 已完成 */
    FINISHED,
    /** 下载失败 */
    FAILED
}
