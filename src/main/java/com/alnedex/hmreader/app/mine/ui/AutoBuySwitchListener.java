/*
 * Records a switch change on its item as switch value "1" for on or "0" for off, then saves the
 * item through the AutoBuyInfoHelper singleton.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.widget.CompoundButton;

import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;

class AutoBuySwitchListener implements CompoundButton.OnCheckedChangeListener {

    final AutoBuyAdapter    owner;
    final AutoBuyInfo       info;

    AutoBuySwitchListener(AutoBuyAdapter owner, AutoBuyInfo info) {
        this.owner  = owner;
        this.info   = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The item is changed in place, so the adapter's list holds the new value when rows are
        // bound again.
        info.setSwitchValue(b ? "1" : "0");
        AutoBuyInfoHelper.getInstance().saveAutoBuyInfo(info);
    }

}
