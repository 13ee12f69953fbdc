/*
 * Builds a purchase-failure report from an automatic-order error and sends it to the error
 * reporter; AutoPayCallback runs it on CommonExecutor for every error other than code 8001.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class ReportErrorTask implements Runnable {

    final AutoPayCallback callback;
    final IflyException error;

    ReportErrorTask(AutoPayCallback callback, IflyException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        StringBuilder exceptionMsg = new StringBuilder();
        // String.valueOf turns a null error into "null".
        exceptionMsg.append("购买书籍/章节失败: ").append(String.valueOf(error));
        ExceptionHandler.reportError("error.pay", new Exception(exceptionMsg.toString()));
    }
}
