/*
 * Answers an ActionCallback from JSON stored on the device instead of the network. A caller gets
 * an instance from newInstance, chains asset or file, context and optionally node and parser, then
 * ends with callback or provinceCallback. callback requires returnCode 0000, unwraps the data
 * object and converts it with the chosen AbstractParser or with Gson into the callback's type;
 * provinceCallback converts the whole asset without those steps. Failures and completion are
 * posted to the UI thread through Dispatch, using the Runnables here and in RequestManager.
 */
package com.iflytek.lab.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.Logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟网络请求
 */
public class LocalFileManager {
    static final String TAG = LocalFileManager.class.getName();

    private LocalFileManager() {
    }

    public static LocalFileManager newInstance() {
        return new LocalFileManager();
    }

    /**
     * Both sources default to the empty string, so the TextUtils.isEmpty checks skip whichever one
     * was never set.
     */
    private String asset = "";
    private String file = "";
    /**
     * Stays null until context() is called; it is the context passed to
     * FileUtils.readAssetsContent.
     */
    private Context context;
    private String node;
    private AbstractParser parser;

    public LocalFileManager asset(String assetName) {
        this.asset = assetName;
        return this;
    }

    public LocalFileManager file(String path) {
        this.file = path;
        return this;
    }

    public LocalFileManager context(Context context) {
        // Always stores IflyApplication.getApp(); the argument itself is not kept.
        this.context = IflyApplication.getApp();
        return this;
    }

    /**
     * 获取指定节点
     */
    public LocalFileManager node(String node) {
        // An empty node already means no narrowing to handleByParser and handleByDefault, so only
        // a non-empty key is accepted here.
        if(TextUtils.isEmpty(node)){
            throw new IllegalArgumentException("node can not be null or empty string");
        }
        this.node = node;
        return this;
    }

    /**
     * 自定义解析器
     * @param parserClass 解析器
     */
    public <T extends AbstractParser> LocalFileManager parser(Class<T> parserClass){
        if(parserClass == null){
            throw new IllegalArgumentException("parser can not be null");
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor; any failure is
            // rethrown as IllegalArgumentException carrying the cause.
            parser = parserClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("parser can not be instantiated", e);
        }
        return this;
    }

    /**
     * Reads only the asset and converts its whole text, with no returnCode check, no data
     * unwrapping and no onStart, onRawResponse or onFinish. A null callback makes the parse step
     * throw, and that exception is only printed.
     */
    public <T> void provinceCallback(ActionCallback<T> callback) {
        try {
            //读取文件
            String data = FileUtils.readAssetsContent(context, "" + asset);
            Object bean;
            if (parser != null) {
                bean = handleByParser(callback, data);
            } else {
                bean = handleByDefault(callback, data);
            }
            //返回
            Dispatch.getInstance().postDelayedByUIThread(new RequestManager.ResponseRunnable(callback, bean), 0);
        }catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                Dispatch.getInstance().postDelayedByUIThread(new ErrorRunnable(e, callback), 0);
            }
        }
    }

    /**
     * onStart, onRawResponse and onResponse run on the calling thread, while errors and onFinish
     * are posted to the UI thread. Example: {"returnCode":"0000","data":{"items":[...]}} with node
     * items and a list-type callback hands the items array to parser.parseList.
     */
    public <T> void callback(ActionCallback<T> callback) {
        try {
            //读取文件
            String data = null;
            if (!TextUtils.isEmpty(file)) {
                data = FileUtils.readDataFromFile(file);
            }
            // When both sources are set, the asset text replaces the file text.
            if(!TextUtils.isEmpty(asset)) {
                data = FileUtils.readAssetsContent(context, "" + asset);
            }
            if (callback == null) {
                return;
            }
            callback.onStart();
            callback.onRawResponse(data);
            // On a failed validateData the failure is already posted, so onResponse is skipped.
            if (data != null && validateData(callback,data)) {
                String result = null;
                Object bean = null;
                JSONObject obj = new JSONObject(data);
                // A missing or non-object data field leaves bean null, and onResponse receives
                // null.
                JSONObject dataObj = obj.optJSONObject("data");
                //解析
                if (dataObj != null) {
                    result = dataObj.toString();
                    if (parser != null) {
                        bean = handleByParser(callback, result);
                    }else {
                        bean = handleByDefault(callback, result);
                    }
                }
                //返回
                final Object finalData = bean;
                callback.onResponse((T) finalData);
            }
        }catch (final Exception e) {
            e.printStackTrace();
            if (callback != null) {
                Dispatch.getInstance().postDelayedByUIThread(new ErrorRunnable(e, callback), 0);
            }
        }
        // Runs after both success and error paths, but not after the early return for a null
        // callback.
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new RequestManager.FinishRunnable(callback), 0);
        }
    }

    /**
     * optString yields an empty string for a missing key, so a missing returnCode fails with an
     * empty code; text that is not a JSON object posts a StructureErrorRunnable instead.
     */
    private boolean validateData(final ActionCallback callback,String rawData) {
        boolean success = false;
        try {
            JSONObject obj = new JSONObject(rawData);
            final String status = obj.optString("returnCode");
            final String msg = obj.optString("returnMsg");
            if (!"0000".equals(status)) {
                Dispatch.getInstance().postDelayedByUIThread(new StatusErrorRunnable(status, msg, callback), 0);
            } else {
                success = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Dispatch.getInstance().postDelayedByUIThread(new StructureErrorRunnable(callback), 0);
        }
        return success;
    }

    /**
     * optJSONArray and optJSONObject return null for a missing or mistyped node, and that null is
     * handed to the parser unchanged.
     */
    private <T> T handleByParser(ActionCallback<T> callback, String result) throws JSONException {
        T ret;
        if(callback.isListType()){
            JSONArray arr;
            if (!TextUtils.isEmpty(node)) {
                JSONObject object = new JSONObject(result);
                arr = object.optJSONArray(node);
            }else {
                arr = new JSONArray(result);
            }
            ret = (T) parser.parseList(arr);
        }else {
            JSONObject object = new JSONObject(result);
            if (!TextUtils.isEmpty(node)) {
                object = object.optJSONObject(node);
            }
            ret = (T) parser.parse(object);
        }
        return ret;
    }

    /**
     * Unlike handleByParser, get throws JSONException for a missing node, which the caller turns
     * into onFailure.
     */
    private <T> T handleByDefault(ActionCallback<T> callback, String result) throws JSONException {
        String data = result;
        if (!TextUtils.isEmpty(node)) {
            JSONObject object = new JSONObject(result);
            data = object.get(node).toString();
        }
        Gson gson = new Gson();
        T ret = gson.fromJson(data, callback.getType());
        System.gc();
        return ret;
    }

    /**
     * Turns any caught exception into an IflyException through IflyException.getException, logs
     * it, then calls onFailure.
     */
    static class ErrorRunnable implements Runnable {
        final Exception e;
        final ActionCallback callback;

        ErrorRunnable(Exception e, ActionCallback callback) {
            this.e = e;
            this.callback = callback;
        }

        @Override
        public void run() {
            IflyException exception = IflyException.getException(this.e);
            Logging.d(LocalFileManager.TAG, exception.toString());
            this.callback.onFailure(exception);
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
            Logging.d(LocalFileManager.TAG, exception.toString());
            this.callback.onFailure(exception);
        }
    }

    /**
     * Reports unparsable text with code -2000 and the response_structure_err string resource.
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
            Logging.d(LocalFileManager.TAG, exception.toString());
            this.callback.onFailure(exception);
        }
    }
}
