package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineAccountActivity_ extends BaseMineAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_mine_account);
    }

    private void bindInjections(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        rechargeGiftLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_recharge_gift);
        autoBuyLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_auto_buy_chapter);
        consumeLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_consume);
        accountCoupons = (TextView)hasviews.findViewById(R.id.mine_account_coupons);
        contactUs = (TextView)hasviews.findViewById(R.id.contact_us);
        miguCouponsLayout = (LinearLayout)hasviews.findViewById(R.id.layout_migu_coupons_balance);
        miguCouponsText = (TextView)hasviews.findViewById(R.id.tv_migu_coupons);
        noLoginTipLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_no_login_tip);
        verticalLine = hasviews.findViewById(R.id.line_vertical);
        voucherLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_voucher);
        accountVoucher = (TextView)hasviews.findViewById(R.id.mine_account_voucher);
        voucherDate = (TextView)hasviews.findViewById(R.id.mine_voucher_date);
        View view = hasviews.findViewById(R.id.btn_recharge);
        if (rechargeGiftLayout != null)
        {
            rechargeGiftLayout.setOnClickListener(new RechargeGiftClickListener(this));
        }
        if (autoBuyLayout != null)
        {
            autoBuyLayout.setOnClickListener(new AutoBuyClickListener(this));
        }
        if (consumeLayout != null)
        {
            consumeLayout.setOnClickListener(new ConsumeClickListener(this));
        }
        if (noLoginTipLayout != null)
        {
            noLoginTipLayout.setOnClickListener(new NoLoginTipClickListener(this));
        }
        if (view != null)
        {
            view.setOnClickListener(new RechargeButtonClickListener(this));
        }
        if (voucherDate != null)
        {
            voucherDate.setOnClickListener(new VoucherDateClickListener(this));
        }
        initViews();
    }
}
