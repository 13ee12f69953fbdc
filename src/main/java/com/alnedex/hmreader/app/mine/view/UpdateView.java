/*
 * Callbacks for an update check: start, IflyException, the UpdateMsg result, and finish.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.UpdateMsg;

public interface UpdateView {
    void onError(IflyException e);

    void showUpdate(UpdateMsg updateMsg);

    void onStart4();

    void onFinish();
}
