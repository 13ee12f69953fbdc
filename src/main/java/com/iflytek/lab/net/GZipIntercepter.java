package com.iflytek.lab.net;

import c.ag;
import c.ak;
import c.z;

import com.iflytek.lab.util.StringUtils;

import java.io.IOException;

/**
 * 请求头 custom-encode 为 gzip 且响应没有 Content-Encoding 时，
 * 给响应补上 Content-Encoding: gzip
 */
public class GZipIntercepter implements z {
    public static final String ADD_CUSTOM_HTTP_HEADER = "custom-encode";

    @Override
    public ak intercept(z.a_2 chain) throws IOException {
        ag request = chain.a();
        ak response = chain.a(request);
        if ("gzip".equals(request.a(ADD_CUSTOM_HTTP_HEADER))
                && StringUtils.isBlank(response.a("Content-Encoding"))) {
            ak.a_2 builder = response.i();
            builder.a("Content-Encoding", "gzip");
            return builder.a();
        }
        return response;
    }

}
