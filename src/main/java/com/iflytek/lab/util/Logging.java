/*
 * Wraps Android logging behind one global on/off switch and appends the caller's position to every
 * message. Each level method checks enabled first, then calls getLogPosition, which walks the
 * current stack to find the first frame outside this class. Only error logging with a Throwable
 * also writes the message and its stack trace through FileLogger.
 */
package com.iflytek.lab.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志系统
 */
public class Logging {

    // 是否开启日志输出
    protected static boolean enabled = true;
    // 是否显示调用堆栈信息开关
    private static boolean includeCallStackInfo = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Turning logging off skips both the stack lookup and the Android call for every level.
     */
    public static void setEnabled(boolean enabled) {
        Logging.enabled = enabled;
    }

    /**
     * @see Log#v(String, String)
     */
    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg + getLogPosition());
        }
    }

    /**
     * @see Log#v(String, String, Throwable)
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.v(tag, msg + getLogPosition(), tr);
        }
    }

    /**
     * @see Log#d(String, String)
     */
    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg + getLogPosition());
        }

    }

    /**
     * @see Log#d(String, String, Throwable)
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg + getLogPosition(), tr);
        }
    }

    /**
     * @see Log#i(String, String)
     */
    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg + getLogPosition());
        }
    }

    /**
     * @see Log#i(String, String, Throwable)
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, msg + getLogPosition(), tr);
        }

    }

    /**
     * @see Log#w(String, String)
     */
    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg + getLogPosition());
        }
    }

    /**
     * @see Log#w(String, String, Throwable)
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, msg + getLogPosition(), tr);
        }
    }

    /**
     * @see Log#e(String, String)
     */
    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg + getLogPosition());
        }
    }

    /**
     * @see Log#e(String, String, Throwable)
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            // The stack trace is rendered into the message text so the FileLogger line contains
            // it; Log.e still receives tr as well.
            msg = msg + getLogPosition();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            try {
                tr.printStackTrace(pw);
                msg = msg + "\n" + sw.toString();
            } finally {
                pw.close();
            }
            FileLogger.getInstance().println("[e] " + tag + " : " + msg);
            Log.e(tag, msg, tr);
        }
    }

    /**
     * 当前日志的位置：文件，行，方法，线程
     */
    private static String getLogPosition() {
        if (includeCallStackInfo) {
            StackTraceElement[] eles = Thread.currentThread().getStackTrace();
            for (int i = 0; i < eles.length; i++) {
                if (eles[i].isNativeMethod()) {
                    continue;
                }
                if (eles[i].getClassName().equals(Thread.class.getName())
                        || eles[i].getClassName().equals(Logging.class.getName())) {
                    continue;
                }
                return "[" + eles[i].getFileName() + ":" + eles[i].getLineNumber() + " "
                        + eles[i].getMethodName() + "()]" + " [" + Thread.currentThread().getName()
                        + "]";
            }
            // Returns an empty suffix when every frame was skipped.
            return "";
        } else {
            return "";
        }
    }

}
