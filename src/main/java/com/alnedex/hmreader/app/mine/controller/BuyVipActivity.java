/*
 * Shows a bottom-anchored dialog-style screen for opening or renewing VIP. The "buy_vip_type"
 * intent extra picks the title. Button listeners are attached in initViews. finish converts
 * resultState into the result code seen by the caller and plays a pull-down exit animation.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;

public class BuyVipActivity extends BaseActivity {

    Button buyButton;

    Button cancelButton;

    ImageView closeButton;

    TextView titleView;

    // 2 is passed back as result code 2, 1 as RESULT_CANCELED, anything else as RESULT_OK
    int resultState = 1;

    /**
     * Read from the "buy_vip_type" extra with default 1; 1 selects the open-VIP title, any other
     * value the renew title.
     */
    int vipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buy_vip_layout);
        vipType = getIntent().getIntExtra("buy_vip_type", 1);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the window to the full screen width; dimAmount 0.5 dims what lies behind it to
        // half brightness.
        lp.width = CommonUtils.getScreenWidth(this);
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new FinishClickListener(this));
        titleView = (TextView) findViewById(R.id.title);
        if(vipType == 1) {
            titleView.setText(getString(R.string.open_vip));
        } else {
            titleView.setText(getString(R.string.renew_vip));
        }
        buyButton =(Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new CancelClickListener(this));
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void finish() {
        // With the default resultState of 1 the caller gets RESULT_CANCELED; a value such as 0 or
        // 3 falls to RESULT_OK, and only 2 passes through as code 2.
        if (resultState == 2) {
            setResult(2);
        } else if (resultState == 1) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
        // The transition is overridden right after super.finish so the pull-down animation
        // replaces the default close animation.
        overridePendingTransition(R.anim.activity_close_enter,R.anim.pull_down);
    }
}
