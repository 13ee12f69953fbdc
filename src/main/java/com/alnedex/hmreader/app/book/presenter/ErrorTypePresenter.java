/*
 * Requests the list of error types from ErrorReportModel, passing the view's error count, and
 * reports back through ErrorTypeCallback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.model.ErrorReportModel;

public class ErrorTypePresenter {

    com.alnedex.hmreader.app.book.callback.ErrorTypeCallback view;
    private ErrorReportModel model;

    /***
     * Constructor.
     */
    public ErrorTypePresenter(com.alnedex.hmreader.app.book.callback.ErrorTypeCallback callback) {
        view = callback;
        model = new ErrorReportModel();
    }

    public void loadErrorTypes() {
        ErrorTypeCallback callback = new ErrorTypeCallback(this);
        // The view is read directly here, so it must be non-null.
        model.getErrorTypes(view.getErrorCount(), callback);
    }
}
