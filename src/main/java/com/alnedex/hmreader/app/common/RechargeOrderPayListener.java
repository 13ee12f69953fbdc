/*
 * Receives a created recharge order. It dismisses the loading dialog, reports the order to
 * statistics, saves orderNo on JSInterface and starts the payment SDK with the order's pay
 * signature and JSInterface.mIPayListener. An order-creation error is shown as a toast and
 * reported with its error code.
 */
package com.alnedex.hmreader.app.common;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.exception.DripPayException;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PayOrderInfo;
import com.alnedex.hmreader.app.mine.view.PayOrderView;
import com.alnedex.hmreader.app.operation.RechargeStats;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.widget.CustomToast;

class RechargeOrderPayListener implements PayOrderView {
    final JSInterface jsInterface;


    RechargeOrderPayListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showPayOrder(PayOrderInfo orderInfo) {
        // The loading dialog must already exist, and it is dismissed before any step that can
        // throw.
        jsInterface.loadingDialog.dismiss();
        try {
            RechargeStats.reportRechargeSuccess(jsInterface.context.getPagePath(), JSInterface.rechargeOrder, orderInfo.orderNo, jsInterface.context.getPageSource());
            EventStatistics.logRechargeOrderCreateReturn("PAGE_RECHARGE_CHANNEL",JSInterface.rechargeOrder.money,"WECHATPAY","0000","NOACTIVITY");
            // orderNo is saved before the payment starts, so PayResultListener and the status
            // listeners can query and report on it.
            jsInterface.orderNo = orderInfo.orderNo;
            // A DripPayException is only printed, and then no payment starts.
            DripPay.createPayment(jsInterface.context, Charge.from(orderInfo.paySign), jsInterface.mIPayListener);
        } catch (DripPayException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(IflyException e) {
        if (e != null) {
            CustomToast.showMessage(jsInterface.context, e.getMessage());
            RechargeStats.reportRechargeFailure(jsInterface.context.getPagePath(), JSInterface.rechargeOrder, e.getCode(), jsInterface.context.getPageSource());
            // Logs the server's error code in the slot where the success path logs "0000".
            EventStatistics.logRechargeOrderCreateReturn("PAGE_RECHARGE_CHANNEL",JSInterface.rechargeOrder.money,"WECHATPAY",e.getCode(),"NOACTIVITY");
        }
        // The dialog is dismissed even when e is null, so it closes after any failed order.
        jsInterface.loadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {

    }
}
