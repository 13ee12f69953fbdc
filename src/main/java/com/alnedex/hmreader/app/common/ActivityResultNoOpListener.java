/*
 * Activity-result listener that ignores every result code and intent it receives.
 */
package com.alnedex.hmreader.app.common;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class ActivityResultNoOpListener implements ActivityResultListener {
    final JSInterface jsInterface;


    ActivityResultNoOpListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * The body is empty, so nothing follows the returned result.
     */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
    }
}
