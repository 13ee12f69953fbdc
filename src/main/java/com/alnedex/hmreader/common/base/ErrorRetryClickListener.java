/*
 * Retry handler for a fragment's error view: it hides the error view, then calls trackPayment on
 * the fragment's reload listener when one is set.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final BaseFragment owner;

    ErrorRetryClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideLoadingErrorView();

        if (owner.onClickReloadListener != null) {
            owner.onClickReloadListener.trackPayment();
        }
    }
}
