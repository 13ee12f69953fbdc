/*
 * Interface for loading error types: start, error, success with the list, and finish, plus a query
 * for an error count.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ErrorType;

import java.util.List;

public interface ErrorTypeCallback {

    void onError(IflyException e);

    void onSuccess(List<ErrorType> list);

    int getErrorCount();

    void onLoadStart();

    void onFinish();

}
