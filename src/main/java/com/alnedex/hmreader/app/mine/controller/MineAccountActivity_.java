/*
 * Extends BaseMineAccountActivity by binding the account screen's layouts and text views and
 * attaching a click listener to each tappable one. onCreate registers this activity as the
 * listener of its own notifier around the superclass onCreate. setContentView then inflates
 * activity_mine_account and fires the notifier. onViewChanged assigns the fields, sets listeners
 * on the views that exist and finally calls trackPayment. No intent extras are read.
 */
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
        // recordLayout is bound to layout_recharge_gift and gets RechargeGiftClickListener;
        // couponLayout is bound to layout_auto_buy_chapter and gets AutoBuyClickListener;
        // balanceLayout is bound to layout_consume and gets ConsumeClickListener.
        recordLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_recharge_gift);
        couponLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_auto_buy_chapter);
        balanceLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_consume);
        // balanceText is bound to the mine_account_coupons view, not to a balance view id.
        balanceText = (TextView)hasviews.findViewById(R.id.mine_account_coupons);
        contactText = (TextView)hasviews.findViewById(R.id.contact_us);
        vt9Layout = (LinearLayout)hasviews.findViewById(R.id.layout_migu_coupons_balance);
        vt9BalanceText = (TextView)hasviews.findViewById(R.id.tv_migu_coupons);
        // rechargeLayout is bound to layout_no_login_tip and gets NoLoginTipClickListener.
        rechargeLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_no_login_tip);
        // voucherDivider is kept as a plain View with no cast.
        voucherDivider = hasviews.findViewById(R.id.line_vertical);
        voucherLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_voucher);
        voucherCountText = (TextView)hasviews.findViewById(R.id.mine_account_voucher);
        voucherDateText = (TextView)hasviews.findViewById(R.id.mine_voucher_date);
        // The btn_recharge view is kept only as a local, because it is needed just to attach
        // RechargeButtonClickListener.
        View view = hasviews.findViewById(R.id.btn_recharge);
        // Each listener is attached only if its view was found, so a missing id skips that handler
        // instead of throwing.
        if (recordLayout != null)
        {
            recordLayout.setOnClickListener(new RechargeGiftClickListener(this));
        }
        if (couponLayout != null)
        {
            couponLayout.setOnClickListener(new AutoBuyClickListener(this));
        }
        if (balanceLayout != null)
        {
            balanceLayout.setOnClickListener(new ConsumeClickListener(this));
        }
        if (rechargeLayout != null)
        {
            rechargeLayout.setOnClickListener(new NoLoginTipClickListener(this));
        }
        if (view != null)
        {
            view.setOnClickListener(new RechargeButtonClickListener(this));
        }
        // The voucher date text is itself clickable and gets VoucherDateClickListener.
        if (voucherDateText != null)
        {
            voucherDateText.setOnClickListener(new VoucherDateClickListener(this));
        }
        // trackPayment runs last, after every field is assigned and every found view has its
        // listener.
        trackPayment();
    }
}
