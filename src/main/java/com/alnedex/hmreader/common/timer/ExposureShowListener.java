/*
 * Logs an exposure statistic for the dialog's activity each time the dialog is shown, including
 * whether the cover had already loaded at that moment.
 */
package com.alnedex.hmreader.common.timer;

import android.content.DialogInterface;

import com.alnedex.hmreader.app.operation.OppActStat;

class ExposureShowListener implements DialogInterface.OnShowListener {

    final ActivityInfoDialog host;

    ExposureShowListener(ActivityInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //曝光
        OppActStat.logActShow(host.oppContent.activity, host.coverLoaded, host.pageSource);
    }
}
