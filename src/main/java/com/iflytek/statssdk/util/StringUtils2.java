package com.iflytek.statssdk.util;

import java.util.UUID;

/**
 * 统计SDK内部字符串工具
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    /**
     * 生成请求跟踪id：32位不带连字符的随机UUID
     */
    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
