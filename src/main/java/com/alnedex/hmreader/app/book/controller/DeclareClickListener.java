package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.View;

/**
 * 打开版权声明页面
 */
class DeclareClickListener implements View.OnClickListener {

    final BookReadFragment fragment;

    DeclareClickListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment's context to be a FragmentActivity; any other context
        // type throws ClassCastException here.
        android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) fragment.getContext();
        Bundle bundle = fragment.getLogBundle();
        RightDeclareActivity.start(activity, bundle);//进入版权声明页面
    }
}
