/*
 * Runs on the UI thread and writes the measured cache size text into the owning fragment's size
 * label.
 */
package com.alnedex.hmreader.app.mine.controller;

class CacheSizeUpdater implements Runnable {

    final CacheSizeLoader loader;
    final String text;

    CacheSizeUpdater(CacheSizeLoader loader, String text) {
        this.loader = loader;
        this.text = text;
    }

    @Override
    public void run() {
        loader.fragment.cacheSizeText.setText(text);
    }

}
