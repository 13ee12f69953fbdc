/*
 * Result listener for the recharge launch made when isVt9Book is false. It keeps the confirm click
 * listener, and its onActivityResult takes no action on the result.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class RechargeSecondResultListener implements ActivityResultListener
{
    final RechargeConfirmClickListener clickListener;

    RechargeSecondResultListener (RechargeConfirmClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityResult (int resultCode, Intent data)
    {

    }
}
