/*
 * Describes one call for RequestManager: the endpoint and method, the JSON field names for status,
 * message and payload, how to parse the payload, and which callback receives the results.
 */
package com.iflytek.lab.net;

import okhttp3.Request;

import com.iflytek.lab.callback.ActionCallback;

public interface IRequest {
    int TYPE_JSON = 0;

    String getUrl();

    String getMethod();

    boolean isZip();

    ActionCallback getCallback();

    /**
     * 正常/异常状态
     */
    String getStatusNodeName();

    /**
     * 错误时的描述信息
     */
    String getMessageNodeName();

    /**
     * 获取数据属性
     */
    String getDataNodeName();

    /**
     * 解析方式
     */
    int getType();

    /**
     * 自定义解析器
     */
    AbstractParser getParser();

    Request buildRequest();
}
