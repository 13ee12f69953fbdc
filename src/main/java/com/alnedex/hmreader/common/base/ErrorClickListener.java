/*
 * Click handler for the browser fragment's error view, bound in onViewChanged, that delegates to
 * clickError.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class ErrorClickListener implements View.OnClickListener {
    final BrowserFragmentImpl fragment;

    ErrorClickListener(BrowserFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clickError();
    }
}
