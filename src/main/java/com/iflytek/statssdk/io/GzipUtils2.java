/*
 * Compresses and decompresses byte arrays in the gzip format entirely in memory, returning null
 * for null input or on any error.
 */
package com.iflytek.statssdk.io;

import android.os.Build;

import com.iflytek.statssdk.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils2 {


    public static byte[] gzipCompress(byte[] srcBytes) {
        byte[] result = null;

        if (srcBytes != null) {
            GZIPOutputStream gzipWriter = null;
            ByteArrayOutputStream byteOutS = null;
            try {
                final int length = srcBytes.length;

                // The input length is only the initial capacity of the output buffer, which grows
                // as needed.
                byteOutS = new ByteArrayOutputStream(length);
                gzipWriter = new GZIPOutputStream(byteOutS);
                gzipWriter.write(srcBytes, 0, length);
                // finish writes the remaining compressed data and the gzip trailer, so the buffer
                // is complete before toByteArray and the close in the finally only releases
                // resources.
                gzipWriter.finish();

                // Android 4.4 上跳过 flush
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) gzipWriter.flush();

                result = byteOutS.toByteArray();
            } catch (Exception ignored) {
            } finally {
                if (gzipWriter != null) {
                    try {
                        gzipWriter.close();
                    } catch (IOException e) {
                    }
                }
                if (byteOutS != null) {
                    try {
                        byteOutS.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return result;
    }

    public static byte[] gzipDecompress(byte[] reqBuf) {
        byte[] result = null;

        // Input that is not valid gzip makes the constructor or a read throw; the stack trace is
        // printed when debug logging is enabled and null is returned, dropping any bytes already
        // inflated.
        if (reqBuf != null) {
            ByteArrayOutputStream byteOutS = null;
            GZIPInputStream gzipReader = null;
            try {
                gzipReader = new GZIPInputStream(
                        new ByteArrayInputStream(reqBuf));

                byteOutS = new ByteArrayOutputStream();
                byte[] tmpBuf = new byte[8 * 1024];
                int byteRead;
                // Inflates in 8 KB chunks until end of stream, collecting all decompressed bytes
                // in memory before returning them.
                while ((byteRead = gzipReader.read(tmpBuf)) != -1) {
                    byteOutS.write(tmpBuf, 0, byteRead);
                }
                byteOutS.flush();
                result = byteOutS.toByteArray();
            } catch (Exception e) {
                if (Logger2.isDebugEnabled()) e.printStackTrace();
            } finally {
                if (byteOutS != null) {
                    try {
                        byteOutS.close();
                    } catch (IOException e) {
                    }
                }
                // Closing the GZIPInputStream also closes the ByteArrayInputStream it wraps.
                if (gzipReader != null) {
                    try {
                        gzipReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return result;
    }

}
