/*
 * Completes AnchorActivity by supplying its audio service, intent extras, view references and
 * listeners, and by tracking system volume broadcasts. init_ runs before the parent's onCreate, so
 * audioManager, book and article are already set when it runs. setContentView then fires the
 * view-changed notifier, which calls onViewChanged to bind views and finally initView. The volume
 * receiver is registered in init_ and unregistered in onDestroy.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnchorActivity_ extends AnchorActivity implements HasViews, OnViewChangedListener {
	/**
	 * Each setContentView override fires this notifier, so onViewChanged runs after every layout
	 * change.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final IntentFilter volumeChangedFilter = new IntentFilter();
	private final BroadcastReceiver volumeReceiver = new AnchorVolumeChangedReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While init_ and the parent's onCreate run, this notifier is the static current one, so
		// listener registrations made then attach here; the previous notifier is restored right
		// after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the notifier swap is undone, but the override still fires this instance's own
		// notifier.
		setContentView(R.layout.activity_anchor);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		audioManager = ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
		loadArguments();
		// This is a system broadcast, so it is registered through Context.registerReceiver;
		// LocalBroadcastManager never delivers it.
		volumeChangedFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(volumeReceiver, volumeChangedFilter);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		volumeSeekBar = ((SeekBar) hasViews.findViewById(R.id.volume_seekBar));
		speedSeekBar = ((SeekBar) hasViews.findViewById(R.id.speed_seekBar));
		backgroundView = ((SimpleDraweeView) hasViews.findViewById(R.id.background));
		anchorLayout = ((LinearLayout) hasViews.findViewById(R.id.anchor_layout));
		speedRateText = ((TextView) hasViews.findViewById(R.id.speed_rate));
		View view_btnBack = hasViews.findViewById(R.id.btn_back);
		// Listeners are attached only to views the layout contains; a missing id leaves the field
		// null without failing.
		if (view_btnBack != null) {
			view_btnBack.setOnClickListener(new AnchorBackClickListener(this));
		}
		if (volumeSeekBar != null) {
			volumeSeekBar.setOnSeekBarChangeListener(new AnchorVolumeSeekBarListener(this));
		}
		if (speedSeekBar != null) {
			speedSeekBar.setOnSeekBarChangeListener(new AnchorSpeedSeekBarListener(this));
		}
		initView();
	}

	private void loadArguments() {
		Bundle extras_ = this.getIntent().getExtras();
		if (extras_ != null) {
			// A field is overwritten only when its key is present; with no extras, both keep their
			// prior values.
			if (extras_.containsKey("book")) {
				book = ((Book) extras_.getParcelable("book"));
			}
			if (extras_.containsKey("article")) {
				article = ((Article) extras_.getParcelable("article"));
			}
		}
	}

	@Override
	public void setIntent(Intent intent) {
		super.setIntent(intent);
		// Re-reads extras so book and article follow the replacement intent.
		loadArguments();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(volumeReceiver);
		super.onDestroy();
	}

}
