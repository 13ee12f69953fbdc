package com.alnedex.hmreader.app.httpbridgt;

import c.aa;
import c.ah;

import d.g;

final class JsRequestBody extends ah {

    final JsHttpRequest request;

    JsRequestBody(JsHttpRequest updateRequest) {
        this.request = updateRequest;
    }

    @Override
    public aa a() {
        return aa.a("text");
    }

    @Override
    public void a(g sink) {
        String body = request.body;
        if (body != null) {
            byte[] bytes = body.getBytes();
            sink.c(bytes);
        }
    }
}
