/*
 * Callbacks reporting either an IflyException or the resulting OppActStatus.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OppActStatus;

public interface OppActCallback {

    void onError(IflyException exception);

    void onStatus(OppActStatus oppActStatus);
}
