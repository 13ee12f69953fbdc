/*
 * Web read fragment listener whose close, back and use-reader callbacks all do the same thing:
 * hand the fragment's read data to the activity's handleWebReadData.
 */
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
    public void onCloseClicked(BookReadData data) {
        readActivity.handleWebReadData(data);
    }

    @Override
    public void onBackClicked(BookReadData data) {
        readActivity.handleWebReadData(data);
    }

    @Override
    public void onUseReaderClicked(BookReadData data) {
        readActivity.handleWebReadData(data);
    }
}
