package com.iflytek.lab.download2;

/**
 * 下载事件监听, 回调都在UI线程
 */
public interface DownloadListener {

    void onDownloadStart();

    /**
     * @param finishedSize 已下载字节数
     * @param totalSize    总字节数, 未知时为 -1
     * @param speed        速度, 字节/秒
     */
    void onDownloadProgress(int finishedSize, int totalSize, int speed);

    /**
     * @param path 文件路径
     */
    void onDownloadFinish(String path);

    void onDownloadFail();

    void onDownloadPause();

    /**
     * 任务被删除而停止
     */
    void onDownloadStop();
}
