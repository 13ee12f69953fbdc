/*
 * Runs a list of ConcurrentTask runnables on its own fixed thread pool, keeping up to threadCount
 * in flight. execute submits the first batch, each with a completion listener attached. When a
 * task calls that listener, doNextTask counts the finish, posts progress to the UI thread through
 * Dispatch, and either submits the next queued task or, after the last one, posts completion and
 * shuts the pool down. cancel shuts the pool down and clears it, after which doNextTask returns
 * without counting. All state is guarded by the instance monitor.
 */
package com.iflytek.lab.util;

import com.iflytek.lab.handler.Dispatch;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>多任务监听</p>
 */
public class ConcurrentExecutor {

    int finishTask = 0;
    OnTaskExecuteListener listener;
    int taskCount;
    private ThreadPoolExecutor threadPoolExecutor;
    private List<ConcurrentTask> taskList;
    private int threadCount;


    public ConcurrentExecutor(int threadCount, List<? extends ConcurrentTask> taskList, OnTaskExecuteListener
            listener) {
        // Copies into a LinkedList, so taking tasks from its head consumes only this copy.
        this.taskList = new LinkedList<>(taskList);
        this.taskCount = ListUtils.size(taskList);
        threadPoolExecutor = new ThreadPoolExecutor(threadCount, threadCount, 10, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        this.threadCount = threadCount;
        this.listener = listener;
    }

    /**
     * Picks one thread per task, capped at 5: 8 tasks give 5 and 3 give 3. An empty list gives 1,
     * because ThreadPoolExecutor rejects a maximum pool size of 0.
     */
    private final static int selThreadCount(List<? extends ConcurrentTask> taskList) {
        int size = ListUtils.size(taskList);
        if (size >= 5) {
            return 5;
        } else {
            return Math.max(size, 1);
        }
    }

    public ConcurrentExecutor(List<? extends ConcurrentTask> taskList, OnTaskExecuteListener listener) {
        this(selThreadCount(taskList), taskList, listener);
    }


    /**
     * <p>执行任务</p>
     */
    public void execute() {
        synchronized (this) {
            // With 2 tasks and 5 threads, only two are submitted. With an empty list nothing is
            // submitted and the listener never fires.
            for (int i = 0; i < threadCount && !taskList.isEmpty(); i++) {
                final ConcurrentTask task = taskList.remove(0);
                task.setOnTaskCompleteListener(new OnConcurrentTaskCompleteListener() {
                    @Override
                    public void onExecuteComplete() {
                        doNextTask(task);
                    }
                });
                threadPoolExecutor.execute(task);
            }
        }
    }

    public void doNextTask(final ConcurrentTask task) {
        synchronized (this) {
            if (threadPoolExecutor == null) {
                return;
            }
            finishTask++;//任务完成一个
            // The count is copied into a final local so the posted runnable reports this
            // completion's number, even if later completions increment finishTask first.
            final int finished = finishTask;

            Dispatch.getInstance().postByUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onExecuteProgress(finished, taskCount, task);
                    }
                }
            });

            if (taskList.isEmpty()) {
                // An empty queue alone is not enough. With 7 tasks on 5 threads, completions 1 and
                // 2 submit tasks 6 and 7. Completions 3 to 6 then find the queue empty but the
                // count below 7, and only completion 7 reports completion.
                if (finishTask == taskCount) {
                    Dispatch.getInstance().postByUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onExecuteComplete();
                            }
                        }
                    });
                    try {
                        // shutdownNow interrupts the pool's workers, including the thread running
                        // this callback. Clearing the field turns later doNextTask and cancel
                        // calls into no-ops.
                        threadPoolExecutor.shutdownNow();
                        threadPoolExecutor = null;
                    } catch (Throwable e) {

                    }

                }
            } else {
                final ConcurrentTask task1 = taskList.remove(0);
                task1.setOnTaskCompleteListener(new OnConcurrentTaskCompleteListener() {
                    @Override
                    public void onExecuteComplete() {
                        doNextTask(task1);
                    }
                });
                // The next task is submitted from the completing task's thread, and the pool
                // queues it if all threads are busy.
                threadPoolExecutor.execute(task1);
            }
        }
    }


    public void cancel() {
        synchronized (this) {
            try {
                if (threadPoolExecutor != null) {
                    threadPoolExecutor.shutdownNow();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The field is cleared even if shutdownNow threw.
            threadPoolExecutor = null;
        }
    }

    public int getFinishTask() {
        synchronized (this) {
            return finishTask;
        }
    }


    public interface OnTaskExecuteListener {
        void onExecuteComplete();

        void onExecuteProgress(int finishSize, int total, ConcurrentTask task);
    }


    public interface ConcurrentTask extends Runnable {
        void setOnTaskCompleteListener(OnConcurrentTaskCompleteListener listener);
    }

    public interface OnConcurrentTaskCompleteListener {
        void onExecuteComplete();
    }

    /**
     * <p>同步串行的任务</p>
     */
    public static class SyncTask implements ConcurrentTask {


        /**
         * The listener must be set before run, which execute and doNextTask do before submitting.
         */
        private Runnable task;
        private OnConcurrentTaskCompleteListener listener;

        public SyncTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void setOnTaskCompleteListener(OnConcurrentTaskCompleteListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Exceptions from the wrapped runnable are swallowed, and finally always reports
            // completion, so the executor's count still advances.
            try {
                task.run();
            } catch (Exception e) {

            } finally {
                listener.onExecuteComplete();
            }
        }
    }
}
