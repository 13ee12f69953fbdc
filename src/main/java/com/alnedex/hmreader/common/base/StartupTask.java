/*
 * Background task that initializes speech for the main activity; id, delay and serial are passed
 * on to BackgroundExecutor.
 */
package com.alnedex.hmreader.common.base;

import org.androidannotations.api.BackgroundExecutor;

class StartupTask extends BackgroundExecutor.Task {
    final MainActivity_ activity;

    StartupTask(MainActivity_ activity, String id, long delay, String serial) {
        super(id, (int) delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.initSpeechInBackground();

        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler, so a failure still
            // reaches crash handling rather than being lost on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
