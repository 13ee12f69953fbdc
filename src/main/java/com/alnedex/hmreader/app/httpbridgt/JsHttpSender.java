/*
 * Sends a page's bridge request through the shared OkHttp client as POST or GET and hands the
 * result to a JsHttpCallback bound to the WebView. Both methods copy headers and params into the
 * app's RequestBuilder, skipping any param keyed "sign". They then enqueue the call
 * asynchronously, so they return before any response arrives. The builder's final parameter map is
 * what the callback echoes back to the page.
 */
package com.alnedex.hmreader.app.httpbridgt;

import android.webkit.WebView;

import okhttp3.Callback;
import okhttp3.Request;

import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * js http
 */
public class JsHttpSender {

    /**
     * Returns silently when the request is null or lacks url, okcb or failcb, so the page gets no
     * callback at all; jsParams is only logged.
     */
    public static void post(String jsParams, final JsHttpRequest request, final WeakReference<WebView> webViewRef) {
        if (request == null || !request.check()) {
            return;
        }
        String url = request.url;
        RequestBuilder builder = RequestBuilder.create()
                .post()
                .setUrl(url)
                .setType(1);
        if (ListUtils.isNotEmpty(request.headers)) {
            for (KV kv : request.headers) {
                builder.addHeader(kv.k, kv.v);
            }
        }
        // Each param key must be non-null, since equals is called on it before the param is added.
        if (ListUtils.isNotEmpty(request.params)) {
            for (KV kv : request.params) {
                //sign参数设置无效
                if (!kv.k.equals("sign")) {
                    builder.addParam(kv.k, kv.v);
                }
            }
        }
        Logging.d("jsbridge", "params : " + jsParams);
        Request okRequest = builder.buildRequest();
        // Whatever body the builder produced is replaced by JsRequestBody, which sends the raw
        // request.body string; the params remain in builder.getParams() for the callback.
        okRequest = okRequest.newBuilder().post(new JsRequestBody(request)).build();
        RequestManager.getInstance().getOkHttpClient().newCall(okRequest)
                .enqueue(createCallback(builder.getParams(), request, webViewRef));
    }

    /**
     * Unlike post, this makes no null or check() test, so callers must pass a non-null request
     * that already passed check(); the body field is not sent.
     */
    public static void get(String jsParams, final JsHttpRequest request, final WeakReference<WebView> webViewRef) {
        String url = request.url;
        RequestBuilder builder = RequestBuilder.create()
                .get()
                .setUrl(url)
                .setType(1);
        if (ListUtils.isNotEmpty(request.headers)) {
            for (KV kv : request.headers) {
                builder.addHeader(kv.k, kv.v);
            }
        }
        if (ListUtils.isNotEmpty(request.params)) {
            for (KV kv : request.params) {
                //sign参数设置无效
                if (!kv.k.equals("sign")) {
                    builder.addParam(kv.k, kv.v);
                }
            }
       }
       Request okRequest = builder.buildRequest();
       RequestManager.getInstance().getOkHttpClient().newCall(okRequest)
               .enqueue(createCallback(builder.getParams(), request, webViewRef));
    }

    /**
     * Both methods pass the builder's own params map, so the page is echoed the params that were
     * actually added, without "sign".
     */
    private static Callback createCallback(Map<String, Object> params, JsHttpRequest request, WeakReference<WebView> webViewRef){
        return new JsHttpCallback(request, webViewRef, params);
    }
}
