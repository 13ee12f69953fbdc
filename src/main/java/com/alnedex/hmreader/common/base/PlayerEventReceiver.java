/*
 * Broadcast receiver that turns player broadcasts into UI on its activity. A player error shows
 * one shared dialog, repeated listen failures show a fresh network dialog, and a cellular warning
 * is handed to the activity's showCellularPlayWarning.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;

class PlayerEventReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    PlayerEventReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch(action) {
            case "com.alnedex.hmread.PLAYER_ERROR":
                // The error dialog is built once and cached on the activity, so repeated error
                // broadcasts show the same dialog again instead of stacking new ones.
                if (activity.playerErrorDialog == null) {
                    activity.playerErrorDialog = new AlertDialog(activity);
                    activity.playerErrorDialog.setTitle(R.string.player_tip_title);
                    activity.playerErrorDialog.setMessage(R.string.audio_play_error);
                    activity.playerErrorDialog.setCenterButton(R.string.i_know, new PlayerErrorDismissListener(this));
                }
                activity.playerErrorDialog.show();
                break;
            case "com.iflytek.ggread.ACTION_LISTEN_BOOK_FAILED_AFTER_TRY_MANY_TIMES":
                AlertDialog dialog = new AlertDialog(activity);
                // A new dialog is built for each broadcast, and tapping outside does not dismiss
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(R.string.network_not_available);
                dialog.setCenterButton(R.string.i_know);
                dialog.show();
                break;
            case "com.alnedex.hmread.WARNING_WHEN_PLAY_USE_CELLULAR":
                activity.showCellularPlayWarning();
                break;
        }
    }
}
