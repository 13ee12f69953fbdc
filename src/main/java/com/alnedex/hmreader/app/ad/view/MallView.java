/*
 * Receives the mall request's start, its loaded Mall or error, and its finish from MallCallback.
 */
package com.alnedex.hmreader.app.ad.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Mall;

public interface MallView {
    void showMall(Mall mall);

    void showError(IflyException exception);

    void onMallStart();

    void onMallFinish();
}
