/*
 * Confirmation strategy that answers at once, without a dialog. The download is approved exactly
 * when IflyHelper reports a Wi-Fi connection for the HMApp instance.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.common.base.HMApp;

final class WifiConfirmStrategy implements ConfirmDownloadChecker.ConfirmStrategy{
    @Override
    public void confirm(VirtualAnchorSelection item, ConfirmDownloadChecker.ConfirmCallback callback) {
        boolean wifiConnected = IflyHelper.isWifiConnect(HMApp.getInstance());
        callback.onConfirmed(wifiConnected);
    }
}
