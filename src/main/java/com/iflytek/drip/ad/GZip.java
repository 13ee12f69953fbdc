/*
 * Compresses and decompresses whole byte arrays with gzip, entirely in memory. The ad request body
 * is compressed here before XOR scrambling, and the response is decompressed after XOR is undone.
 * Both methods return null for null input. Both close their streams through Utils.closeObj even
 * when an exception propagates.
 */
package com.iflytek.drip.ad;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩、解压缩操作
 */
public class GZip {

     /** 
      * 执行gzip压缩
     *
      * @param primStr 需要进行压缩的源字节数组
      * @return gzip压缩后的字节数组
      */ 
    public static byte[] gZip(byte[] primStr) throws IOException {
        byte[] zipResult = null;
        if (primStr != null) {
            ByteArrayOutputStream outputStream = null;
            GZIPOutputStream gzipOutputStream = null;
            try {
                int len = primStr.length;
                // The input length is only a starting capacity. The buffer grows if the gzip
                // output is larger, as it is for tiny inputs, where the header and trailer
                // dominate.
                outputStream = new ByteArrayOutputStream(len);
                gzipOutputStream = new GZIPOutputStream(outputStream);
                gzipOutputStream.write(primStr, 0, len);
                // finish() writes the remaining deflate data and the gzip trailer, so toByteArray
                // below sees a complete stream. Without it the output would be cut short.
                gzipOutputStream.finish();
                // 非 Android 4.4 时再 flush 一次，失败则返回null，让业务知道这里遇到问题了
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                    try {
                        gzipOutputStream.flush();
                    } catch (Exception e) {
                        zipResult = null;
                        return null;
                    }
                }
                zipResult = outputStream.toByteArray();
            } finally {
                Utils.closeObj(gzipOutputStream);
                Utils.closeObj(outputStream);
            }
        }
        return zipResult;
    }

     /** 
      * 执行gzip解压
     *
      * @param zipStr gzip压缩过的源字节数组
      * @return gzip解压后的字节数组
      * @throws IOException
      */ 
    public static byte[] unGZip(byte[] zipStr) throws IOException {
        byte[] primStr = null;
        if (zipStr != null) {
            GZIPInputStream gzip = null;
            ByteArrayOutputStream out = null;
            try {
                gzip = new GZIPInputStream(new ByteArrayInputStream(zipStr));

                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8192-byte chunks until read returns -1 at the end of the gzip data.
                // Corrupt or non-gzip input throws IOException to the caller.
                while ((n = gzip.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.flush();
                primStr = out.toByteArray();
            } finally {
                Utils.closeObj(out);
                Utils.closeObj(gzip);
            }
        }
        return primStr;
    }
}
