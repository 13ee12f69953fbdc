/*
 * Runs a singleton sleep timer for playback. A start method stores one of three durations in
 * timerMode and makes sure a java.util.Timer ticks every second. Each tick broadcasts the
 * remaining milliseconds as "playTime". Once the elapsed time passes the duration, it broadcasts
 * 0, stops playback through PlayerService, broadcasts the timer-end action and stops the timer.
 * The public mutators and the tick all lock on the one instance.
 */
package com.alnedex.hmreader.common.timer2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器管理类
 */
public class TimerManager {

    private final String TAG = "TimerManager";
    private Timer timer;
    private CountdownTask countdownTask;
    /**
     * Durations in milliseconds, 20 seconds in debug builds against 20 minutes otherwise. They
     * also serve as timerMode values, so the modes stay distinct only while the three values
     * differ.
     */
    private static final int SHORT_DURATION_MS = IflyHelper.isDebug() ? 20 * 1000 : 20 * 60 * 1000;
    private static final int MEDIUM_DURATION_MS = IflyHelper.isDebug() ? 40 * 1000 : 40 * 60 * 1000;
    private static final int LONG_DURATION_MS = IflyHelper.isDebug() ? 60 * 1000 : 90 * 60 * 1000;

    private static TimerManager instance;

    /**
     * Counts ticks since the last start, one per second.
     */
    private int elapsedSeconds = 0;
    /**
     * Holds 0 when off, -1 when cancelled, and otherwise the chosen duration in milliseconds.
     */
    private int timerMode = 0;

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    /**
     * Creates a timer only when none exists. Switching, say, from short to long keeps the running
     * task, which applies the new mode on its next tick because the count is reset. With a delay
     * of 0, the first tick runs at once and makes the count 1.
     */
    private void startTimer() {
        elapsedSeconds = 0;
        if (timer == null) {
            timer = new Timer();
            countdownTask = new CountdownTask();
            timer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * Leaves the mode at 0 (off), which differs from cancel's -1.
     */
    public synchronized void reset() {
        stopTimer();
        timerMode = 0;
    }

    /**
     * Nulls both fields so the next startTimer builds a fresh timer. It always broadcasts playTime
     * 0, even when nothing was running.
     */
    private void stopTimer() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        Intent countDownIntent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
        countDownIntent.putExtra("playTime", 0);
        LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(countDownIntent);
    }

    public boolean isOff() {
        return timerMode == 0;
    }

    public boolean isShortDurationSelected() {
        return SHORT_DURATION_MS == timerMode;
    }

    public boolean isMediumDurationSelected() {
        return MEDIUM_DURATION_MS == timerMode;
    }

    public boolean isLongDurationSelected() {
        return LONG_DURATION_MS == timerMode;
    }

    public boolean isCancelled() {
        return -1 == timerMode;
    }

    /**
     * 取消定时关闭功能
     */
    public synchronized void cancel() {
        timerMode = -1;
        stopTimer();
    }

    /**
     * 开启短暂定时模式
     */
    public synchronized void startShortDuration() {
        timerMode = SHORT_DURATION_MS;
        restartTimer();
    }

    /**
     * 开启中间值定时模式
     */
    public synchronized void startMediumDuration() {
        timerMode = MEDIUM_DURATION_MS;
        restartTimer();
    }

    /**
     * 开启长时间定时模式
     */
    public synchronized void startLongDuration() {
        timerMode = LONG_DURATION_MS;
        restartTimer();
    }

    private void restartTimer() {
        elapsedSeconds = 0;
        startTimer();
    }

    /**
     * 计时器任务
     */
    public class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Takes the same lock as the synchronized methods, so a tick never interleaves with a
            // mode change.
            synchronized (TimerManager.this) {
            elapsedSeconds++;
            Logging.d(TAG, "TimeManager  " + elapsedSeconds);
            if (timerMode == SHORT_DURATION_MS) {
                // For release short mode, 1,200,000 ms: at tick 1200 the else branch reports 0
                // remaining, and at tick 1201 the count exceeds the duration and the timer ends.
                if (elapsedSeconds * 1000 > SHORT_DURATION_MS) {
                    Intent intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                    intent.putExtra("playTime", 0);
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
                    // The mode drops to 0 before stopTimer, so isOff reads true. stopTimer then
                    // sends playTime 0 a second time. Receivers must register the end action
                    // exactly, including its trailing spaces.
                    timerMode = 0;
                    PlayerService.stopCurrent();
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.iflytek.ggread.action.TIMER_END  "));
                    // Cancelling the timer from inside its own task lets the current run finish
                    // and allows no further runs.
                    stopTimer();
                } else {
                    Intent countDownIntent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                    // For debug medium mode, tick 5 reports 40000 - 5000 = 35000 ms remaining.
                    countDownIntent.putExtra("playTime", SHORT_DURATION_MS - elapsedSeconds * 1000);
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(countDownIntent);
                }
            } else if (timerMode == MEDIUM_DURATION_MS) {
                if (elapsedSeconds * 1000 > MEDIUM_DURATION_MS) {
                    Intent intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                    intent.putExtra("playTime", 0);
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
                    timerMode = 0;
                    PlayerService.stopCurrent();
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.iflytek.ggread.action.TIMER_END  "));
                    stopTimer();
                } else {
                    Intent countDownIntent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                    countDownIntent.putExtra("playTime", MEDIUM_DURATION_MS - elapsedSeconds * 1000);
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(countDownIntent);
                }
            } else if (timerMode == LONG_DURATION_MS) {
                if (elapsedSeconds * 1000 > LONG_DURATION_MS) {
                    Intent intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                    intent.putExtra("playTime", 0);
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
                    timerMode = 0;
                    PlayerService.stopCurrent();
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.iflytek.ggread.action.TIMER_END  "));
                    stopTimer();
                } else {
                    Intent countDownIntent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                    countDownIntent.putExtra("playTime", LONG_DURATION_MS - elapsedSeconds * 1000);
                    LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(countDownIntent);
                }
            }
            }
        }
    }
}
