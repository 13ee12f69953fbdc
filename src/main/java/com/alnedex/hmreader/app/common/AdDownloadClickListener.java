/*
 * Dialog click listener that passes the stored ad JSON to JSInterface.handleDownloadAd when
 * clicked, whichever view was clicked.
 */
package com.alnedex.hmreader.app.common;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

import org.json.JSONObject;

class AdDownloadClickListener implements AlertDialog.OnClickListener {
    final JSInterface jsInterface;
    final JSONObject adJson;


    AdDownloadClickListener(JSInterface jsInterface, JSONObject adJson) {
        this.jsInterface = jsInterface;
        this.adJson = adJson;
    }

    @Override
    public void onClick(View v) {
        jsInterface.handleDownloadAd(adJson);
    }
}
