package com.iflytek.lab.net;

import c.ak;
import c.i;
import c.j;

import java.io.IOException;

class RequestManager$2 implements j {
    final RequestManager this$0;
    final IRequest val$request;

    RequestManager$2(RequestManager requestManager, IRequest iRequest) {
        this.this$0 = requestManager;
        this.val$request = iRequest;
    }

    @Override
    public void onFailure(i call, IOException e) {
        this.this$0.handleFailure(this.val$request, e);
    }

    @Override
    public void onResponse(i call, ak response) {
        this.this$0.handleResponse(this.val$request, response);
    }
}
