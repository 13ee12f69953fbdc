/*
 * Receives the payment SDK's outcome for a pending order and branches on JSInterface.payFor: 1
 * uses the static recharge order and 2 uses the instance's VIP order. On success it shows a modal
 * loading dialog and starts two queries, an order-status query handled by
 * OpenVipOrderStatusListener and a balance query handled by OpenVipBalanceListener. On cancel or
 * error it shows a message and reports statistics with the current orderNo. For VIP orders only,
 * it also sets an activity result.
 */
package com.alnedex.hmreader.app.common;

import android.app.Activity;

import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.listener.IPayListener;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.presenter.OrderStatusPresenter;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.app.operation.RechargeStats;
import com.alnedex.hmreader.app.operation.VipOrderStats;
import com.alnedex.hmreader.common.timer.LoadingDialog;
import com.alnedex.hmreader.common.widget.CustomToast;

class PayResultListener implements IPayListener {
    final JSInterface jsInterface;


    PayResultListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess(Charge charge) {
        // The dialog is stored on JSInterface because the status listener dismisses it through
        // that shared field.
        jsInterface.loadingDialog = new LoadingDialog(jsInterface.context);
        // Touching outside the dialog cannot close it, so it stays up until the status callback
        // dismisses it.
        jsInterface.loadingDialog.setCanceledOnTouchOutside(false);
        jsInterface.loadingDialog.show();
        OrderStatusPresenter mOrderStatusPresenter = new OrderStatusPresenter(new OpenVipOrderStatusListener(this));
        // Relies on orderNo having been set when the order was created, before the payment
        // started.
        mOrderStatusPresenter.queryOrderStatus(jsInterface.orderNo);
        RequestLauncher launcher = new RequestLauncher(new OpenVipBalanceListener(this));
        // Both queries are started together, and nothing here orders their responses.
        launcher.query();
    }

    @Override
    public void onCancel(Charge charge) {
        CustomToast.showMessage(jsInterface.context, jsInterface.context.getString(R.string.pay_cancel));
        if (JSInterface.payFor == 1 && JSInterface.rechargeOrder != null) {
            RechargeStats.reportRechargeOrderCancel(jsInterface.context, JSInterface.rechargeOrder, jsInterface.orderNo);
        } else if (JSInterface.payFor == 2 && jsInterface.openVIPOrder != null) {
            VipOrderStats.reportVipPayCancel(jsInterface.context, jsInterface.openVIPOrder, jsInterface.orderNo);
            // Cancelling a VIP order sets RESULT_CANCELED but does not finish the activity.
            jsInterface.context.setResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    public void onError(Charge charge, String errCode, String errMsg) {
        CustomToast.showToast(jsInterface.context, jsInterface.context.getString(R.string.recharge_fail_tips), 2);
        if (JSInterface.payFor == 1 && JSInterface.rechargeOrder != null) {
            RechargeStats.reportRechargeOrderFailure(jsInterface.context, JSInterface.rechargeOrder, jsInterface.orderNo, errCode);
        } else if (JSInterface.payFor == 2 && jsInterface.openVIPOrder != null) {
            VipOrderStats.reportVipPayFailure(jsInterface.context, jsInterface.openVIPOrder, jsInterface.orderNo, errCode);
            // A VIP failure sets the result code 2, which differs from RESULT_OK (-1) and
            // RESULT_CANCELED (0).
            jsInterface.context.setResult(2);
        }
    }
}
