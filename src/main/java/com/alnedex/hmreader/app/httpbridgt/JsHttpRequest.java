/*
 * Holds a bridge HTTP request parsed from a JSON string sent by the page. It carries the target
 * url, the names of the success and failure JavaScript functions, and optional params, headers and
 * raw body. check() gates sending on the three required strings, and main and test only build a
 * sample request and log its JSON.
 */
package com.alnedex.hmreader.app.httpbridgt;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * js http请求对象
 */
@Keep
public class JsHttpRequest {

    //url
    public String url;

    //成功回调
    public String okcb;

    //失败回调
    public String failcb;

    //参数
    public List<KV> params;

    //headers
    public List<KV> headers;

    //post body
    public String body;

    /**
     * Returns whatever GsonUtils yields for the JSON; JsHttpSender.post treats a null result as
     * nothing to send.
     */
    public static JsHttpRequest parse(String jsParams){
        return (JsHttpRequest) GsonUtils.fromJson(jsParams, JsHttpRequest.class);
    }

    /**
     * Only url, okcb and failcb are checked, so params, headers and body may all be absent.
     */
    public boolean check() {
        return !ListUtils.hasNull(url, okcb, failcb);
    }

    public static void main(String[] args){
        test();
    }

    public static void test(){
        JsHttpRequest request = new JsHttpRequest();
        request.url = "http://test.reader.example/api/channel/unit/nodes";
        request.okcb = "fillChangeContent";
        request.failcb = "errorTip";
        request.headers = null;
        request.body = null;
        request.params = new ArrayList<>();
        KV kv = new KV();
        kv.k = "pageSize";
        kv.v = "4";
        request.params.add(kv);
        KV kv2 = new KV();
        kv2.k = "unitId";
        kv2.v = "364";
        request.params.add(kv2);
        Logging.d("reqtest", new Gson().toJson(request));
    }
}
