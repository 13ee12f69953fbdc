/*
 * Close-button handler for ActivityInfoDialog: it logs a view statistic with the page source, then
 * dismisses the dialog, which also evicts the cover image.
 */
package com.alnedex.hmreader.common.timer;

import android.view.View;

import com.alnedex.hmreader.app.operation.OppActStat;

class CloseClickListener implements View.OnClickListener {

    final ActivityInfoDialog host;

    CloseClickListener(ActivityInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        //关闭点击
        OppActStat.logActView(host.oppContent.activity, host.pageSource);
        host.dismiss();
    }
}
