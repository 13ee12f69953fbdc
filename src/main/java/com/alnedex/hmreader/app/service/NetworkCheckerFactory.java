/*
 * Builds anchor download handlers that hold each download behind a confirmation. One approves only
 * while Wi-Fi is connected, and the other asks the user in a dialog.
 */
package com.alnedex.hmreader.app.service;

import android.app.Activity;

public class NetworkCheckerFactory {
    public static final AnchorLoader.AnchorDownloadHandler createWifiChecker() {
        ConfirmDownloadChecker.ConfirmStrategy wifiStrategy = new WifiConfirmStrategy();
        AnchorLoader.AnchorDownloadHandler checker = new ConfirmDownloadChecker(wifiStrategy);
        return checker;
    }

    public static final AnchorLoader.AnchorDownloadHandler createDialogChecker(Activity activity) {
        // The activity is checked at creation, so a null activity fails here and not at the first
        // confirmation.
        if (activity == null) {
            throw new NullPointerException("null == activity");
        }
        ConfirmDownloadChecker.ConfirmStrategy dialogStrategy = new DialogConfirmStrategy(activity);
        AnchorLoader.AnchorDownloadHandler checker = new ConfirmDownloadChecker(dialogStrategy);
        return checker;
    }
}
