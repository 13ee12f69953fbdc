/*
 * Supplies the raw body string of a bridge request as the OkHttp POST body with content type
 * "text". A null body writes no bytes, which gives an empty body.
 */
package com.alnedex.hmreader.app.httpbridgt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class JsRequestBody extends RequestBody {

    final JsHttpRequest request;

    JsRequestBody(JsHttpRequest updateRequest) {
        this.request = updateRequest;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("text");
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        String body = request.body;
        if (body != null) {
            byte[] bytes = body.getBytes();
            sink.write(bytes);
        }
    }
}
