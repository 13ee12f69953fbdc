/*
 * Handles the order-status result that PayResultListener queries after a payment succeeds. Status
 * "02" counts as paid. For payFor 1 it tags the user, sets the recharge flag and finishes the
 * activity with the recharge item as its result. For payFor 2 it tags the user, notifies the page,
 * sets the VIP flag, shows the success dialog, requests the VIP status and sets RESULT_OK. Any
 * other status causes no action here, and errors are only logged.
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
import com.alnedex.hmreader.app.vip.VipServiceProvider;

class OpenVipOrderStatusListener implements OrderStatusView {
    final PayResultListener outerListener;


    OpenVipOrderStatusListener(PayResultListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showStatus(OrderStatus orderStatus) {
        // The loading dialog is dismissed first, so it closes whatever the status turns out to be.
        if (outerListener.jsInterface.loadingDialog != null) {
            outerListener.jsInterface.loadingDialog.dismiss();
        }

        if (orderStatus != null) {
            Logging.i("JSInterface", "LogUtils message order status:" + orderStatus.toString());
            if ("02".equals(orderStatus.orderStatus)) {
                // The two branches are separate ifs on the static payFor, so only the branch that
                // matches its current value runs.
                if (JSInterface.payFor == 1) {
                    outerListener.jsInterface.updateUserTags("04");
                    PreferenceUtils.getInstance().putBoolean("is_recharge_user", true);
                    Intent intent = new Intent();
                    intent.putExtra("recharge_item", JSInterface.rechargeOrder);
                    outerListener.jsInterface.context.setResult(Activity.RESULT_OK, intent);
                    // Finishing the activity right after setResult delivers the recharge item
                    // intent to the activity's caller.
                    outerListener.jsInterface.context.finish();
                }
                if (JSInterface.payFor == 2) {
                    outerListener.jsInterface.updateUserTags("05");
                    String url = "javascript:clientPaySuccessCallback()";
                    // A failing JavaScript call is only printed, so the remaining success steps
                    // still run.
                    try {
                        outerListener.jsInterface.webView.loadUrl(url);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    PreferenceUtils.getInstance().putBoolean("is_open_vip_user", true);
                    outerListener.jsInterface.showVipSuccessDialog(outerListener.jsInterface.openVIPOrder);
                    String userId = UserManager.getInstance().getUserId();
                    // Requests the VIP status for the current user, passing true as the first
                    // argument and no listener.
                    VipServiceProvider.getVipService().fetchVipStatus(true, userId, null);
                    // Unlike the recharge branch, this branch sets a result but does not finish
                    // the activity.
                    outerListener.jsInterface.context.setResult(Activity.RESULT_OK);
                }
            }
        } else {
            Logging.e("payflow", "order status is null");
        }
    }

    @Override
    public void onError(IflyException e) {
        if (e != null) {
            Logging.i("JSInterface", "LogUtils message e [code:" + e.getCode() + ", message:" + e.getMessage() + "]");
        }
    }

    @Override
    public void hideLoading() {
        if (outerListener.jsInterface.loadingDialog != null) {
            outerListener.jsInterface.loadingDialog.dismiss();
        }
    }
}
