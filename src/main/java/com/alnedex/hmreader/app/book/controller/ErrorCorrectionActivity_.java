/*
 * Generated subclass that binds ErrorCorrectionActivity's views and intent extras. During
 * onCreate, a private OnViewChangedNotifier temporarily replaces the global one, so the listener
 * registration in initBindings goes to this instance's helper. Every setContentView overload then
 * calls notifyViewChanged, which leads to onViewChanged, where the view fields are looked up and
 * the list listener is attached. The extras are read before super.onCreate runs, and again
 * whenever setIntent supplies a new Intent.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorCorrectionActivity_ extends ErrorCorrectionActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so registrations made by other
    // activities are not routed to this helper.
    OnViewChangedNotifier previous = OnViewChangedNotifier
        .replaceNotifier(helper);
    initBindings(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
    // The layout is set only after the notifier is restored; the helper still holds this listener,
    // so view binding happens here.
    setContentView(R.layout.activity_error_correction);
  }

  private void initBindings(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    helper.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    helper.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    helper.notifyViewChanged((HasViews) this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for any id missing from the layout, so each field may stay null.
    scrollView = (ScrollView) hasViews.findViewById(R.id.content);
    typeListView = (NoScrollListView) hasViews.findViewById(android.R.id.list);
    submitButton = (Button) hasViews.findViewById(R.id.btn_send);
    descriptionEdit = (EditText) hasViews.findViewById(R.id.edt_content);
    contactEdit = (EditText) hasViews.findViewById(R.id.feedback_edt_contact);
    countText = (TextView) hasViews.findViewById(R.id.tv_input_text_num);
    if (typeListView != null) {
      // The item listener is attached only when the list view exists in the layout.
      typeListView.setOnItemClickListener(new ErrorCorrectionItemListener(this));
    }
    // This runs after all view fields are assigned, so the restore step can use them.
    restoreFeedbackState();
  }

  private void loadExtras() {
    // Each field is overwritten only when its key is present, so a missing key keeps the field's
    // current value rather than resetting it.
    Bundle bundleExtra = getIntent().getExtras();
    if (bundleExtra != null) {
      if (bundleExtra.containsKey("type")) {
        feedbackType = bundleExtra.getInt("type");
      }
      if (bundleExtra.containsKey("contentId")) {
        contentId = bundleExtra.getString("contentId");
      }
      if (bundleExtra.containsKey("chapterId")) {
        chapterId = bundleExtra.getString("chapterId");
      }
      if (bundleExtra.containsKey("chapterName")) {
        chapterName = bundleExtra.getString("chapterName");
      }
      if (bundleExtra.containsKey("errorLocation")) {
        errorLocation = bundleExtra.getInt("errorLocation");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // The new Intent's extras are re-read so the fields match the latest Intent.
    loadExtras();
  }
}
