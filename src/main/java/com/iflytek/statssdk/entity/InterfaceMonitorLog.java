package com.iflytek.statssdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次统计接口请求的监控记录（monitorlog / minterface），由 RequestHelper 在请求各阶段填写
 */
public class InterfaceMonitorLog {

    /** 接口事件名，如 anonlogin、active、uplog、upmd */
    public String a;
    /** 请求跟踪id */
    public String b;
    /** 请求体长度 */
    public String c;
    /** 请求开始时间 */
    public long d;
    /** 网络类型 */
    public String e;
    /** 网络状态 */
    public String f;
    /** 收到响应头的时间 */
    public long g;
    /** 服务器ip */
    public String h;
    /** 重定向后的服务器ip */
    public String i;
    /** 响应的Content-Type */
    public String j;
    /** 请求地址 */
    public String k;
    /** 重定向地址 */
    public String l;
    /** 收到首字节的时间 */
    public long m;
    /** 请求结束时间 */
    public long n;
    /** 结果：success / failure */
    public String o;
    /** 结果码 */
    public String p;
    /** 错误描述 */
    public String q;
    /** 响应体长度 */
    public String r;
    /** 无法解析的原始响应 */
    public String s;

    /**
     * @return 记录的JSON文本，空字段不输出
     */
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("a", a);
            json.putOpt("b", b);
            json.putOpt("c", c);
            if (d != 0) json.put("d", d);
            json.putOpt("e", e);
            json.putOpt("f", f);
            if (g != 0) json.put("g", g);
            json.putOpt("h", h);
            json.putOpt("i", i);
            json.putOpt("j", j);
            json.putOpt("k", k);
            json.putOpt("l", l);
            if (m != 0) json.put("m", m);
            if (n != 0) json.put("n", n);
            json.putOpt("o", o);
            json.putOpt("p", p);
            json.putOpt("q", q);
            json.putOpt("r", r);
            json.putOpt("s", s);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return getContent();
    }
}
