/*
 * Hosts a web page in a BrowserFragment and listens for a local "readBook" broadcast for as long
 * as the activity exists. start passes the URL and opens the screen with request code 1024,
 * routing the result to the given listener. onCreate loads the fragment and registers
 * ChangeSourceJsReceiver, and onDestroy unregisters it. loadSites passes a site-info string to a
 * parse runnable and a completion listener, both run through CommonExecutor.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;

public class ChangeSourceSiteRecommendActivity extends BaseActivity {
    private String url;

    private View closeButton;

    private BroadcastReceiver readBookReceiver = new ChangeSourceJsReceiver(this);

    public static final void start(BaseActivity activity, String url, ActivityResultListener resultHandler, Bundle extras) {
        Intent intent = new Intent(activity, ChangeSourceSiteRecommendActivity.class);
        intent.putExtra("url", url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startForResult(1024, intent, resultHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        setContentView(R.layout.activity_change_source_site_recommend);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new ChangeSourceCloseClickListener(this));
        BrowserFragment browserFragment = BrowserFragment.newInstance(url, getLogBundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.webview_container, browserFragment).commit();
        IntentFilter changeSourceFilter = new IntentFilter("action.js.interface.method.readBook");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
        // receiver; the matching unregister in onDestroy stops it from outliving the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(readBookReceiver, changeSourceFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(readBookReceiver);
    }

    void loadSites(final String infos) {
        // This one-element array gives the parse runnable and the completion listener a shared
        // slot for the parsed BookSitesUpdate, which starts as null.
        final BookSitesUpdate[] updateRef = {null};

        ChangeSourceCompleteListener completeListener = new ChangeSourceCompleteListener(this, updateRef);
        ChangeSourceParseRunnable parseRunnable = new ChangeSourceParseRunnable(this, infos, updateRef);
        CommonExecutor.execute(completeListener, parseRunnable);
    }
}
