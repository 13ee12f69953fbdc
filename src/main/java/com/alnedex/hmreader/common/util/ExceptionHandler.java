package com.alnedex.hmreader.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;

public class ExceptionHandler {

    public static void reportError(String tag, Throwable e) {
        try {
            if (e != null) {
                if (IflyHelper.isDebug()) {
                    e.printStackTrace();
                } else {
                    CommonExecutor.execute(new ErrorReportTask(tag, e));
                }
            }
        } catch (Throwable t) {
            reportError(t);
        }

    }

    public static void reportError(Throwable e) {
        if (e != null && IflyHelper.isDebug()) {
            e.printStackTrace();
        }
    }

    /**
     * 获取异常堆栈字符串<br>
     * Returns the string representation of the stack trace information.
     */
    public static String getStackTraceString(Throwable tr) {
        StringBuilder buffer = new StringBuilder();
        appendStackTrace("", tr, buffer);
        return buffer.toString();
    }

    private static void appendStackTrace(String prefix, Throwable throwable, StringBuilder buffer) {
        if (throwable != null) {
            buffer.append(prefix).append(throwable.getClass().getName()).append(": ").append(throwable.getMessage()).append("\n");
            StackTraceElement[] elements = throwable.getStackTrace();
            Throwable cause = throwable.getCause();
            if (elements != null && elements.length > 0) {
                if (cause != null) {
                    buffer.append("\t").append(elements[0].toString()).append("\n");
                } else {
                    for (StackTraceElement ste : elements) {
                        if (ste != null) {
                            buffer.append("\t").append(ste.toString()).append("\n");
                        }
                    }
                }
            }

            if (cause != null && !cause.equals(throwable)) {
                appendStackTrace("Caused by: ", cause, buffer);
            }
        }
    }

    public static class ExceptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.open.exception.stacktrace".equals(action)) {
                Logging.setEnabled(true);
            } else if ("action.close.exception.stacktrace".equals(action)) {
                Logging.setEnabled(false);
            }
        }
    }
}
