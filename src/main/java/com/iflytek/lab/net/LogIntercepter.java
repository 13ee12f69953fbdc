/*
 * Runs each call first, then writes the request and the response to the debug log under the
 * OkHttpLog tag and returns the response unchanged.
 */
package com.iflytek.lab.net;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.iflytek.lab.util.StringUtils;

import java.io.IOException;

/**
 * 此类作用：
 * 打印原始数据，方便调试
 */
public class LogIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logging happens only after proceed returns, so a call that throws logs nothing.
        Response response = chain.proceed(request);
        Log.d("OkHttpLog", "request: " + StringUtils.toString(request, "null"));
        Log.d("OkHttpLog", "response: " + StringUtils.toString(response, "null"));
        return response;
    }
}
