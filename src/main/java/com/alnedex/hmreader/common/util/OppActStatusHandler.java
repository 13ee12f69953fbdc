/*
 * Receives the queried status of a gift-type operation activity and decides whether to show it.
 * Status 1 loads the activity image, and through it the dialog, via DialogUtils.showOppActImage. A
 * null status or any other value records the dialog as shown for sourceId with
 * OperationPositionManager without displaying anything.
 */
package com.alnedex.hmreader.common.util;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OppActStatus;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.mine.view.OppActCallback;

final class OppActStatusHandler implements OppActCallback {
    final Context context;
    final SimpleDraweeView view;
    final String sourceId;
    final boolean showDialog;
    final OppContent oppContent;
    final String extra;
    final DialogUtils.OppActCallback callback;

    OppActStatusHandler(Context context, SimpleDraweeView view, String sourceId, boolean showDialog, OppContent oppContent, String extra, DialogUtils.OppActCallback callback) {
        this.context = context;
        this.view = view;
        this.sourceId = sourceId;
        this.showDialog = showDialog;
        this.oppContent = oppContent;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onStatus(OppActStatus status) {
        if (status == null || status.status != 1) {
            OperationPositionManager.recordDialogShown(sourceId, oppContent);
        } else {
            DialogUtils.showOppActImage(context, view, sourceId, showDialog, oppContent, extra, callback);
        }
    }

    @Override
    public void onError(IflyException exception) {
        // Only error code 8101 records the dialog as shown; other errors record nothing and show
        // nothing.
        if ("8101".equals(exception.getCode())) {
            OperationPositionManager.recordDialogShown(sourceId, oppContent);
        }
    }
}
