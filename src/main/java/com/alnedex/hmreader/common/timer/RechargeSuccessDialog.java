/*
 * Success dialog after a recharge. It shows the credited amount, and when a gift was given it
 * shows either a currency gift amount or a coupon with its expiry date.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.RechargeOrder;

public class RechargeSuccessDialog extends Dialog {

    public RechargeSuccessDialog(Activity context, RechargeOrder order) {
        super(context, R.style.dialog);
        bindOrder(order);
    }

    private void bindOrder(RechargeOrder order) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recharge_success);
        ViewGroup giftLayout = (ViewGroup) findViewById(R.id.gift_layout);
        ViewGroup giftMoneyLayout = (ViewGroup) findViewById(R.id.gift_money_layout);
        ViewGroup giftCouponLayout = (ViewGroup) findViewById(R.id.gift_coupon_layout);

        TextView money = (TextView) findViewById(R.id.money);
        TextView giftMoney = (TextView) findViewById(R.id.gift_money);
        TextView giftCoupon = (TextView) findViewById(R.id.gift_coupon);
        TextView expiryDate = (TextView) findViewById(R.id.expiry_date);

        // order must be non-null, since its fields are read without a check.
        money.setText(getContext().getString(R.string.recharge_success_tip, order.bookToken));
        // A giveBookToken of 0 hides the whole gift block, whatever giftType says.
        if (order.giveBookToken == 0) {
            giftLayout.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            // giftType selects which gift row stays visible: 1 keeps the money row, and 2 keeps
            // the coupon row with its expiry line. Any other type hides the gift block even though
            // the gift amount is nonzero.
            if (order.giftType == 1) {
                //听币
                giftCouponLayout.setVisibility(View.GONE);
                giftMoney.setText(String.valueOf(order.giveBookToken));
            } else if (order.giftType == 2) {
                giftMoneyLayout.setVisibility(View.GONE);
                giftCoupon.setText(String.valueOf(order.giveBookToken));
                // giftExpiryDate is passed unchanged into the expiry_date template.
                expiryDate.setText(getContext().getString(R.string.expiry_date, order.giftExpiryDate));
            } else {
                giftLayout.setVisibility(View.GONE);
            }

        }
    }
}
