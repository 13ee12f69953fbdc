/*
 * Screen for one downloaded record: launch passes the record as an extra, and onCreate places a
 * DownloadedFragment built from the record field into the fragment container.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.base.BaseActivity;

public class DownloadedActivity extends BaseActivity {

    AudioDownloadRecord record;

    public static void launch(Context context, AudioDownloadRecord downloadRecord) {
        Intent intent = new Intent(context, DownloadedActivity_.class);
        // The record travels as an intent extra, so AudioDownloadRecord must be parcelable or
        // serializable.
        intent.putExtra("record", downloadRecord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadedFragment downloadedFragment = DownloadedFragment.newInstance(record);
        // Allowing state loss avoids an exception if state is already saved, but the transaction
        // may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, downloadedFragment).commitAllowingStateLoss();
    }

    void refreshTitle() {
        setTitleText(record.getOuterTitle());
    }
}
