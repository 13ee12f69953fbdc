package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.ErrorTypeListener;
import com.alnedex.hmreader.app.book.model.ErrorReportModel;

public class ErrorTypePresenter {

    ErrorTypeListener view;
    private ErrorReportModel model;

    /***
     * Constructor.
     */
    public ErrorTypePresenter(ErrorTypeListener callback) {
        view = callback;
        model = new ErrorReportModel();
    }

    public void loadErrorTypes() {
        ErrorTypeCallback callback = new ErrorTypeCallback(this);
        model.getErrorTypes(view.getErrorCount(), callback);
    }
}
