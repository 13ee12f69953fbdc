/*
 * XORs an array's leading bytes in place with a UTF-8 key made of the time string plus the array
 * length in decimal, so a second call with the same time restores them.
 */
package com.iflytek.drip.ad;

import java.io.UnsupportedEncodingException;

public class XOrEncrypt {
    /**
     * 异或加密方法
     * @param content 需要加密的内容
     * @param time 加密盐值
     * @return 加密后的数据
     */
    public static byte[] xOrEncrypt(byte[] content, String time) {
        String key = time + Integer.toString(content.length);
        byte[] bytesKey = null;
        try {
            bytesKey = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
        // Content shorter than the key yields an empty array, not null.
        if (content.length < bytesKey.length) {
            return new byte[0];
        }

        for (int i = 0; i < bytesKey.length; i++) {
            content[i] = (byte) (content[i] ^ bytesKey[i]);
        }

        return content;
    }
}
