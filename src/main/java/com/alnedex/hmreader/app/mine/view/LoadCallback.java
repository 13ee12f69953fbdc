package com.alnedex.hmreader.app.mine.view;

public interface LoadCallback {

    void onStart3();

    void onFinish2();
}
