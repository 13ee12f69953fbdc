/*
 * Asks the user before audio plays over mobile data, and remembers a confirmation process-wide in
 * cellularConfirmed. The dialog's three listeners share a one-element handled array, so cancel
 * followed by dismiss reports false only once.
 */
package com.alnedex.hmreader.common.base;

import android.content.Context;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;

public class DialogUtils {
    static boolean cellularConfirmed = false;

    public interface ConfirmCallback {
        void onDecided(boolean decided);
    }

    /**
     * True only on a connected mobile network without Wi-Fi, and only before the user has
     * confirmed. After one confirmation it stays false for the rest of the process.
     */
    public static final boolean needsCellularWarning(Context context) {
        if (cellularConfirmed) {
            return false;
        }
        return !IflyHelper.isWifiConnect(context) && IflyHelper.isConnectNetwork(context) && IflyHelper.isMobileConnect(context);
    }

    /**
     * With a null callback or context, nothing happens. When already confirmed, on Wi-Fi, or with
     * no network at all, it calls back true at once. It shows the dialog only on a mobile
     * connection; on any other connection no callback is made.
     */
    public static void showCellularWarning(Context context, int titleRes, int messageRes, ConfirmCallback confirmCallback) {
        if (confirmCallback != null && context != null) {
            if (cellularConfirmed || IflyHelper.isWifiConnect(context) || !IflyHelper.isConnectNetwork(context)) {
                confirmCallback.onDecided(true);
            } else if (IflyHelper.isMobileConnect(context)) {
                AlertDialog confirmDialog = new AlertDialog(context);
                confirmDialog.setTitle(context.getString(titleRes));
                confirmDialog.setMessage(messageRes);
                // Cancel sets handled[0] before the dialog dismisses, so the dismiss listener
                // skips its own false report.
                boolean[] handled = new boolean[]{false};
                confirmDialog.setLeftButton(R.string.cancel, new CellularCancelListener(handled, confirmCallback));
                confirmDialog.setOnDismissListener(new CellularDismissListener(handled, confirmCallback));
                confirmDialog.setRightButton(R.string.play_audio_under_cellular_continue, new CellularConfirmListener(confirmCallback));
                confirmDialog.show();
            }
        }
    }
}
