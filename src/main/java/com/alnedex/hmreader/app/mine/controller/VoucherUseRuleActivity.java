/*
 * Hosts a BrowserFragment that shows the voucher usage-rule page, titled with the voucher_use_rule
 * string. Callers launch it through start7, optionally with extras, and onCreate passes
 * getLogExtras() into the fragment.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.config.UrlConfig;

public class VoucherUseRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the fragment is placed into its R.id.fragment
        // container.
        setContentView(R.layout.activity_voucher_use_rule);
        // The page address is read from UrlConfig on each fresh creation, not from the intent.
        if (savedInstanceState == null) {
            String url = UrlConfig.getTicketRulePageUrl();
            BrowserFragment fragment = BrowserFragment.newInstance(getString(R.string.voucher_use_rule), url, getLogExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    public static void start7(Context context, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(context, VoucherUseRuleActivity.class);
        // Null extras are skipped, so the activity can be started without any. Otherwise all their
        // keys are copied into the intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getPathSuffix() {
        return getString(R.string.voucher_use_rule);
    }
}
