/*
 * Shows the VIP page inside a BrowserFragment and reports each entry. The static start method
 * builds an explicit intent, copies any extras and launches the activity through the given
 * ActivityResultDispatcher with request code 1024, so the listener receives the result. onCreate
 * inflates the layout, adds the fragment only on a fresh start and reports the visit.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.operation.VipOrderStats;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.config.UrlConfig;

public class MineVipActivity extends BaseActivity {

    public static void start(Activity activity, ActivityResultDispatcher dispatcher, ActivityResultListener
            listener, Bundle extras) {
        Intent intent = new Intent(activity, MineVipActivity.class);
        // With null extras the activity is launched with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        dispatcher.startForResult(1024, intent, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_vip);
        // On recreation the fragment manager restores the existing fragment, so adding one here as
        // well would stack a duplicate; the null check prevents that.
        if (savedInstanceState == null) {
            BrowserFragment browserFragment = BrowserFragment.newInstance(getString(R.string.mine_vip),
                    UrlConfig.getMyVipPageUrl(), getPageArgs());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, browserFragment).commit();
        }
        // Reporting runs on every onCreate, including recreation after a configuration change.
        VipOrderStats.reportVipEntry(this);
    }

    @Override
    protected String getPageName() {
        return "PAGE_VIP";
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.mine_vip);
    }
}
