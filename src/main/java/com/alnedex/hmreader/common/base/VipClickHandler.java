/*
 * When the VIP bubble is dismissed, hides a tab bubble on the main activity, unless an update
 * newer than the installed version is pending.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.mine.controller.MineFragment;
import com.alnedex.hmreader.app.mine.data.UpdateApi;

class VipClickHandler implements MineFragment.VipBubbleListener {
    final MainActivity activity;

    VipClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBubbleDismissed() {
        Logging.i("mlee", "LogUtils message onClickVip:");
        String msgContent = PreferenceUtils.getInstance().getString(UpdateApi.getVersionKey());
        // The stored update message is parsed from the preference under the version key. The
        // bubble is hidden when nothing parses, when an alert is already up, or when the update's
        // version code is not above the installed one. For example, installed 120 with update 120
        // hides it; update 121 keeps it.
        if ((UpdateApi.parseUpdateMsg(msgContent) == null || ((MainActivity) activity).hasAlert) || (UpdateApi.parseUpdateMsg(msgContent).getUpdateVersionCode() <= IflyHelper.getVersionCode())) {
            activity.hideTabBubble("我的");
        }
    }
}
