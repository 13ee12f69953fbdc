/*
 * Result dialog for a voucher gift from an activity: it shows the voucher count, an optional
 * expiry line and an optional top image, with the screen behind half dimmed.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;

public class VoucherResultDialog extends Dialog {

    public VoucherResultDialog(Context context, ParticipateOppActivity activity, int backgroundImageRes) {
        this(context, R.style.dialog, activity, backgroundImageRes);
    }

    private VoucherResultDialog(Context context, int themeResId, ParticipateOppActivity activity, int backgroundImageRes) {
        super(context, themeResId);
        // activity must be non-null, since giftAmount and giftExpiryDate are read from it without
        // checks.
        bindVoucher(context, activity, backgroundImageRes);
    }

    private void bindVoucher(Context context, ParticipateOppActivity activity, int backgroundImageRes) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_oppact_vouchers_result);
        ImageView topImage = (ImageView) findViewById(R.id.top_image);
        // The count view receives giftAmount as plain digits; for example, 5 shows as 5.
        TextView voucherCount = (TextView) findViewById(R.id.tv_vouchers_count);
        TextView voucherExpiry = (TextView) findViewById(R.id.tv_vouchers_expiry);
        //优惠券背景图
        if (backgroundImageRes != -1) {
            // A backgroundImageRes of -1 hides the top image, and any other value is set as its
            // background resource.
            topImage.setVisibility(View.VISIBLE);
            topImage.setBackgroundResource(backgroundImageRes);
        } else {
            //隐藏背景图
            topImage.setVisibility(View.GONE);
        }

        //设置优惠券数量
        voucherCount.setText(String.valueOf(activity.giftAmount));

        //设置优惠券有效期
        if (activity.giftExpiryDate > 0) {
            // An expiry of 0 or less hides this line, and a positive value such as 7 fills the
            // vouchers_valid_period template.
            voucherExpiry.setVisibility(View.VISIBLE);
            voucherExpiry.setText(context.getString(R.string.vouchers_valid_period, activity.giftExpiryDate));
        } else {
            voucherExpiry.setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // The screen behind the dialog is dimmed at 0.5.
            wl.dimAmount = 0.5f;
            getWindow().setAttributes(wl);
        }

    }
}
