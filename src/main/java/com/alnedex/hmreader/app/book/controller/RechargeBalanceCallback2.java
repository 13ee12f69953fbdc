/*
 * Receives the balance query result for the recharge activity. Each result or error finishes the
 * activity. With balance info, the result intent carries it under the extra key balance; a null
 * balance or an error sets only requestCode as the result. The loading callbacks take no action.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class RechargeBalanceCallback2 implements BalanceView
{
    final RechargeActivity activity;

    @Override
    public void showLoading()
    {
    }

    @Override
    public void showBalance(BalanceInfo balanceInfo)
    {
        if (balanceInfo == null)
        {
            activity.setResultCode(requestCode);
            activity.finish();
        }
        else
        {
            Intent result = new Intent().putExtra("balance", balanceInfo);
            activity.setResultWithData(requestCode, result);
            activity.finish();
        }
    }

    @Override
    public void onError(IflyException error)
    {
        activity.setResultCode(requestCode);
        activity.finish();
    }

    RechargeBalanceCallback2 (RechargeActivity activity, int requestCode)
    {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void hideLoading()
    {
    }

    final int requestCode;
}
