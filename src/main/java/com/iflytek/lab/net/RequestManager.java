/*
 * Sends IRequest descriptions over one shared OkHttpClient and turns each HTTP result into
 * ActionCallback events on the UI thread. enqueue posts onStart, builds the OkHttp request and
 * queues it; HttpCallback passes the outcome to handleResponse or handleFailure on OkHttp's worker
 * thread. handleResponse checks the status field the request names, extracts the data payload,
 * converts it with the request's AbstractParser or with Gson, and posts the matching Runnable
 * through Dispatch, followed by a FinishRunnable. Each nested Runnable wraps a single callback
 * method.
 */
package com.iflytek.lab.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.GzipUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求管理
 */
public class RequestManager {
    private static final String TAG = "RequestManager";
    /**
     * Created by getInstance on first use and then reused, so all requests share one client and
     * its cache.
     */
    private static RequestManager requestManager = null;

    private OkHttpClient okHttpClient = null;

    public static final int TIME_OUT = 30;

    private RequestManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 超时时间
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // As a network interceptor it acts on each response as received from the server, not only
        // on the final one handed back.
        builder.addNetworkInterceptor(new GZipIntercepter());
        if(IflyHelper.isDebug()) {
            // Added as an application interceptor, and only when IflyHelper.isDebug() is true.
            builder.addInterceptor(new LogIntercepter());
        }

        // 本地缓存
        File cacheFile = IflyApplication.getApp().getExternalCacheDir();
        File httpCache = new File(cacheFile, "http");
        if(!httpCache.exists()){
            //noinspection ResultOfMethodCallIgnored
            httpCache.mkdirs();
        }
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache in the http folder of the external
        // cache directory.
        builder.cache(new Cache(httpCache, 50 * 1024 * 1024));

        okHttpClient = builder.build();
    }

    public static RequestManager getInstance() {
        if (requestManager == null) {
            requestManager = new RequestManager();
        }
        return requestManager;
    }

    public OkHttpClient getOkHttpClient(){
        return okHttpClient;
    }

    /**
     * 异步请求
     */
    public Call enqueue(final IRequest request){
        String logUrl = request.getUrl();
        Logging.d(TAG, "[" + request.getMethod() + " REQUEST] URL:" + logUrl);
        final ActionCallback callback = request.getCallback();
        if(callback != null) {
            Dispatch.getInstance().postByUIThread(new StartRunnable(callback));
        }
        Request urlRequest = request.buildRequest();
        Call call = okHttpClient.newCall(urlRequest);
        call.enqueue(new HttpCallback(this, request));
        return call;
    }

    /**
     * Non-2xx replies post HttpErrorRunnable, a status other than 0000 posts StatusErrorRunnable,
     * and decode or parse errors post ResponseErrorRunnable; a FinishRunnable follows in every
     * case unless the callback is null.
     */
    final <T> void handleResponse(final IRequest request, final Response response) {
        final ActionCallback callback = request.getCallback();
        final AbstractParser parser = request.getParser();
        try {
            // The body is read, and by string() consumed and closed, before the null-callback
            // return.
            String result = response.body().string();
            if(callback == null) return;
            final String finalResult = result;
            Logging.d(TAG, "[" + request.getUrl() + " RequestBack]" + finalResult);
            if(response.isSuccessful()) {
                // Any other type skips validation, and onResponse receives the raw body string
                // itself.
                if(request.getType() == IRequest.TYPE_JSON) {
                    JSONObject obj = new JSONObject(finalResult);
                    if (validateData(request, callback, obj)) {
                        // The raw text is delivered only once the status check passes.
                        Dispatch.getInstance().postDelayedByUIThread(new RawResponseRunnable(callback, finalResult), 0);
                        Object dataObj;
                        //判断是否为zip压缩数据
                        if(request.isZip()) {
                            // Here data is a Base64 string of gzip bytes, and the unzipped text
                            // must be a JSON object, since it is parsed with JSONObject.
                            byte[] data = Base64.decode(obj.optString("data"), Base64.DEFAULT);
                            //解压
                            byte[] datas = GzipUtils.unGzip(data);
                            dataObj = new JSONObject(new String(datas));
                        } else {
                            // A list-type callback takes data as an array when it is one,
                            // otherwise as an object; a missing or scalar data field leaves
                            // dataObj null, so onResponse receives null.
                            dataObj = callback.isListType() && obj.optJSONArray("data") != null
                                    ? obj.optJSONArray("data") : obj.optJSONObject("data");
                        }
                        if (dataObj != null) {
                            Object bean;
                            String dataJson = dataObj.toString();
                            try {
                                if (parser != null) {
                                    bean = handleByParser(request, callback, dataJson);
                                } else {
                                    bean = handleByDefault(request, callback, dataJson);
                                }
                            } catch (Exception e) {
                                // Wrapping puts the payload text in the message that reaches
                                // onFailure.
                                throw new Exception("反序列化失败, 原始文本: " + dataJson, e);
                            }
                            final Object finalData = bean;
                            Dispatch.getInstance().postDelayedByUIThread(new ResponseRunnable(callback, finalData), 0);
                        } else {
                            Dispatch.getInstance().postDelayedByUIThread(new EmptyResponseRunnable(callback), 0);
                        }
                    }
                } else {
                    Dispatch.getInstance().postDelayedByUIThread(new RawResponseRunnable(callback, finalResult), 0);
                    Dispatch.getInstance().postDelayedByUIThread(new ResponseRunnable(callback, finalResult), 0);
                }
            } else {
                Dispatch.getInstance().postDelayedByUIThread(new HttpErrorRunnable(response, callback), 0);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (callback != null) {
                Dispatch.getInstance().postDelayedByUIThread(new ResponseErrorRunnable(e, callback), 0);
            }
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new FinishRunnable(callback), 0);
        }
    }

    /**
     * No FinishRunnable is posted here, because FailureRunnable calls onFinish itself.
     */
    final void handleFailure(IRequest request, final Exception e) {
        final ActionCallback callback = request.getCallback();
        e.printStackTrace();
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new FailureRunnable(e, callback), 0);
        }
        Logging.d(TAG, "[REQUEST ERROR] URL:" + request.getUrl());
    }

    /**
     * A missing status field reads as an empty string and fails. Example: status node code,
     * message node msg and {"code":"1001","msg":"busy"} post onFailure with code 1001 and message
     * busy, and return false.
     */
    final private boolean validateData(final IRequest request, final ActionCallback callback, JSONObject obj) {
        boolean success = false;
        try {
            final String status = obj.optString(request.getStatusNodeName());
            final String msg = obj.optString(request.getMessageNodeName());
            if (!"0000".equals(status)) {
                Dispatch.getInstance().postDelayedByUIThread(new StatusErrorRunnable(status, msg, callback), 0);
            } else {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dispatch.getInstance().postDelayedByUIThread(new StructureErrorRunnable(callback), 0);
        }
        return success;
    }

    /**
     * Matches LocalFileManager.handleByParser, but the node comes from the request and is looked
     * up inside the already extracted data payload.
     */
    private <T> T handleByParser(IRequest request, ActionCallback<T> callback, String result) throws JSONException {
        T ret;
        String node = request.getDataNodeName();
        AbstractParser parser = request.getParser();
        if (callback.isListType()) { //返回数组
            JSONArray arr;
            if (!TextUtils.isEmpty(node)) {
                JSONObject object = new JSONObject(result);
                arr = object.optJSONArray(node);
            } else {
                arr = new JSONArray(result);
            }
            ret = (T) parser.parseList(arr);
        } else {
            JSONObject object = new JSONObject(result);
            if (!TextUtils.isEmpty(node)) {
                object = object.optJSONObject(node);
            }
            ret = (T) parser.parse(object);
        }
        return ret;
    }

    /**
     * Since result is already the data payload, an empty node or the node data converts it whole.
     * Any other node is taken as an array or object by callback.isListType(); if it is absent,
     * toString on the null throws, and handleResponse wraps that. Example: node items, payload
     * {"items":[1,2]} and a list type pass [1,2] to Gson.
     */
    private <T> T handleByDefault(IRequest request, ActionCallback<T> callback, String result) throws JSONException {
        String data = result;
        String node = request.getDataNodeName();
        if (!TextUtils.isEmpty(node)) {
            if(!"data".equals(node)) {
                JSONObject object = new JSONObject(result);
                if(callback.isListType()) {
                    data = object.optJSONArray(node).toString();
                } else {
                    data = object.optJSONObject(node).toString();
                }
            } else {
                data = result;
            }
        }
        Gson gson = new Gson();
        return gson.fromJson(data, callback.getType());
    }

    static class StartRunnable implements Runnable {
        final ActionCallback callback;

        StartRunnable(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            this.callback.onStart();
        }
    }

    /**
     * Both methods run on OkHttp's thread; the manager methods they call do the posting to the UI
     * thread.
     */
    static class HttpCallback implements Callback {
        final RequestManager manager;
        final IRequest request;

        HttpCallback(RequestManager manager, IRequest request) {
            this.manager = manager;
            this.request = request;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this.manager.handleFailure(this.request, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            this.manager.handleResponse(this.request, response);
        }
    }

    static class RawResponseRunnable implements Runnable {
        final ActionCallback callback;
        final String result;

        RawResponseRunnable(ActionCallback callback, String result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            this.callback.onRawResponse(this.result);
        }
    }

    /**
     * Also used by LocalFileManager; delivers the converted object, or for non-JSON requests the
     * raw string.
     */
    static class ResponseRunnable implements Runnable {
        final ActionCallback callback;
        final Object javaBean;

        ResponseRunnable(ActionCallback callback, Object javaBean) {
            this.callback = callback;
            this.javaBean = javaBean;
        }

        @Override
        public void run() {
            this.callback.onResponse(this.javaBean);
        }
    }

    static class EmptyResponseRunnable implements Runnable {
        final ActionCallback callback;

        EmptyResponseRunnable(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            this.callback.onResponse(null);
        }
    }

    /**
     * Example: a 404 reply gives code "404" and the response_err string formatted with 404.
     */
    static class HttpErrorRunnable implements Runnable {
        final Response response;
        final ActionCallback callback;

        HttpErrorRunnable(Response response, ActionCallback callback) {
            this.response = response;
            this.callback = callback;
        }

        @Override
        public void run() {
            String code = String.valueOf(this.response.code());
            String msg = IflyApplication.getApp().getString(R.string.response_err, this.response.code());
            IflyException exception = new IflyException(code, msg);
            Logging.d("RequestManager", exception.toString());
            this.callback.onFailure(exception);
        }
    }

    static class ResponseErrorRunnable implements Runnable {
        final Exception e;
        final ActionCallback callback;

        ResponseErrorRunnable(Exception e, ActionCallback callback) {
            this.e = e;
            this.callback = callback;
        }

        @Override
        public void run() {
            IflyException exception = IflyException.getException(this.e);
            Logging.d("RequestManager", exception.toString());
            this.callback.onFailure(exception);
        }
    }

    /**
     * Shared with LocalFileManager, so both paths end with onFinish.
     */
    static class FinishRunnable implements Runnable {
        final ActionCallback callback;

        FinishRunnable(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            this.callback.onFinish();
        }
    }

    static class FailureRunnable implements Runnable {
        final Exception e;
        final ActionCallback callback;

        FailureRunnable(Exception e, ActionCallback callback) {
            this.e = e;
            this.callback = callback;
        }

        @Override
        public void run() {
            // An IOException whose message is exactly Canceled delivers neither onFailure nor
            // onFinish.
            if ((this.e instanceof IOException) && "Canceled".equals(this.e.getMessage())) {
                //用户主动取消请求
                Log.d("RequestManager", "用户取消了");
                return;
            }
            //其他异常
            IflyException exception = IflyException.getException(this.e);
            this.callback.onFailure(exception);
            this.callback.onFinish();
        }
    }

    static class StatusErrorRunnable implements Runnable {
        final String code;
        final String message;
        final ActionCallback callback;

        StatusErrorRunnable(String code, String message, ActionCallback callback) {
            this.code = code;
            this.message = message;
            this.callback = callback;
        }

        @Override
        public void run() {
            IflyException exception = new IflyException(this.code, this.message);
            this.callback.onFailure(exception);
        }
    }

    /**
     * Uses code -2000 with the response_structure_err string resource.
     */
    static class StructureErrorRunnable implements Runnable {
        final ActionCallback callback;

        StructureErrorRunnable(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            IflyException exception = new IflyException("-2000", IflyApplication
                    .getApp().getString(R.string.response_structure_err));
            this.callback.onFailure(exception);
        }
    }
}
