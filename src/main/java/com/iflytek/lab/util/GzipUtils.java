/*
 * Converts between text and gzip data. compress gzips a string's bytes and packs the output into a
 * string that holds one char per byte. unCompress reverses that packing before inflating, and
 * unGzip inflates a raw byte array. Both string methods rely on the same ISO-8859-1 step, so the
 * round trip only holds if they stay matched.
 */
package com.iflytek.lab.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩
 */
public class GzipUtils {

    // 类名称
    public final String TAG = getClass().getSimpleName();

    /**
     * 压缩
     */
    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // The text is encoded with the platform default charset, and unCompress decodes with the
        // default as well, so both ends must run with matching defaults.
        gzip.write(str.getBytes());
        // Closing finishes the gzip stream and writes its trailer into out, so out holds complete
        // data only after this call.
        gzip.close();
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so no byte is lost.
        return out.toString("ISO-8859-1");
    }

    /**
     * 解压缩
     */
    public static String unCompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        try {
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            gunzip.close();
        }
        // toString()使用平台默认编码，也可以显式的指定如toString(&quot;GBK&quot;)
        return out.toString();
    }

    /**
     * 解压缩字节数组
     */
    public static byte[] unGzip(byte[] bytes) throws IOException {
        byte[] unGzipBytes = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
            byte[] buffer = new byte[1024];
            int n = 0;
            while ((n = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            unGzipBytes = byteArrayOutputStream.toByteArray();
        } catch (Exception exception) {
            // Any failure, such as input without a gzip header or a null array, is only printed,
            // and null is returned.
            exception.printStackTrace();
        } finally {
            if (gzipInputStream != null) gzipInputStream.close();
            if (byteArrayOutputStream != null) byteArrayOutputStream.close();
        }
        return unGzipBytes;
    }

}
