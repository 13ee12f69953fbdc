/*
 * Builds an OkHttp request for the network layer through IRequest, collecting method, URL, params,
 * headers and files through chained setters. buildRequest first adds app-wide parameters and their
 * signature to the params. By method, it then encodes the params as a form or multipart body
 * (POST), a form body (PUT), or a query string appended to the URL (DELETE, GET), then adds
 * headers and a cache policy. Parser, callback, type and node names don't shape the request; they
 * are only returned through the getters. buildRequest changes the builder's own params and url, so
 * a second call works on that altered state.
 */
package com.alnedex.hmreader.common.http;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.AbstractParser;
import com.iflytek.lab.net.IRequest;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.MD5Util;
import com.iflytek.lab.util.MapUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.user.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class RequestBuilder implements IRequest {

    private static final String TAG = RequestBuilder.class.getName();

    private String url;

    private String method;

    private Map<String, Object> headers;

    private Map<String, Object> params;

    private Map<String, File> files;

    private boolean useQueryString;

    private String messageNodeName;

    private String statusNodeName;

    private String dataNodeName;

    private AbstractParser parser;

    private ActionCallback callback;

    private int timeout;

    private int type;

    private boolean zip;

    private boolean commonParamsEnabled;

    /**
     * Defaults: GET, response status read from returnCode and message from returnMsg, common
     * params on; timeout stays 0, which means no-cache.
     */
    private RequestBuilder() {
        method = "GET";
        params = new HashMap<>();
        headers = new HashMap<>();
        files = new HashMap<>();
        useQueryString = true;
        messageNodeName = "returnMsg";
        statusNodeName = "returnCode";
        type = 0;
        zip = false;
        commonParamsEnabled = true;
    }

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder get() {
        method = "GET";
        return this;
    }

    public RequestBuilder post() {
        method = "POST";
        return this;
    }

    public RequestBuilder put() {
        method = "PUT";
        return this;
    }

    public RequestBuilder setZip(boolean zip) {
        this.zip = zip;
        return this;
    }

    /**
     * The parsed literal is above 1, so the early false is never taken and the stored zip flag is
     * returned; the catch only prints a trace if parsing fails.
     */
    @Override
    public boolean isZip() {
        try {
            if (Integer.parseInt("6") <= 1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zip;
    }

    public RequestBuilder delete() {
        method = "DELETE";
        return this;
    }

    public RequestBuilder addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    /**
     * Stores the URL as given; it must be non-null before buildRequest, which appends to it and
     * passes it to OkHttp.
     */
    public RequestBuilder setUrl(String url) {
        if (!StringUtils.isEmpty(url) && !url.startsWith("http")) {
        }
        this.url = url;
        return this;
    }

    public RequestBuilder addParam(String key, Object obj) {
        params.put(key, obj);
        return this;
    }

    public Map<String, Object> getParams(){
        return params;
    }

    /**
     * Keeps the given map itself, so the common params added later, and the clear after a POST or
     * PUT body, write into the caller's map.
     */
    public RequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestBuilder addHeader(String key, Object obj) {
        headers.put(key, obj);
        return this;
    }

    public RequestBuilder setQueryString(boolean pUseQueryString) {
        useQueryString = pUseQueryString;
        return this;
    }

    public RequestBuilder setDataNodeName(String node) {
        if (StringUtils.isEmpty(node)) {
            throw new IllegalArgumentException("node can not be null or empty string");
        }
        dataNodeName = node;
        return this;
    }

    /**
     * Creates the parser through its no-arg constructor; if that throws, the trace is printed and
     * the previous parser, null by default, stays.
     */
    public <T extends AbstractParser> RequestBuilder setParser(Class<T> parser) {
        if (parser == null) {
            throw new IllegalArgumentException("parser can not be null");
        }
        try {
            this.parser = parser.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public <T> RequestBuilder setCallback(ActionCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public RequestBuilder setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public Request buildRequest() {
        Request.Builder requestBuilder = new Request.Builder();
        // Common params and the sign go in first, so they land in whichever body or query string
        // the method chooses.
        addCommonParams();
        switch (method) {
            case "POST":
                addBody(requestBuilder);
                break;
            case "PUT":
                addFormBody(requestBuilder);
                break;
            // DELETE sends an empty form body and carries its params in the query string.
            case "DELETE":
                addEmptyBody(requestBuilder);
                appendToUrl(buildQueryString());
                break;
            // GET and any other method name put everything in the query string and send no body.
            default:
                appendToUrl(buildQueryString());
        }
        addHeaders(requestBuilder);
        requestBuilder.url(url);
        return buildCall(requestBuilder);
    }

    /**
     * With files, each param becomes a text part (its value must be non-null, since toString is
     * called on it) and each file becomes an image/png part under its own file name. Without
     * files, the params are sent as a url-encoded form string.
     */
    private void addBody(Request.Builder requestBuilder) {
        RequestBody requestBody;
        MediaType contentType = MediaType.parse("application/x-www-form-urlencoded");
        if (!files.isEmpty()) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            for (String key : params.keySet()) {
                multipartBuilder.addFormDataPart(key, params.get(key).toString());
            }
            for (String key : files.keySet()) {
                multipartBuilder.addFormDataPart(key, files.get(key).getName(),
                        RequestBody.create(MediaType.parse("image/png"), files.get(key)));
            }
            requestBody = multipartBuilder.build();
        } else {
            requestBody = RequestBody.create(contentType, buildQueryString());
        }
        requestBuilder.post(requestBody);
        // Params are emptied once they are in the body.
        params.clear();
    }

    private void addFormBody(Request.Builder requestBuilder) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildQueryString());
        requestBuilder.put(requestBody);
        params.clear();
    }

    private void addEmptyBody(Request.Builder requestBuilder) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
        requestBuilder.delete(requestBody);
    }

    private void noop() {}

    private void addHeaders(Request.Builder requestBuilder) {
        noop();
        for (String key : headers.keySet()) {
            Object obj = headers.get(key);
            // A null header value is sent as an empty string; the log line still shows the raw
            // value.
            if (obj == null) {
                obj = "";
            }
            requestBuilder.header(key, obj.toString());
            Logging.d(TAG, "[REQUEST HEADER] " + key + ":" + headers.get(key));
        }
    }

    /**
     * 添加常用参数
     */
    private void addCommonParams() {
        if (!commonParamsEnabled) {
            return;
        }
        params.put("appId", "YOUR_APP_ID");
        params.put("channelId", IflyHelper.getChannelId(IflyApplication.getApp()));
        params.put("version", IflyHelper.getVersionName());
        params.put("osType", "2");

        // A userId the caller supplied is kept; otherwise the logged-in id is used, or twelve
        // zeros when that is empty.
        if (params.get("userId") == null) {
            String userId = UserManager.getInstance().getUserId();
            if (StringUtils.isEmpty(userId)) {
                params.put("userId", "000000000000");
            } else {
                params.put("userId", userId);
            }
        }
        params.put("userType", UserManager.getInstance().getLoginState());
        // A fresh UUID with its dashes removed serves as the nonce, sent under the key nouce.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(DateTimeUtil.getServerTime());
        params.put("bundle", IflyHelper.getPackageName());
        params.put("v", "6");
        params.put("sid", "SID");
        params.put("nouce", nonce);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("timestamp", timeStamp);
        // The sign is computed last, over every param present at that point including any the
        // caller added, and is not itself part of the signed text.
        params.put("algorithm", "MD5");
        //添加签名
        params.put("sign", sign(params));
    }

    private String buildQueryString() {
        for (String key : params.keySet()) {
            Logging.d(TAG, "[PARAMS] " + key + "=" + params.get(key));
        }
        return MapUtils.mapToUrlString(params);
    }

    /**
     * 签名(sign)算法: 参数拼接为 key=value&amp;... 后追加 "&amp;" + apiSecret, 取 md5 小写
     */
    public static String sign(Map<String, Object> params) {
        String args = MapUtils.mapToString(params, "=", "&", true) + "&" + "YOUR_API_SECRET";
        return MD5Util.getMD5(args).toLowerCase();
    }

    private void appendToUrl(String param) {
        if (!url.contains("?")) {
            url += "?";
        }
        if (!url.endsWith("?")) {
            url += "&";
        }
        if (!StringUtils.isEmpty(param)) {
            url += param;
        }
    }

    private Request buildCall(Request.Builder requestBuilder) {
        CacheControl.Builder builder = new CacheControl.Builder();
        // Here timeout only sets the cache max-age in seconds; zero or negative forces no-cache.
        if (timeout > 0) {
            builder.maxAge(timeout, TimeUnit.SECONDS);
        } else {
            builder.noCache();
        }
        CacheControl cacheControl = builder.build();
        return requestBuilder.cacheControl(cacheControl).build();
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public ActionCallback getCallback() {
        return callback;
    }

    /**
     * After buildRequest this includes any query string it appended.
     */
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public AbstractParser getParser() {
        return this.parser;
    }

    @Override
    public String getDataNodeName() {
        return dataNodeName;
    }

    @Override
    public String getMessageNodeName() {
        return messageNodeName;
    }

    @Override
    public String getStatusNodeName() {
        return statusNodeName;
    }
}
