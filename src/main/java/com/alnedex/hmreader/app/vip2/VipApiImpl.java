/*
 * Implements VipService by wiring the status and discount loaders, a balance query and the VIP
 * purchase screen together through small forwarder classes. fetchOrder runs the longest chain.
 * queryDiscountInfo fetches the status, VipStatusForwarder then calls checkDiscount,
 * VipDiscountForwarder stores the status and discount in a shared Bundle and calls loadBalance,
 * and BalanceQueryCallback delivers the filled bundle. Each step adds its CallHandler to the same
 * MultiCallHandler, so the handler returned at the start also collects requests started later.
 */
package com.alnedex.hmreader.app.vip2;

import android.os.Bundle;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.mine.controller.MineVipActivity;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.vip.VipDiscountCallback;
import com.alnedex.hmreader.app.vip.VipOpenListener;
import com.alnedex.hmreader.app.vip.VipOrderCallback;
import com.alnedex.hmreader.app.vip.VipService;
import com.alnedex.hmreader.app.vip.VipStatusCallback;
import com.alnedex.hmreader.app.vip.status.DiscountInfoLoader;
import com.alnedex.hmreader.app.vip.status.DiscountListener;
import com.alnedex.hmreader.app.vip.status.VipStatusListener;
import com.alnedex.hmreader.app.vip.status.VipStatusLoader;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.AppConfigHelper;

public class VipApiImpl implements VipService {

    @Override
    public void openVip(BaseActivity hostActivity, VipOpenListener resultListener, Bundle bundle) {
        doOpenVip(hostActivity, 1, resultListener, bundle);
    }

    private void doOpenVip(BaseActivity hostActivity, int action, VipOpenListener resultListener, Bundle bundle) {
        Logging.i("VIPAPIImpl", "LogUtils message doOpenVIPOrRenew");
        VipResultListener listener = new VipResultListener(this, resultListener);
        // VipResultListener turns the purchase screen's activity result into a numeric code for
        // resultListener.
        MineVipActivity.start(hostActivity, hostActivity, listener, bundle);
    }

    @Override
    public CallHandler fetchVipStatus(boolean forceRefresh, String userId, final VipStatusCallback listener) {
        VipStatusListener statusListener = new VipStatusResultForwarder(this, listener);
        VipStatusLoader loader = new VipStatusLoader(statusListener);
        return loader.fetchVipStatus(forceRefresh, userId);
    }

    /**
     * The MultiCallHandler is returned at once. The discount check is added to it later, after the
     * status reaches VipStatusForwarder on the UI thread.
     */
    public CallHandler queryDiscountInfo(boolean forceRefresh, String userId, VipDiscountCallback listener) {
        MultiCallHandler multiCallHandler = new MultiCallHandler();
        VipStatusListener statusListener = new VipStatusForwarder(this, listener, multiCallHandler);
        VipStatusLoader loader = new VipStatusLoader(statusListener);
        CallHandler statusHandler = loader.fetchVipStatus(forceRefresh, userId);
        // statusHandler is null when the cached status was used.
        multiCallHandler.addCallHandler(statusHandler);
        return multiCallHandler;
    }

    @Override
    public CallHandler fetchOrder(boolean forceRefresh, String userId, VipOrderCallback listener) {
        // With charging unsupported, the listener first gets onSuccess(null), and execution then
        // continues into the same chain as otherwise.
        if (!AppConfigHelper.isChargeSupported() && listener != null) {
            listener.onSuccess(null);
        }

        MultiCallHandler multiCallHandler = new MultiCallHandler();
        // This one Bundle collects "vipstatus", "discount" and "balance" across the asynchronous
        // steps before it reaches the listener.
        Bundle bundle = new Bundle();
        VipDiscountCallback discountCallback = new VipDiscountForwarder(this, bundle, listener, multiCallHandler);
        CallHandler discountHandler = queryDiscountInfo(forceRefresh, userId, discountCallback);
        multiCallHandler.addCallHandler(discountHandler);
        return multiCallHandler;
    }

    /**
     * Called by VipDiscountForwarder once the status and discount are in the bundle.
     */
    CallHandler loadBalance(Bundle bundle, VipOrderCallback listener) {
        BalanceView balanceView = new BalanceQueryCallback(this, bundle, listener);
        RequestLauncher launcher = new RequestLauncher(balanceView, false);
        return launcher.query();
    }


    @Override
    public CallHandler checkDiscount(VipStatus vipStatus, VipDiscountCallback listener) {
        DiscountListener callback = new DiscountResultForwarder(this, listener, vipStatus);
        DiscountInfoLoader loader = new DiscountInfoLoader(callback);
        return loader.fetchIfStale();
    }


}
