/*
 * Measures the cache off the UI thread, then posts the resulting text back to the UI thread for
 * display in the fragment.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.util.FileUtils;

class CacheSizeLoader implements Runnable {

    final SettingFragment fragment;

    CacheSizeLoader(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String cacheSize = FileUtils.getCacheSize();
        fragment.runOnUiThread(new CacheSizeUpdater(this, cacheSize));
    }

}
