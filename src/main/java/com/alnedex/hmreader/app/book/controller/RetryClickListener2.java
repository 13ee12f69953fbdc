package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final RetryHost owner;

    RetryClickListener2(RetryHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retry();
    }
}
