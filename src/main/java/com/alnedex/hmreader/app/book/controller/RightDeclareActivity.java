/*
 * Shows the disclaimer web page inside a BrowserFragment. start builds the page URL with package,
 * version and app id query parameters and launches this activity with a slide-up animation.
 * onCreate reads that URL back from the "url" extra and places the fragment in the web view
 * container. finish plays the matching slide-down exit.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.config.UrlConfig;

public class RightDeclareActivity extends BaseActivity {

    private BrowserFragment browserFragment;

    private View dismissButton;

    private String url;

    public static final void start(FragmentActivity UsageActivity, Bundle bundle) {
        // A null caller is ignored and nothing starts.
        if (UsageActivity == null) return;
        String url = UrlConfig.getDisclaimerPageUrl();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("package", IflyHelper.getPackageName());
        builder.appendQueryParameter("version", IflyHelper.getVersionName());
        builder.appendQueryParameter("appId", "13");
        Intent intent = new Intent(UsageActivity, RightDeclareActivity.class);
        intent.putExtra("url", builder.build().toString());
        // Extras from bundle are added after the url extra, so a bundle carrying its own "url" key
        // replaces the built address.
        if (bundle != null) intent.putExtras(bundle);
        UsageActivity.startActivity(intent);
        UsageActivity.overridePendingTransition(R.anim.enter_from_bottom_anim, R.anim.activity_none);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before the fragment is created, because the fragment is built with this value.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.dialog_right_declare);
        dismissButton = findViewById(R.id.btn_dismiss);
        dismissButton.setOnClickListener(new RightDeclareCloseListener(this));
        browserFragment = BrowserFragment.newInstance(url, getBrowserArgument());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.webview_container, browserFragment);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.activity_none, R.anim.exit_to_bottom_anim);
    }
}
