/*
 * Forwards a click on an auto-buy row to that row's switch through performClick, so tapping the
 * row acts like tapping the switch.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.common.widget.SwitchButton;

class AutoBuyItemClickListener implements View.OnClickListener {

    final AutoBuyAdapter    owner;
    final SwitchButton      button;

    AutoBuyItemClickListener(AutoBuyAdapter owner, SwitchButton button) {
        this.owner  = owner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        button.performClick();
    }

}
