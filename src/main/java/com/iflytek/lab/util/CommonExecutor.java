/*
 * Process-wide singleton that holds a fixed pool of five threads, a single-thread executor and a
 * Handler on the main looper. execute bundles runnables into one CommonRunnable, which runs them
 * in order on a pool thread and then posts the optional listener to the main thread. executeSingle
 * queues work on the single thread, so those jobs run one at a time in submission order.
 */
package com.iflytek.lab.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>公共的异步执行工具，简单通用</p>
 */
public class CommonExecutor {
    private static final int CORE_THREAD_COUNT = 5;
    /**
     * volatile together with double-checked locking in getInstance ensures other threads see a
     * fully constructed instance.
     */
    private static volatile CommonExecutor mInstance = null;
    private Executor mExecutor;
    private Executor singleExecutor = null;
    private Handler mHandler;


    private CommonExecutor() {
        // 主线程运行Post结果
        mHandler = new Handler(Looper.getMainLooper());
        //必须保证这个线程池的线程数与CORE_THREAD_COUNT常量一致
        mExecutor = new ThreadPoolExecutor(CORE_THREAD_COUNT, CORE_THREAD_COUNT, 10, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        //保证是单线程的事务
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public static CommonExecutor getInstance() {
        if (mInstance == null) {
            synchronized (CommonExecutor.class) {
                if (mInstance == null) {
                    mInstance = new CommonExecutor();
                }
            }
        }
        return mInstance;
    }

    public static void execute(Runnable... runnables) {
        execute(null, runnables);
    }


    public static void execute(OnExecuteCompleteListener listener, Runnable... runnables) {
        // If ListUtils reports the array empty, nothing is queued and the listener is never
        // called.
        if (!ListUtils.isEmpty(runnables)) {
            // getInstance() is evaluated first, so mInstance is set before it creates the inner
            // CommonRunnable.
            getInstance().mExecutor.execute(mInstance.new CommonRunnable(listener, runnables));
        }
    }


    /**
     * <p>单线程执行任务</p>
     */
    public static void executeSingle(Runnable runnable) {
        getInstance().singleExecutor.execute(runnable);
    }


    public interface OnExecuteCompleteListener {
        /**
         * <p>当执行完成时调用此方法</p>
         */
        void onExecuteComplete();
    }


    /**
     * executor runnable
     */
    class CommonRunnable implements Runnable {

        OnExecuteCompleteListener mListener;
        private List<Runnable> mRunnable = new ArrayList<>();

        public CommonRunnable(OnExecuteCompleteListener listener, Runnable... runnables) {
            // Null entries are dropped here, so run never meets them.
            for (Runnable runnable : runnables) {
                if (runnable != null) {
                    mRunnable.add(runnable);
                }
            }
            mListener = listener;
        }

        @Override
        public void run() {
            Log.i("CommonExecutor", "running task begin ...");
            // The runnables run one after another on a single pool thread. An exception from one
            // of them skips the rest and the listener.
            for (Runnable runnable : mRunnable) {
                runnable.run();
            }
            Log.i("CommonExecutor", "running task end, and post the result");
            if (mListener != null) {
                // The listener runs on the main thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onExecuteComplete();
                        }
                    }
                });
            }
        }
    }

    public static class DoNothing implements Runnable {
        @Override
        public void run() {
            //do nothing
        }
    }
}
