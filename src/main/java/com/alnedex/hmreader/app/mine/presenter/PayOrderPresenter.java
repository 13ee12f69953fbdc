/*
 * Creates a VIP order for a goods id and an order type once a user id is resolved. It also defines
 * PayOrderView, the four hooks the request reports to.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PayOrderInfo;
import com.alnedex.hmreader.app.mine.data.MineApi;

public class PayOrderPresenter {
    MineApi model;
    PayOrderView view;

    public PayOrderPresenter(PayOrderView view) {
        this.model = new MineApi();
        this.view = view;
    }

    public void createPayOrder(long goodsId, String orderType) {
        PayOrderTask task = new PayOrderTask(this, goodsId, orderType);
        new UserIdResolver(task).resolveUserId();
    }

    /**
     * If the user id lookup fails, PayOrderTask calls onFailure and then onFinish, and never
     * onStart.
     */
    public interface PayOrderView {
        void onStart();

        void onFailure(IflyException e);

        void onOrderLoaded(PayOrderInfo payOrder);

        void onFinish();
    }
}
