/*
 * Cover-image click handler that logs a click statistic, including whether the cover had loaded.
 * It then passes the click to the content's handleClick, and DialogOppActListener reacts to the
 * outcome.
 */
package com.alnedex.hmreader.common.timer;

import android.view.View;

import com.alnedex.hmreader.app.operation.OppActStat;

class CoverClickListener implements View.OnClickListener {

    final ActivityInfoDialog host;

    CoverClickListener(ActivityInfoDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        //封面点击
        OppActStat.logActClick(host.oppContent.activity, host.coverLoaded, host.pageSource);
        host.oppContent.handleClick(host.activity, 2, host.pageSource, new DialogOppActListener(this));
    }
}
