/*
 * Starts or resumes the download of an anchor's offline voice resource through the shared download
 * task manager, and reports the outcome to a DownloadListener2. Both methods first look up an
 * existing task by the anchor's offline URL. A task that is FINISHED, for an anchor whose status
 * is 1, succeeds at once; otherwise the task is continued, or a new one is created and started
 * when none exists. Each started or continued task gets a fresh AnchorDownloadListener, so finish,
 * failure and progress reach the callback. Concrete subclasses must supply startAnchorDownload,
 * since only resumeAnchorDownload is implemented here.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.download2.DownloadListener;
import com.iflytek.lab.download2.DownloadState;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.service.AnchorLoader.AnchorDownloadHandler;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.io.File;

public abstract class AbstractAnchorDownloader implements AnchorDownloadHandler {

    /**
     * Reuses any task already keyed by the anchor's offline URL instead of creating a second one.
     * Any exception from the lookup, the file setup or the manager calls goes to callback.onError
     * instead of propagating.
     */
    protected void downloadAnchorRes(final VirtualAnchorSelection anchor, final DownloadListener2 callback) {
        try {
            DownloadTask downloadTask = DownloadTaskManager.getInstance(HMApp.getInstance()).getDownloadingTask(anchor.identifier.absoluteOffLineUrl());
            if (downloadTask != null) {
                int state = VirtualAnchorSelection.getDownloadStatus(anchor);
                // Success is reported only when the task is FINISHED and the anchor's own status
                // is 1; if either check fails, the task is continued instead.
                if (downloadTask.getDownloadState() == DownloadState.FINISHED && state == 1) {
                    if (callback != null) {
                        callback.onSuccess(anchor);
                    }
                } else {
                    DownloadTaskManager.getInstance(HMApp.getInstance()).continueDownload(downloadTask);
                    DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(downloadTask, createDownloadListener(anchor, callback));
                }
            } else {
                // The file name is the voice name plus .jet, so a voice name of xiaoyan gives
                // xiaoyan.jet. It is passed as both name arguments of the task, alongside the
                // anchor's icon URL, and the file is saved under the anchor directory for the
                // identifier's audio mode.
                String name = anchor.identifier.voiceName + ".jet";
                File file = ContentFileManager.getInstance().getAnchorDir(anchor.identifier.audioMode);
                downloadTask = new DownloadTask(anchor.identifier.absoluteOffLineUrl(), file.getAbsolutePath(), name, name, anchor.anchor.absoluteIconUrl());
                // The download is started before the listener is registered, the same order as in
                // the continue branch.
                DownloadTaskManager.getInstance(HMApp.getInstance()).startDownload(downloadTask);
                DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(downloadTask, createDownloadListener(anchor, callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }


    }

    /**
     * Each call builds a separate listener bound to this anchor and callback.
     */
    private DownloadListener createDownloadListener(VirtualAnchorSelection anchor, DownloadListener2 callback) {
        return new AnchorDownloadListener(this, callback, anchor);
    }

    /**
     * Follows the same flow as downloadAnchorRes, except that a status of 0 only attaches a
     * listener to the existing task without calling continueDownload. Any other status that is not
     * a finished 1 continues the task.
     */
    @Override
    public void resumeAnchorDownload(VirtualAnchorSelection anchor, DownloadListener2 callback) {
        try {
            DownloadTask downloadTask = DownloadTaskManager.getInstance(HMApp.getInstance()).getDownloadingTask(anchor.identifier.absoluteOffLineUrl());
            if (downloadTask != null) {
                int state = VirtualAnchorSelection.getDownloadStatus(anchor);
                if (downloadTask.getDownloadState() == DownloadState.FINISHED && state == 1) {
                    if (callback != null) {
                        callback.onSuccess(anchor);
                    }
                } else if (state == 0) {
                    DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(downloadTask, createDownloadListener(anchor, callback));
                } else {
                    DownloadTaskManager.getInstance(HMApp.getInstance()).continueDownload(downloadTask);
                    DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(downloadTask, createDownloadListener(anchor, callback));
                }
            } else {
                String name = anchor.identifier.voiceName + ".jet";
                File file = ContentFileManager.getInstance().getAnchorDir(anchor.identifier.audioMode);
                downloadTask = new DownloadTask(anchor.identifier.absoluteOffLineUrl(), file.getAbsolutePath(), name, name, anchor.anchor.absoluteIconUrl());
                DownloadTaskManager.getInstance(HMApp.getInstance()).startDownload(downloadTask);
                DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(downloadTask, createDownloadListener(anchor, callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }


    }
}
