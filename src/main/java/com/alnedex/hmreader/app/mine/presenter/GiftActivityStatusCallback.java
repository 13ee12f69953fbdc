/*
 * Finishes the gift check started by OperationPositionManager.checkGiftActivity, which records the
 * content as shown before asking for its status. Only a not-participated status removes that
 * record, so getAvailableContents offers the content again; any other status leaves it hidden.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppActStatus;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.mine.view.OppActCallback;

class GiftActivityStatusCallback implements OppActCallback {

    final OperationPositionManager owner;
    final OperationPosition position;
    final OppContent content;

    GiftActivityStatusCallback(OperationPositionManager owner, OperationPosition position, OppContent content) {
        this.owner = owner;
        this.position = position;
        this.content = content;
    }

    @Override
    public void onStatus(OppActStatus status) {
        if (status.status == OppActStatus.STATUS_NOT_PARTICIPATE) {
            //未参与活动，移除显示记录
            OperationPositionManager.removeShownContent(position.posId, content);
        }
    }

    @Override
    public void onError(IflyException exception) {
        // Errors are only logged, so the content stays recorded as shown and hidden.
        if (exception != null) {
            Logging.i("shuangtao", "LogUtils message checkGiftActivity e: " + exception.toString());
        }
    }

}
