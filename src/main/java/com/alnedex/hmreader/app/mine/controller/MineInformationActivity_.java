/*
 * Extends MineInfoEditActivity with view binding, intent extras, a login-success broadcast
 * receiver and dispatch of three activity results. Before the superclass onCreate, it registers as
 * listener on its own notifier, reads an optional ThirdPartyInfo from the extras and registers the
 * receiver with LocalBroadcastManager. setContentView then fires the notifier, so onViewChanged
 * binds the avatar, nickname, personality, gender, birthday and area views and attaches click
 * listeners to the avatar, gender, birthday and area views. onActivityResult routes request codes
 * 10, 11 and 12 to the camera, gallery and avatar crop handlers. The receiver is unregistered in
 * onDestroy.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ThirdPartyInfo;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineInformationActivity_ extends MineInfoEditActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter receiverFilter = new IntentFilter();
    /**
     * The receiver is a final field because onDestroy must unregister the same instance that was
     * registered.
     */
    private final BroadcastReceiver loginReceiver = new MineInfoReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so thirdPartyInfo is set and the receiver is listening when
        // the superclass initializes.
        bindAndRegisterReceiver(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_mine_information);
    }

    private void bindAndRegisterReceiver(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadThirdPartyInfo();
        receiverFilter.addAction("com.iflytek.ggread.action.LOGIN_SUCCESS");
        // Only intents sent through LocalBroadcastManager in this process reach this receiver;
        // system-wide broadcasts do not.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, receiverFilter);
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
        avatarView = (SimpleDraweeView)hasviews.findViewById(R.id.avatar_cover_iv);
        personalityEdit = (EditText)hasviews.findViewById(R.id.personality_edit);
        nicknameEdit = (EditText)hasviews.findViewById(R.id.nickname);
        genderLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_sex);
        genderText = (TextView)hasviews.findViewById(R.id.sex);
        birthdayLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_birthday);
        birthdayText = (TextView)hasviews.findViewById(R.id.birthday);
        areaLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_area);
        areaText = (TextView)hasviews.findViewById(R.id.area);
        // Each listener is attached only if its view was found; nicknameEdit and personalityEdit
        // get no listener here.
        if (avatarView != null)
        {
            avatarView.setOnClickListener(new AvatarDialogClickListener(this));
        }
        if (genderLayout != null)
        {
            genderLayout.setOnClickListener(new GenderDialogClickListener(this));
        }
        if (birthdayLayout != null)
        {
            birthdayLayout.setOnClickListener(new BirthdayPickerClickListener(this));
        }
        if (areaLayout != null)
        {
            areaLayout.setOnClickListener(new AreaPickerClickListener(this));
        }
        // initView runs after every field is assigned and the listeners are set.
        initView();
    }

    private void loadThirdPartyInfo()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras or the "thirdPartyInfo" key, thirdPartyInfo keeps its previous value; the
        // cast throws if another Parcelable type is stored there.
        if (bundle != null && bundle.containsKey("thirdPartyInfo"))
        {
            thirdPartyInfo = (ThirdPartyInfo)bundle.getParcelable("thirdPartyInfo");
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Re-reading after super.setIntent makes getIntent return the new intent.
        loadThirdPartyInfo();
    }

    @Override
    public void onDestroy()
    {
        // Unregistering before super.onDestroy stops login broadcasts from reaching this activity
        // while it is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The superclass sees every result first; only codes 10, 11 and 12 are handled here, and
        // any other code goes to default and is ignored at this level.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 10:
                // The camera handler gets only the result code, not the data intent.
                onCameraResult(resultCode);
                break;
            case 11:
                onGalleryResult(resultCode, data);
                break;
            case 12:
                onAvatarCropResult(resultCode, data);
                break;
            default:
                break;
        }
    }
}
