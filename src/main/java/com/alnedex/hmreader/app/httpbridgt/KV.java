/*
 * One key/value string pair, used for both params and headers of a bridge request parsed from the
 * page's JSON.
 */
package com.alnedex.hmreader.app.httpbridgt;

import android.support.annotation.Keep;

/**
 * http请求参数类
 */
@Keep
public class KV {
    public String k;
    public String v;
}
