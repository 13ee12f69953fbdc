/*
 * Runs a fixed number of asynchronous tasks while keeping at most a set number active at once.
 * start launches the first batch under the lock. Each task reports completion through a listener,
 * which hands off to a CommonExecutor pool thread that runs onTaskCompleteAsync. That method
 * counts the result, reports progress and starts the next index until every task has finished.
 * Tasks come from a TaskFactory by index, or from a list wrapped in TaskFactoryImpl. stop halts
 * in-flight tasks and suppresses later reports and launches, while the counters stay readable.
 */
package com.iflytek.lab.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>异步并发任务管理器</p>
 */
public class AsyncConcurrentExecutor {

    private final int taskCount;   // 任务总数
    private final int taskCountSameTime;   // 同一时间并发的任务个数
    private TaskFactory taskFactory;   // 任务管理器
    private int finishTask = 0; // 完成任务的个数
    private int successCount = 0;  // 成功任务的个数
    private boolean isStopped = false;  // 是否已经停止
    /**
     * Highest index started so far. Each completion advances it under the lock.
     */
    private int taskIndex; // 任务索引
    private final OnAsyncTaskExecuteListener listener;
    /**
     * Tasks currently running, so that stop can reach them.
     */
    private ArrayList<AsyncTask> tasks;
    /**
     * Guards the counters, taskIndex, isStopped and the tasks list.
     */
    private Object lock = new Object();


    public AsyncConcurrentExecutor(TaskFactory taskFactory, OnAsyncTaskExecuteListener listener, int taskCount,
                                   int taskCountSameTime) {
        this.taskFactory = taskFactory;
        this.listener = listener;
        this.taskCountSameTime = taskCountSameTime;
        this.taskCount = taskCount;
        tasks = new ArrayList<>(taskCountSameTime);
    }

    public AsyncConcurrentExecutor(final List<AsyncTask> tasks, OnAsyncTaskExecuteListener listener, int
            taskCountSameTime) {
        this.taskFactory = new TaskFactoryImpl(tasks);
        this.listener = listener;
        this.taskCountSameTime = taskCountSameTime;
        this.taskCount = tasks.size();
        this.tasks = new ArrayList<>(taskCountSameTime);
    }

    public void start() {
        // With taskCount 10 and taskCountSameTime 3, indexes 0, 1 and 2 start here. With taskCount
        // 0 nothing starts and the listener never fires.
        int beginCount = Math.min(taskCount, taskCountSameTime);
        synchronized (lock) {
            for (int i = 0; i < beginCount; i++) {
                // The loop leaves taskIndex at beginCount - 1, so the first completion increments
                // it to the next unused index.
                this.taskIndex = i;
                startTaskByIndexLocked(taskIndex);
            }
        }
    }

    /**
     * The caller must hold lock.
     */
    private void startTaskByIndexLocked(int taskIndex) {
        AsyncTask task;
        task = taskFactory.createTask(taskIndex);
        // A null from the factory is replaced by a task that completes as a failure. This keeps
        // finishTask able to reach taskCount.
        if (task == null) {
            task = new NullAsyncTask();
        }
        tasks.add(task);
        final AsyncTask current = task;
        current.setOnTaskListener(new OnAsyncTaskListener() {
            @Override
            public void onExecuteComplete(final boolean success) {
                // The bookkeeping runs on a CommonExecutor worker, not on whatever thread the task
                // reports from.
                CommonExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onTaskCompleteAsync(current, success);
                    }
                });
            }
        });
        task.execute();
    }

    final void onTaskCompleteAsync(final AsyncTask task, boolean isSuccess) {
        synchronized (lock) {
            tasks.remove(task);
            ++finishTask;
            Log.d("xxxxx", "finish:" + finishTask);
            if (isSuccess) {
                ++successCount;
            }
            // After stop, the counts still change, but nothing is reported and nothing new starts.
            if (!isStopped) {
                // With taskCount 3, the first two completions report progress and the third
                // reports only completion.
                if (finishTask == taskCount) {
                    // 执行完毕
                    if (listener != null) {
                        listener.onExecuteComplete(finishTask, successCount, taskCount);
                    }
                } else {
                    ++taskIndex;
                    Log.d("xxxxx", "taskIndex:" + taskIndex);
                    if (listener != null) {
                        listener.onExecuteProgress(finishTask, successCount, taskCount, task);
                    }
                    // Once every index has started, later completions only update the counts.
                    if (taskIndex < taskCount) {
                        startTaskByIndexLocked(taskIndex);
                    }
                }
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // A stopped task that still reports completion afterwards only updates the counters,
            // since it is no longer in the cleared list.
            for (AsyncTask task : tasks) {
                task.stop();
            }
            tasks.clear();
            isStopped = true;
        }
    }

    public int getFinishedCount() {
        synchronized (lock) {
            return finishTask;
        }
    }

    public int getSuccessCount() {
        synchronized (lock) {
            return successCount;
        }
    }

    public interface AsyncTask {
        void execute();

        void stop();

        void setOnTaskListener(OnAsyncTaskListener listener);
    }

    public interface TaskFactory {
        AsyncTask createTask(int index);
    }

    /**
     * execute posts a no-op to CommonExecutor. Its completion listener runs on the main thread and
     * reports false.
     */
    static class NullAsyncTask implements AsyncTask {
        OnAsyncTaskListener listener;

        private NullAsyncTask() {
        }

        @Override
        public void execute() {

            CommonExecutor.execute(new CommonExecutor.OnExecuteCompleteListener() {
                @Override
                public void onExecuteComplete() {
                    if (listener != null) {
                        listener.onExecuteComplete(false);
                    }
                }
            }, new CommonExecutor.DoNothing());
        }

        @Override
        public void stop() {
            //don't-care
        }

        @Override
        public void setOnTaskListener(OnAsyncTaskListener listener) {
            this.listener = listener;
        }

    }

    public interface OnAsyncTaskListener {
        /**
         * <p>当执行完成时调用此方法</p>
         *
         * @param isSuccess 成功还是失败
         */
        void onExecuteComplete(boolean isSuccess);
    }

    public interface OnAsyncTaskExecuteListener {
        void onExecuteProgress(int finishTaskNum, int successTaskNum, int totalTaskNum, AsyncTask task);

        void onExecuteComplete(int finishTaskNum, int successTaskNum, int totalTaskNum);
    }

    /**
     * Maps an index straight into the list. start and the completion handler only request indexes
     * below taskCount, which equals the list size.
     */
    private static class TaskFactoryImpl implements TaskFactory {
        private final List<AsyncTask> tasks;

        public TaskFactoryImpl(List<AsyncTask> tasks) {
            this.tasks = tasks;
        }

        @Override
        public AsyncTask createTask(int index) {
            return tasks.get(index);
        }
    }
}
