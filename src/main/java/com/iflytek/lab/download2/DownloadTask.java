package com.iflytek.lab.download2;

import java.io.File;

/**
 * 下载任务, 以下载地址区分; 状态与进度由 {@link DownloadTaskManager} 维护并保存
 */
public class DownloadTask {

    private String url;
    private String saveDir;
    private String fileName;
    private String name;
    private String iconUrl;

    private DownloadState downloadState;
    private long finishedSize;
    private long totalSize = -1;

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存的文件名
     * @param name     显示名
     * @param iconUrl  图标地址
     */
    public DownloadTask(String url, String saveDir, String fileName, String name, String iconUrl) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    String getUrl() {
        return url;
    }

    File getFile() {
        return new File(saveDir, fileName);
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    /**
     * 总字节数, 未知时为 -1
     */
    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 下载百分比 (0~100), 总大小未知时为0
     */
    public int getPercent() {
        if (downloadState == DownloadState.FINISHED) {
            return 100;
        }
        return totalSize > 0 ? (int) (finishedSize * 100 / totalSize) : 0;
    }

    @Override
    public String toString() {
        return "DownloadTask{name=" + name + ", url=" + url + ", file=" + getFile() + ", state=" + downloadState
                + ", " + finishedSize + "/" + totalSize + ", icon=" + iconUrl + "}";
    }
}
