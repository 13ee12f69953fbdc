/*
 * Confirmation dialog after a VIP purchase. It describes the bought period in day or month units,
 * and when the order carries a gift it shows the amount and its unit. A tap anywhere on the root
 * layout closes it.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OpenVIPOrder;

public class OpenVipSuccessDialog extends Dialog {

    public OpenVipSuccessDialog(Activity context, OpenVIPOrder order) {
        super(context, R.style.dialog);
        bindOrder(context, order);
    }

    private void bindOrder(Activity context, OpenVIPOrder order) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.open_vip_success_dialog);
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.root);
        ll.setOnClickListener(new DismissClickListener(this));
        // With no order or no vip item, the layout stays as inflated and only close-on-tap is
        // wired.
        if(order == null || order.vip == null) {
            Logging.e("appdev", "open vip order is null or open vip order item is null");
            return;
        }
        TextView unitTipsTV = (TextView) findViewById(R.id.unit_tips_tv);
        //按天计
        if(order.vip.unit == 0) {
            // A unit of 0 selects the day template and any other value the month template; both
            // take cycle as their argument, so a cycle of 3 fills 3 into the chosen string.
            unitTipsTV.setText(Html.fromHtml(context.getString(R.string.open_vip_success_day_tips, order.vip.cycle)));
        }else {
            unitTipsTV.setText(Html.fromHtml(context.getString(R.string.open_vip_success_month_tips, order.vip.cycle)));
        }

        View dotLine = findViewById(R.id.dotted_line);
        LinearLayout giftAmountLayout = (LinearLayout) findViewById(R.id.gift_amount_layout);
        TextView giftAmountTV = (TextView) findViewById(R.id.gift_amount_tv);
        // A gift amount of zero or less hides the gift row and its dotted separator.
        if(order.vip.giftAmount > 0) {
            dotLine.setVisibility(View.VISIBLE);
            giftAmountLayout.setVisibility(View.VISIBLE);
            giftAmountTV.setText(String.valueOf(order.vip.giftAmount));
            // giftType 1 and 2 select the unit label, and any other type leaves the unit text as
            // the layout defines it.
            TextView amountUnitTV = (TextView) findViewById(R.id.gift_amount_unit_tv);
            //听币
            if(order.vip.giftType == 1) {
                amountUnitTV.setText(R.string.pay_currency_name);
            }else if(order.vip.giftType == 2) {
                //优惠券
                amountUnitTV.setText(R.string.coupon);
            }
        }else {
            dotLine.setVisibility(View.GONE);
            giftAmountLayout.setVisibility(View.GONE);
        }

    }

}
