/*
 * Decides whether the discount held by the UserManager singleton can be reused or must be fetched
 * again, and reports the result to a DiscountListener on the UI thread. fetchIfStale either posts
 * a DiscountDeliverTask with the cached value and returns null, or enqueues a GET request whose
 * DiscountResponseCallback later calls notifyDiscount or notifyError. The static lastFetchTime is
 * shared by every loader instance and is set only by that callback.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import okhttp3.Call;

import java.util.Date;

public class DiscountInfoLoader {
    /**
     * last fetch time in millis
     */
    public static long lastFetchTime = 0;
    DiscountListener listener;

    public DiscountInfoLoader(DiscountListener listener) {
        this.listener = listener;
    }

    public CallHandler fetchIfStale() {
        boolean staled = false;
        long current = System.currentTimeMillis();
        DiscountInfo info = UserManager.getInstance().getDiscountInfo();
        // Reuse needs a cached value and an age under 1800 * 1000 ms (30 minutes); a fetch 10
        // minutes ago still goes on to the calendar check.
        if (current - lastFetchTime < 1800 * 1000 && info != null) {
            Date last = new Date(lastFetchTime);
            Date now = new Date(current);
            // The Date getters use the local time zone, so a value fetched at 23:50 fails this
            // check at 00:05 although only 15 minutes have passed.
            if (last.getYear() == now.getYear() && last.getMonth() == now.getMonth() && last.getDay() == now.getDay()) {
                staled = false;
            } else {
                staled = true;
            }
        } else {
            staled = true;
        }

        if (staled) {
            return requestDiscount();

        } else {
            Dispatch.getInstance().postByUIThread(new DiscountDeliverTask(this, info));
        }
        // Null is returned only on the cached path, where no request was started.
        return null;
    }

    private CallHandler requestDiscount() {
        ActionCallback callback = new DiscountResponseCallback(this);
        Call call = RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getVipDiscountUrl()).setDataNodeName("data").setCallback(callback));
        return new NetworkHandler(call);
    }

    void notifyDiscount(DiscountInfo info) {
        Dispatch.getInstance().postByUIThread(new DiscountNotifyTask(this, info));
    }

    void notifyError(IflyException error) {
        Dispatch.getInstance().postByUIThread(new DiscountErrorTask(this, error));
    }

}
