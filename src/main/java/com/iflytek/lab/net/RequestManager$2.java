package com.iflytek.lab.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class RequestManager$2 implements Callback {
    final RequestManager this$0;
    final IRequest val$request;

    RequestManager$2(RequestManager requestManager, IRequest iRequest) {
        this.this$0 = requestManager;
        this.val$request = iRequest;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.this$0.handleFailure(this.val$request, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.this$0.handleResponse(this.val$request, response);
    }
}
