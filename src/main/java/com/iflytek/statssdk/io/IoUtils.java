package com.iflytek.statssdk.io;

import java.io.Closeable;
import java.nio.channels.FileLock;

/**
 * 安静地关闭流、释放文件锁（忽略异常）
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void releaseQuietly(FileLock lock) {
        if (lock != null) {
            try {
                lock.release();
            } catch (Exception ignored) {
            }
        }
    }
}
