/*
 * Returns the VIP status for a user, either from the UserManager cache or through a GET request
 * carrying a userId parameter, and reports it to a VipStatusListener on the UI thread.
 * fetchVipStatus picks the path. The cached path posts a VipStatusDeliverTask and returns null.
 * The network path returns a NetworkHandler wrapping the enqueued call. VipStatusResponseCallback
 * later stores the result, sets the static lastFetchTime shared by all instances, and calls
 * notifyVipStatus or notifyError.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import okhttp3.Call;

import java.util.Date;

public class VipStatusLoader {

    /**
     * mills time
     */
    public static long lastFetchTime = 0;

    VipStatusListener listener;

    public VipStatusLoader(VipStatusListener listener) {
        this.listener = listener;
    }

    public CallHandler fetchVipStatus(boolean forceRefresh, String userId) {
        long current = System.currentTimeMillis();
        VipStatus vipStatus = UserManager.getInstance().getVipStatus();
        boolean needRefresh;
        // forceRefresh skips both the age check and the calendar check.
        if (forceRefresh) {
            needRefresh = true;
        } else if (current - lastFetchTime < 1800 * 1000 && vipStatus != null) {
            Date last = new Date(lastFetchTime);
            Date now = new Date(current);
            // Even within 30 minutes, a change in the local year, month or getDay value, such as
            // crossing midnight, forces a request.
            if (last.getYear() == now.getYear() && last.getMonth() == now.getMonth() && last.getDay() == now.getDay()) {
                needRefresh = false;
            } else {
                needRefresh = true;
            }
        } else {
            needRefresh = true;
        }

        if (needRefresh) {
            return requestVipStatus(userId);
        } else {
            Dispatch.getInstance().postByUIThread(new VipStatusDeliverTask(this, vipStatus));
            return null;
        }
    }

    private CallHandler requestVipStatus(String userId) {
        ActionCallback callback = new VipStatusResponseCallback(this);
        Call call = RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getVipStatusUrl()).addParam("userId", userId).setDataNodeName("data").setCallback(callback));
        return new NetworkHandler(call);
    }

    void notifyVipStatus(VipStatus vipStatus) {
        Dispatch.getInstance().postByUIThread(new VipStatusNotifyTask(this, vipStatus));
    }

    void notifyError(IflyException error) {
        Dispatch.getInstance().postByUIThread(new VipStatusErrorTask(this, error));
    }

}
