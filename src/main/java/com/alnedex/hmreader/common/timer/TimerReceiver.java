/*
 * Receives the local remaining-time broadcast for the TimerDialog it was built with and rewrites
 * that dialog's time texts. TimerManager's current mode decides which option shows the time; the
 * others are blanked through clearOtherTexts, using the dialog's 1 to 5 numbering.
 */
package com.alnedex.hmreader.common.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.hmreader.common.timer2.TimerManager;

class TimerReceiver extends BroadcastReceiver {

    final TimerDialog dialog;

    TimerReceiver(TimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {
            // 定时器剩余时间
            case "com.iflytek.ggread.action.TIME_PLAYER":
                // playTime is read in milliseconds, as formatTime expects; a missing extra gives
                // 0, shown as "00:00".
                int time = intent.getIntExtra("playTime", 0);
                // This-chapter mode shows a fixed label instead of a time. Each branch also needs
                // its text view non-null; otherwise the check falls through, ending with all texts
                // cleared.
                if (TimerManager.getInstance().isCancelled() && dialog.nowChapterText != null) { // 本章定时
                    dialog.clearOtherTexts(1);
                    dialog.nowChapterText.setText("播完本章");
                } else if (TimerManager.getInstance().isShortDurationSelected() && dialog.min20Text != null) { // 20分钟定时
                    dialog.clearOtherTexts(2);
                    dialog.min20Text.setText(TimerDialog.formatTime(time));

                } else if (TimerManager.getInstance().isMediumDurationSelected() && dialog.min40Text != null) { // 40分钟定时
                    dialog.clearOtherTexts(3);
                    dialog.min40Text.setText(TimerDialog.formatTime(time));

                } else if (TimerManager.getInstance().isLongDurationSelected() && dialog.min90Text != null) { // 最长时长定时
                    dialog.clearOtherTexts(4);
                    dialog.min90Text.setText(TimerDialog.formatTime(time));

                } else {// 未设定
                    dialog.clearOtherTexts(5);
                }

                break;

            default:
                break;
        }
    }
}
