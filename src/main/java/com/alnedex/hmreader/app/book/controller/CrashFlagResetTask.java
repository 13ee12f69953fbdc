/*
 * Runnable that clears a boolean preference flag by writing false under the key below.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.PreferenceUtils;

final class CrashFlagResetTask implements Runnable {

    @Override
    public void run() {
        PreferenceUtils.getInstance().putBoolean("key.read.listen.crash.memory", false);
    }
}
