package com.iflytek.statssdk.util.crypto;

import java.security.MessageDigest;

/**
 * 字符串摘要（MD5，小写十六进制）
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * @return 32位十六进制MD5，失败或输入为null时返回null
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return HexCodec.encode(digest.digest(text.getBytes("utf-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
