/*
 * Extends LoginActivity by reading login options from the intent and wiring the login screen's
 * views and click handlers. Before the superclass onCreate runs, it copies the skip flag, tab
 * title and bind-account type from the extras. After setContentView, onViewChanged assigns the
 * phone and code inputs, the buttons and the title views, attaches a listener object to each
 * clickable view it finds, and finally calls initViews. Every listener is built with this
 * activity, so clicks reach its methods. setIntent repeats the extras copy for a new intent.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before super.onCreate, so the superclass already sees skipMineInfo,
        // tabTitle and bindAccountType.
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_login);
    }

    private void bindInjections(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the intent extras into fields only; no views are touched here.
        resetUserTags();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        phoneEdit = (EditText)hasviews.findViewById(R.id.edt_phone_num);
        codeEdit = (EditText)hasviews.findViewById(R.id.edt_code);
        getCodeButton = (Button)hasviews.findViewById(R.id.btn_get_code);
        loginButton = (Button)hasviews.findViewById(R.id.btn_login);
        // The btn_clear_code view is stored in logoImage and gets ClearCodeClickListener below.
        logoImage = (ImageView)hasviews.findViewById(R.id.btn_clear_code);
        thirdPartyLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_third_party_login);
        titleText = (TextView)hasviews.findViewById(R.id.title);
        iconImage = (ImageView)hasviews.findViewById(R.id.btn_back);
        // These four views are kept only as locals, because they are needed just to attach their
        // listeners.
        View closeView = hasviews.findViewById(R.id.btn_close);
        View wechatView = hasviews.findViewById(R.id.login_wechat);
        View qqView = hasviews.findViewById(R.id.login_qq);
        View weiboView = hasviews.findViewById(R.id.login_weibo);
        // Each listener is attached only if its view exists, so a layout without that id skips the
        // handler instead of throwing NullPointerException.
        if (getCodeButton != null)
        {
            getCodeButton.setOnClickListener(new RequestCodeClickListener(this));
        }
        if (logoImage != null)
        {
            logoImage.setOnClickListener(new ClearCodeClickListener(this));
        }
        if (closeView != null)
        {
            closeView.setOnClickListener(new CloseClickListener(this));
        }
        if (wechatView != null)
        {
            wechatView.setOnClickListener(new WechatClickListener(this));
        }
        if (qqView != null)
        {
            qqView.setOnClickListener(new QqClickListener(this));
        }
        if (weiboView != null)
        {
            weiboView.setOnClickListener(new WeiboLoginClickListener(this));
        }
        if (loginButton != null)
        {
            loginButton.setOnClickListener(new LoginClickListener(this));
        }
        if (iconImage != null)
        {
            iconImage.setOnClickListener(new BackClickListener(this));
        }
        // initViews runs after the listener step, whether or not each view was found.
        initViews();
    }

    private void resetUserTags()
    {
        Bundle bundle = getIntent().getExtras();
        // Each key is checked on its own: an intent holding only "tabTitle" updates tabTitle and
        // leaves skipMineInfo and bindAccountType at their earlier values.
        if (bundle != null)
        {
            if (bundle.containsKey("skip_mine_information"))
            {
                // getBoolean returns false if the value under this key is not a boolean.
                skipMineInfo = bundle.getBoolean("skip_mine_information");
            }
            if (bundle.containsKey("tabTitle"))
            {
                tabTitle = bundle.getString("tabTitle");
            }
            if (bundle.containsKey("bindAccountType"))
            {
                bindAccountType = bundle.getString("bindAccountType");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Re-reading after super.setIntent makes resetUserTags see the new intent's extras.
        resetUserTags();
    }
}
