package com.iflytek.statssdk.util.crypto;

/**
 * 统计数据的对称流加密（RC4）。同一密钥下加密和解密是同一运算，
 * 请求体加密和响应体解密都调用 {@link #encrypt(byte[], byte[])}。
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    /**
     * 用密钥对数据做RC4变换，数据或密钥为空时返回null
     */
    public static byte[] crypt(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        int i = 0;
        j = 0;
        for (int n = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return crypt(data, key);
    }
}
