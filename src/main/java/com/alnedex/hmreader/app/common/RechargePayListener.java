/*
 * Receives a created VIP order. It logs the order return, saves orderNo on JSInterface, reports
 * the generated order and starts the payment SDK with JSInterface.mIPayListener. A failure is
 * reported with its error code and shown as a toast; the start and finish callbacks are ignored.
 */
package com.alnedex.hmreader.app.common;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.exception.DripPayException;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PayOrderInfo;
import com.alnedex.hmreader.app.mine.presenter.PayOrderPresenter;
import com.alnedex.hmreader.app.operation.VipOrderStats;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.widget.CustomToast;

class RechargePayListener implements PayOrderPresenter.PayOrderView {
    final JSInterface jsInterface;


    RechargePayListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onOrderLoaded(PayOrderInfo orderInfo) {
        try {
            // Reads the amount from openVIPOrder.vip, so openVIPOrder must be set before the order
            // request is made.
            EventStatistics.logRechargeOrderCreateReturn("PAGE_RECHARGE_CHANNEL",jsInterface.openVIPOrder.vip.money,"WECHATPAY","0000","NOACTIVITY");
            // Saved before reporting and paying, because the report and the later payment
            // callbacks both read jsInterface.orderNo.
            jsInterface.orderNo = orderInfo.orderNo;
            VipOrderStats.reportVipOrderGenerated(jsInterface.context, jsInterface.openVIPOrder, jsInterface.orderNo);
            DripPay.createPayment(jsInterface.context, Charge.from(orderInfo.paySign), jsInterface.mIPayListener);
        } catch (DripPayException e) {
            // A payment SDK error is only printed, with no toast and no failure report.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (e != null) {
            VipOrderStats.reportVipOrderFailed(jsInterface.context, jsInterface.openVIPOrder, e.getCode());
            CustomToast.showMessage(jsInterface.context, e.getMessage());
        }
    }

    @Override
    public void onFinish() {

    }
}
