/*
 * Shows the localized downloading_ad_apk message as a toast on the JSInterface context. As a
 * Runnable, it can be posted to whichever thread must show it.
 */
package com.alnedex.hmreader.app.common;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.CustomToast;

class DownloadingAdToastRunnable implements Runnable {
    final JSInterface jsInterface;


    DownloadingAdToastRunnable(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        CustomToast.showMessage(jsInterface.context, jsInterface.context.getString(R.string.downloading_ad_apk));

    }
}
