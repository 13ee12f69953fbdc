/*
 * Runnable that terminates the whole process with exit status 0 when it runs.
 */
package com.alnedex.hmreader.common.base;

class ExitRunnable implements Runnable {
    final MainActivity activity;

    ExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
