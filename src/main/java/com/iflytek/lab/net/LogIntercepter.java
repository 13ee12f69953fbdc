package com.iflytek.lab.net;

import android.util.Log;

import c.ag;
import c.ak;
import c.z;

import com.iflytek.lab.util.StringUtils;

import java.io.IOException;

/**
 * 此类作用：
 * 打印原始数据，方便调试
 */
public class LogIntercepter implements z {
    @Override
    public ak intercept(z.a_2 chain) throws IOException {
        ag request = chain.a();
        ak response = chain.a(request);
        Log.d("OkHttpLog", "request: " + StringUtils.toString(request, "null"));
        Log.d("OkHttpLog", "response: " + StringUtils.toString(response, "null"));
        return response;
    }
}
