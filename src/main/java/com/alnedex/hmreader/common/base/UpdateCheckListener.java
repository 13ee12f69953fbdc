/*
 * Update-check view for the main activity: an available update is shown as a dialog, and on error
 * the activity loads its cached flow message instead. Start and finish are ignored.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.mine.view.UpdateView;

class UpdateCheckListener implements UpdateView {
    final MainActivity owner;

    UpdateCheckListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void showUpdate(UpdateMsg msg) {
        owner.showUpdateDialog(msg);
    }

    @Override
    public void onStart4() {

    }

    @Override
    public void onError(IflyException e) {
        owner.loadCachedFlowMsg();
    }

    @Override
    public void onFinish() {

    }
}
