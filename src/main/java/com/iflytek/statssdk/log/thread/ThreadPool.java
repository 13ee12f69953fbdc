package com.iflytek.statssdk.log.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 统计SDK网络请求使用的后台线程池
 */
public final class ThreadPool {

    public static final ExecutorService executorService = Executors.newFixedThreadPool(2,
            new ThreadFactory() {
                private int count;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "StatsSdkRequest-" + (++count));
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private ThreadPool() {
    }
}
