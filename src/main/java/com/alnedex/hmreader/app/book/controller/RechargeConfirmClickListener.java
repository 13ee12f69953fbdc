/*
 * On confirm, records the payment, then launches the mine package's RechargeActivity with a result
 * listener chosen by book type.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class RechargeConfirmClickListener extends DebouncedClickListener
{
    RechargeConfirmClickListener (RechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v)
    {
        // A tracking failure is printed and ignored so it cannot stop the recharge screen from
        // opening.
        try
        {
            activity.trackPayment();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Books for which isVt9Book is true get RechargeFirstResultListener, and all others get
        // RechargeSecondResultListener.
        if (activity.book.isVt9Book())
        {
            com.alnedex.hmreader.app.mine.controller.RechargeActivity.launchProprietary(activity, activity,
                    new RechargeFirstResultListener(this), activity.getLogBundle());
        }else{
            com.alnedex.hmreader.app.mine.controller.RechargeActivity.launchProprietary(activity, activity,
                    new RechargeSecondResultListener(this), activity.getLogBundle());
        }
    }

    final RechargeActivity activity;
}
