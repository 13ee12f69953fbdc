/*
 * Forwards the error-type request made by ErrorTypePresenter to its view: start becomes
 * onLoadStart, a response onSuccess, a failure onError and finish onFinish. Each forward is
 * skipped when the presenter has no view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ErrorType;

import java.util.List;

class ErrorTypeCallback extends ActionCallback<List<ErrorType>> {

    final ErrorTypePresenter presenter;

    /***
     * Constructor.
     */
    ErrorTypeCallback(ErrorTypePresenter errorTypePresenter) {
        presenter = errorTypePresenter;
    }

    /**
     * The list is passed on as received, whether null or empty.
     */
    public void deliverErrorTypes(List<ErrorType> errorTypes) {
        if (presenter.view != null) {
            presenter.view.onSuccess(errorTypes);
        }
    }

    @Override
    public void onResponse(List<ErrorType> response) {
        deliverErrorTypes((List) response);
    }

    @Override
    public void onStart() {
        if (presenter.view != null) {
            presenter.view.onLoadStart();
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.view != null) {
            presenter.view.onError(exception);
        }
    }

    @Override
    public void onFinish() {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
    }
}
