/*
 * Result dialog for joining an activity. It shows a background image and a sentence built from the
 * get_balance format with the given result, drawn with the result itself in a larger size.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.util.DensityUtils;

public class ParticipateResultDialog extends Dialog {

    public ParticipateResultDialog(Context context, String desc, int backgroundImageRes) {
        this(context, R.style.dialog, desc, backgroundImageRes);
    }

    private ParticipateResultDialog(Context context, int themeResId,String desc, int backgroundImageRes) {
        super(context, themeResId);

        bindResultView(context, desc, backgroundImageRes);
    }

    private void bindResultView(Context context, String result, int backgroundImageRes) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_participate_activity_result);
        ImageView imageView = (ImageView) findViewById(R.id.sign_image);
        imageView.setBackgroundResource(backgroundImageRes);
        TextView ticketCount = (TextView) findViewById(R.id.tv_book_ticket_count);
        // result must be non-null, since its length is read below for the span.
        String desc = String.format(context.getString(R.string.get_balance), result);
        SpannableString ss = new SpannableString(desc);
        // The enlarged size comes from DensityUtils.getScaledSize with the three given values.
        int textSize = DensityUtils.getScaledSize(context, 35, 54, 80);
        // The span covers characters 1 through result.length(), so it enlarges the result only
        // when the format puts exactly one character before it; for "12" it sizes characters 1 and
        // 2.
        ss.setSpan(new AbsoluteSizeSpan(textSize), 1, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ticketCount.setText(ss);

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
