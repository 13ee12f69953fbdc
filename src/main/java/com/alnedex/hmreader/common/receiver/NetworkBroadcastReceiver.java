package com.alnedex.hmreader.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdFetcher;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logging.d("jdoe", intent.getAction());
            boolean hasUserId = UserManager.hasStoredUserId();
            if (IflyHelper.isConnectNetwork(context)) {
                if (!hasUserId) {
                    UserIdFetcher fetcher = new UserIdFetcher(null);
                    fetcher.fetchUserId(IflyHelper.getDeviceId(context));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
