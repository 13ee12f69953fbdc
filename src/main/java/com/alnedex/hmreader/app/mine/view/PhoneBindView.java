/*
 * Callbacks for a phone binding request: start, IflyException, the code string, and finish.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;

public interface PhoneBindView {
    void showCode(String code);

    void onError(IflyException exception);

    void onRequestStart();

    void onFinish();
}
