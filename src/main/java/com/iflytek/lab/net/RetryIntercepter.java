/*
 * OkHttp interceptor that sends a request again while the response is unsuccessful, up to a limit.
 * The limit comes from a per-request header, with the constructor value used otherwise. Each
 * failed response is closed before the next attempt.
 */
package com.iflytek.lab.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;

import java.io.IOException;

/**
 * <p>重试拦截器</p>
 */
public class RetryIntercepter implements Interceptor {

    /**
     * 自定义请求头，用来改变重试次数
     */
    public static final String CUSTOM_HEADER_RETRY_TIMES = "custom_retry_times";

    /**
     * 默认的最大重试次数
     */
    private int maxRetryTimes = 3;

    public RetryIntercepter(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;   // 重试次数
        // The header value is parsed, with maxRetryTimes passed as the fallback.
        int retryTimes = NumberUtils.parseInt(request.header(CUSTOM_HEADER_RETRY_TIMES), maxRetryTimes); // 最大重试次数
        Logging.d("fgtian", "retryNum="+retryNum);
        Response response = chain.proceed(request);
        // A limit of 3 allows up to four calls in total: one first call plus three retries. An
        // IOException from proceed ends the loop and propagates.
        while (!response.isSuccessful() && retryNum < retryTimes) {
            retryNum ++;
            Logging.d("fgtian", "retryNum=" + retryNum);
            // Closing releases the previous response's connection before the request is sent
            // again.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
