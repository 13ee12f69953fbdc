/*
 * View click listener that delegates to the host activity's onOuterClick and keeps no state of its
 * own.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class OuterClickListener implements View.OnClickListener {

    final BaseActivity host;

    OuterClickListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onOuterClick();
    }
}
