package com.alnedex.hmreader.app.book.controller;

/**
 * 网页阅读页状态变化时的桥接
 */
class ListenStateAdapter implements BookWebReadFragment.BookWebReadListener {

    final BookReadListenActivity readActivity;

    ListenStateAdapter(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onReadDataReady(BookReadData data) {
        readActivity.handleWebReadData(data);
    }

    @Override
    public void onReadDataUpdated(BookReadData data) {
        readActivity.handleWebReadData(data);
    }

    @Override
    public void onReadDataRestored(BookReadData data) {
        readActivity.handleWebReadData(data);
    }
}
