package com.iflytek.statssdk.log;

import java.io.UnsupportedEncodingException;

/**
 * 日志内容入库前后的变换：按日志时间生成密钥流做异或，入库和出库使用同一变换
 */
public final class LogDataPacker {

    private LogDataPacker() {
    }

    /** 日志文本 -> 入库字节 */
    public static byte[] pack(String logData, long time) {
        if (logData == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = logData.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            bytes = logData.getBytes();
        }
        return xor(bytes, time);
    }

    /** 入库字节 -> 日志文本 */
    public static String pack(byte[] logData, long time) {
        if (logData == null) {
            return null;
        }
        byte[] bytes = xor(logData, time);
        try {
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    private static byte[] xor(byte[] data, long time) {
        byte[] key = String.valueOf(time).getBytes();
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length] ^ (i & 0xff));
        }
        return out;
    }
}
