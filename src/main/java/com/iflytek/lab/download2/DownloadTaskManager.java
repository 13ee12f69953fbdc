package com.iflytek.lab.download2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.Logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载管理.
 * <p>
 * 任务以下载地址区分, 最多同时下载5个, 其余排队. 任务列表及状态保存在 SharedPreferences 中,
 * 重启后仍可查到已完成或未完成的任务; 继续下载时从已写入文件的长度处断点续传.
 * 监听回调都在UI线程.
 */
public class DownloadTaskManager {

    private static final String TAG = "DownloadTaskManager";
    private static final String PREFS_NAME = "download2_tasks";
    private static final String KEY_TASKS = "tasks";
    private static final int MAX_RUNNING = 5;
    private static final long PROGRESS_INTERVAL = 500;

    private static DownloadTaskManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);

    private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
    private final Map<String, DownloadListener> listeners = new HashMap<String, DownloadListener>();
    private final Map<String, Worker> workers = new HashMap<String, Worker>();

    private DownloadTaskManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            List<DownloadTask> saved = gson.fromJson(preferences.getString(KEY_TASKS, "[]"),
                    new TypeToken<List<DownloadTask>>() {
                    }.getType());
            if (saved != null) {
                for (DownloadTask task : saved) {
                    tasks.put(task.getUrl(), task);
                }
            }
        } catch (Exception e) {
            Logging.e(TAG, "读取下载任务失败", e);
        }
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    /**
     * 按下载地址查找任务 (任何状态), 没有时为 null
     */
    public synchronized DownloadTask getDownloadingTask(String url) {
        return url == null ? null : tasks.get(url);
    }

    /**
     * 处于下载中状态的任务
     */
    public synchronized List<DownloadTask> getDownloadingTask() {
        List<DownloadTask> result = new ArrayList<DownloadTask>();
        for (DownloadTask task : tasks.values()) {
            if (task.getDownloadState() == DownloadState.DOWNLOADING) {
                result.add(task);
            }
        }
        return result;
    }

    public synchronized List<DownloadTask> getAllDownloadTask() {
        return new ArrayList<DownloadTask>(tasks.values());
    }

    /**
     * 任务是否正在本进程中下载或排队
     */
    public synchronized boolean existRunningTask(DownloadTask task) {
        return task != null && workers.containsKey(task.getUrl());
    }

    /**
     * 从头下载, 覆盖同名文件
     */
    public void startDownload(DownloadTask task) {
        synchronized (this) {
            if (task == null || workers.containsKey(task.getUrl())) {
                return;
            }
            FileUtils.deleteFile(task.getFile().getAbsolutePath());
            task.setFinishedSize(0);
            task.setTotalSize(-1);
        }
        submit(task);
    }

    /**
     * 从已下载的位置继续下载; 任务已在下载时不做处理
     */
    public void continueDownload(DownloadTask task) {
        synchronized (this) {
            if (task == null || workers.containsKey(task.getUrl())) {
                return;
            }
        }
        submit(task);
    }

    /**
     * 删除任务: 停止下载, 未完成的文件一并删除
     */
    public void deleteDownloadTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        Worker worker;
        synchronized (this) {
            worker = workers.remove(task.getUrl());
            tasks.remove(task.getUrl());
            save();
        }
        if (worker != null) {
            worker.cancel();
            notifyStop(task);
        }
        if (task.getDownloadState() != DownloadState.FINISHED) {
            FileUtils.deleteFile(task.getFile().getAbsolutePath());
        }
        synchronized (this) {
            listeners.remove(task.getUrl());
        }
    }

    /**
     * 设置任务的监听 (每个任务一个, 后设置的替换之前的)
     */
    public synchronized void registerListener(DownloadTask task, DownloadListener listener) {
        if (task != null) {
            listeners.put(task.getUrl(), listener);
        }
    }

    public synchronized void removeListener(DownloadTask task) {
        if (task != null) {
            listeners.remove(task.getUrl());
        }
    }

    private void submit(DownloadTask task) {
        Worker worker = new Worker(task);
        synchronized (this) {
            tasks.put(task.getUrl(), task);
            task.setDownloadState(DownloadState.DOWNLOADING);
            workers.put(task.getUrl(), worker);
            save();
        }
        executor.execute(worker);
    }

    private synchronized void save() {
        preferences.edit().putString(KEY_TASKS, gson.toJson(new ArrayList<DownloadTask>(tasks.values()))).apply();
    }

    private synchronized DownloadListener getListener(DownloadTask task) {
        return listeners.get(task.getUrl());
    }

    private synchronized boolean isCurrent(Worker worker) {
        return workers.get(worker.task.getUrl()) == worker;
    }

    private synchronized void finish(Worker worker, DownloadState state) {
        if (workers.get(worker.task.getUrl()) == worker) {
            workers.remove(worker.task.getUrl());
            worker.task.setDownloadState(state);
            save();
        }
    }

    private void notifyStart(final DownloadTask task) {
        Dispatch.getInstance().postByUIThread(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = getListener(task);
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }
        });
    }

    private void notifyProgress(final DownloadTask task, final int finished, final int total, final int speed) {
        Dispatch.getInstance().postByUIThread(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = getListener(task);
                if (listener != null) {
                    listener.onDownloadProgress(finished, total, speed);
                }
            }
        });
    }

    private void notifyFinish(final DownloadTask task) {
        Dispatch.getInstance().postByUIThread(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = getListener(task);
                if (listener != null) {
                    listener.onDownloadFinish(task.getFile().getAbsolutePath());
                }
            }
        });
    }

    private void notifyFail(final DownloadTask task) {
        Dispatch.getInstance().postByUIThread(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = getListener(task);
                if (listener != null) {
                    listener.onDownloadFail();
                }
            }
        });
    }

    private void notifyStop(DownloadTask task) {
        final DownloadListener listener = getListener(task);
        if (listener != null) {
            Dispatch.getInstance().postByUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadStop();
                }
            });
        }
    }

    /**
     * 下载一个任务, 已有文件时用 Range 续传
     */
    private class Worker implements Runnable {
        final DownloadTask task;
        private volatile boolean canceled;
        private volatile Call call;

        Worker(DownloadTask task) {
            this.task = task;
        }

        void cancel() {
            canceled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public void run() {
            if (canceled || !isCurrent(this)) {
                return;
            }
            notifyStart(task);
            RandomAccessFile raf = null;
            Response response = null;
            try {
                File file = task.getFile();
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long offset = file.exists() ? file.length() : 0;
                Request.Builder builder = new Request.Builder().url(task.getUrl());
                if (offset > 0) {
                    builder.header("Range", "bytes=" + offset + "-");
                }
                call = client.newCall(builder.build());
                response = call.execute();
                if (response.code() == 416 && offset > 0) {
                    // 文件已完整
                    task.setFinishedSize(offset);
                    task.setTotalSize(offset);
                    finish(this, DownloadState.FINISHED);
                    notifyFinish(task);
                    return;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (response.code() != 206) {
                    offset = 0;
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                long total = length >= 0 ? offset + length : -1;
                task.setTotalSize(total);
                raf = new RandomAccessFile(file, "rw");
                raf.setLength(offset);
                raf.seek(offset);
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                long finished = offset;
                long lastTime = System.currentTimeMillis();
                long lastFinished = finished;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (canceled) {
                        return;
                    }
                    raf.write(buffer, 0, read);
                    finished += read;
                    task.setFinishedSize(finished);
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL) {
                        int speed = (int) ((finished - lastFinished) * 1000 / (now - lastTime));
                        notifyProgress(task, (int) finished, (int) total, speed);
                        lastTime = now;
                        lastFinished = finished;
                    }
                }
                task.setTotalSize(finished);
                notifyProgress(task, (int) finished, (int) finished, 0);
                finish(this, DownloadState.FINISHED);
                notifyFinish(task);
            } catch (Exception e) {
                if (!canceled) {
                    Logging.e(TAG, "下载失败: " + task, e);
                    finish(this, DownloadState.FAILED);
                    notifyFail(task);
                }
            } finally {
                FileUtils.closeObj(raf);
                FileUtils.closeObj(response);
            }
        }
    }
}
