/*
 * Handles an order-status query result for recharge and VIP payments, keyed on the static
 * JSInterface.payFor. Status "02" is treated as paid, and the success steps run along with success
 * statistics. Any other status is reported as a failure, with the status string as the reason.
 * Unlike OpenVipOrderStatusListener, it does not notify the page.
 */
package com.alnedex.hmreader.app.common;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.bean.OrderStatus;
import com.alnedex.hmreader.app.mine.view.OrderStatusView;
import com.alnedex.hmreader.app.operation.RechargeStats;
import com.alnedex.hmreader.app.operation.VipOrderStats;
import com.alnedex.hmreader.app.vip.VipServiceProvider;

class RechargeOrderStatusListener implements OrderStatusView {
    final JSInterface jsInterface;


    RechargeOrderStatusListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showStatus(OrderStatus status) {
        // Expects a non-null status and a loading dialog that already exists, because both are
        // dereferenced without checks.
        jsInterface.loadingDialog.dismiss();
        if ("02".equals(status.orderStatus)) {
            if (JSInterface.payFor == 1) {
                jsInterface.updateUserTags("04");
                RechargeStats.reportRechargeOrderSuccess(jsInterface.context, JSInterface.rechargeOrder, jsInterface.orderNo);
                PreferenceUtils.getInstance().putBoolean("is_recharge_user", true);
                Intent intent = new Intent();
                intent.putExtra("recharge_item", JSInterface.rechargeOrder);
                jsInterface.context.setResult(Activity.RESULT_OK, intent);
                jsInterface.context.finish();
            }
            if (JSInterface.payFor == 2) {
                jsInterface.updateUserTags("05");
                VipOrderStats.reportVipPaySuccess(jsInterface.context, jsInterface.openVIPOrder, jsInterface.orderNo);
                PreferenceUtils.getInstance().putBoolean("is_open_vip_user", true);
                jsInterface.showVipSuccessDialog(jsInterface.openVIPOrder);
                String userId = UserManager.getInstance().getUserId();
                VipServiceProvider.getVipService().fetchVipStatus(true, userId, null);
                jsInterface.context.setResult(Activity.RESULT_OK);
            }
        } else {
            // The status string becomes the failure reason; for example, a status of "03" is
            // reported with reason "03".
            if (JSInterface.payFor == 1) {
                RechargeStats.reportRechargeOrderFailure(jsInterface.context, JSInterface.rechargeOrder, jsInterface.orderNo, status.orderStatus);
            } else if (JSInterface.payFor == 2) {
                VipOrderStats.reportVipPayFailure(jsInterface.context, jsInterface.openVIPOrder, jsInterface.orderNo, status.orderStatus);
            }
        }
    }

    @Override
    public void onError(IflyException e) {
        if (e != null) {
            Logging.e("payflow", "get open vip order status failed : " + e.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is null-checked here, unlike in showStatus, so hiding before any dialog
        // exists does nothing.
        if (jsInterface.loadingDialog != null) {
            jsInterface.loadingDialog.dismiss();
        }
    }
}
