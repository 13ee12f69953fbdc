/*
 * Intercepts each OkHttp exchange after the server answers: the request goes out unchanged, and
 * the response comes back either as it is or rebuilt with one added header.
 */
package com.iflytek.lab.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.iflytek.lab.util.StringUtils;

import java.io.IOException;

/**
 * 请求头 custom-encode 为 gzip 且响应没有 Content-Encoding 时，
 * 给响应补上 Content-Encoding: gzip
 */
public class GZipIntercepter implements Interceptor {
    public static final String ADD_CUSTOM_HTTP_HEADER = "custom-encode";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Only the exact lowercase value gzip matches; when the request lacks the custom header,
        // request.header returns null and the response passes through untouched.
        if ("gzip".equals(request.header(ADD_CUSTOM_HTTP_HEADER))
                && StringUtils.isBlank(response.header("Content-Encoding"))) {
            Response.Builder builder = response.newBuilder();
            builder.header("Content-Encoding", "gzip");
            return builder.build();
        }
        return response;
    }

}
