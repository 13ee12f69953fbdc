/*
 * Runnable that passes a message and throwable to ErrorReporter.reportError when run, on whatever
 * thread executes it.
 */
package com.alnedex.hmreader.common.util;

final class ErrorReportTask implements Runnable {
    final String message;
    final Throwable throwable;

    ErrorReportTask(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        ErrorReporter.reportError(message, throwable);
    }
}
