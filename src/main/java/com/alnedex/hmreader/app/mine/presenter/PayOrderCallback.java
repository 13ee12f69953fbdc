/*
 * Passes each stage of a VIP order request from PayOrderTask to the PayOrderView: start, the
 * loaded order, failure and finish.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PayOrderInfo;

class PayOrderCallback extends ActionCallback<PayOrderInfo> {
    final PayOrderTask outer;

    PayOrderCallback(PayOrderTask outer) {
        this.outer = outer;
    }

    @Override
    public void onRawResponse(String result) {

    }

    @Override
    public void onStart() {
        // Reaches the view through the task's presenter; each hook checks it for null.
        if (outer.outer.view != null) {
            outer.outer.view.onStart();
        }
    }

    @Override
    public void onResponse(PayOrderInfo result) {
        notifyOrderLoaded((PayOrderInfo) result);
    }

    public void notifyOrderLoaded(PayOrderInfo payOrder) {
        // The order is passed on even when it is null.
        if (outer.outer.view != null) {
            outer.outer.view.onOrderLoaded(payOrder);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (outer.outer.view != null) {
            outer.outer.view.onFailure(e);
        }
    }

    @Override
    public void onFinish() {
        if (outer.outer.view != null) {
            outer.outer.view.onFinish();
        }
    }
}
