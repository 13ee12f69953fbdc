/*
 * Wraps the account and payment endpoints: balance, recharge and consumption records, recharge and
 * VIP orders, and order status. Each request is enqueued through RequestManager, and its parser
 * and data node decide what object the callback receives. Only getBalance returns a handle to its
 * request. When no user id is given, getBalance returns an AsyncNetworkHandler immediately and
 * fills in the call once UserIdResolver reports the id through BalanceQueryCallback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.ConsumeInfo;
import com.alnedex.hmreader.app.bean.ConsumeRecordInfo;
import com.alnedex.hmreader.app.bean.OrderStatus;
import com.alnedex.hmreader.app.bean.PayOrderInfo;
import com.alnedex.hmreader.app.bean.RechargeInfo;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.ConsumeParser;
import com.alnedex.hmreader.common.parser.ConsumeRecordParser;
import com.alnedex.hmreader.common.parser.OrderStatusParser;
import com.alnedex.hmreader.common.parser.PayOrderParser;
import com.alnedex.hmreader.common.parser.RechargeRecordParser;

import java.util.List;

public class MineApi {

    /**
     * With an id, the request is enqueued at once and wrapped in a NetworkHandler. With null, the
     * returned handler has no call until the id lookup completes. A failed lookup reaches the
     * callback as onFailure followed by onFinish.
     */
    public CallHandler getBalance(String str, final ActionCallback<BalanceInfo> actionCallback) {
        CallHandler networkHandler;
        if (str != null) {
            RequestBuilder url = RequestBuilder.create().get().addParam("userId", str).setUrl(UrlConfig.getBalanceUrl());
            url.setCallback(actionCallback);

            okhttp3.Call enqueue = RequestManager.getInstance().enqueue(url);
            NetworkHandler networkHandler2 = new NetworkHandler(enqueue);
            networkHandler = networkHandler2;
        } else {
            // No user id given: resolve it first, the call is attached to the handler later
            AsyncNetworkHandler asyncNetworkHandler = new AsyncNetworkHandler();
            networkHandler = asyncNetworkHandler;
            // BalanceQueryCallback holds this same handler instance. Resolution starts only after
            // the handler exists, so the handler is always there when the call is attached.
            UserIdResolver userIdResolver = new UserIdResolver(new BalanceQueryCallback(this, actionCallback, asyncNetworkHandler));
            userIdResolver.resolveUserId();
        }
        return networkHandler;
    }

    /**
     * Paged request: i is the page number and i2 the page size. Records are parsed from the "list"
     * node.
     */
    public void getRechargeRecords(int i, int i2, final ActionCallback<List<RechargeInfo>> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getRechargeRecordUrl()).addParam("pageNum", Integer.valueOf(i)).addParam("pageSize", Integer.valueOf(i2)).setParser(RechargeRecordParser.class).setDataNodeName("list").setQueryString(true).setCallback(actionCallback));
    }

    /**
     * Uses the same paging and "list" node as getRechargeRecords, but without the query-string
     * flag.
     */
    public void getConsumeList(int i, int i2, final ActionCallback<List<ConsumeInfo>> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getConsumeRecordUrl()).addParam("pageNum", Integer.valueOf(i)).addParam("pageSize", Integer.valueOf(i2)).setParser(ConsumeParser.class).setDataNodeName("list").setCallback(actionCallback));
    }

    /**
     * j is the recharge item id and str the payment channel. The device id is added, and the
     * "orderResult" node is parsed into a PayOrderInfo.
     */
    public void createRechargeOrder(long j, String str, final ActionCallback<PayOrderInfo> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().addParam("rechargeChildId", Long.valueOf(j)).addParam("channel", str).addParam("deviceId", IflyHelper.getDeviceId(HMApp.getInstance())).setDataNodeName("orderResult").setParser(PayOrderParser.class).setUrl(UrlConfig.getClientPayOrderUrl()).setCallback(actionCallback));
    }

    public void queryOrderStatus(String str, final ActionCallback<OrderStatus> actionCallback) {
        // orderStatus and paySign are always sent empty; only orderNo varies.
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().addParam("orderNo", str).addParam("orderStatus", "").addParam("paySign", "").setDataNodeName("syncOrder").setParser(OrderStatusParser.class).setUrl(UrlConfig.getSyncPayResultUrl()).setCallback(actionCallback));
    }

    /**
     * Arguments map in order to startTime, endTime, pageNum, pageSize and plusminus. Results come
     * from the "consumeRecords" node, and each record's plusminus later decides how
     * ConsumeRecordAdapter labels it.
     */
    public void getConsumeRecords(String str, String str2, String str3, String str4, String str5, final ActionCallback<List<ConsumeRecordInfo>> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getMiguConsumeRecordUrl()).addParam("startTime", str).addParam("endTime", str2).addParam("pageNum", str3).addParam("pageSize", str4).addParam("plusminus", str5).setDataNodeName("consumeRecords").setQueryString(true).setParser(ConsumeRecordParser.class).setCallback(actionCallback));
    }

    /**
     * Same shape as createRechargeOrder, but sent as a POST with a VIP id to the VIP order URL.
     */
    public void createVipOrder(long j, String str, final ActionCallback<PayOrderInfo> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().post().addParam("vipId", Long.valueOf(j)).addParam("channel", str).addParam("deviceId", IflyHelper.getDeviceId(HMApp.getInstance())).setDataNodeName("orderResult").setParser(PayOrderParser.class).setUrl(UrlConfig.getVipPayOrderUrl()).setCallback(actionCallback));
    }
}
