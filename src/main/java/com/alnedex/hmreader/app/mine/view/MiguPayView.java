/*
 * Callbacks for fetching a payment URL: load start, IflyException, the MiguPayUrlInfo result, and
 * finish.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.MiguPayUrlInfo;

public interface MiguPayView {
    void onError(IflyException exception);

    void showPayUrl(MiguPayUrlInfo miguPayUrlInfo);

    void onLoadStart();

    void onFinish();
}
