/*
 * Extends FeedbackActivity by reading an optional "content" string from the intent into hintText.
 * After the layout is set, it binds the content edit text, the contact edit text and the character
 * counter text. The extra is read before the superclass onCreate. setContentView then fires the
 * notifier, so onViewChanged assigns the three views and calls initViews. setIntent reads the
 * extra again when the intent is replaced.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedBackActivity_ extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so hintText is already set when the superclass initializes.
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_feedback);
    }

    private void bindInjections(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This call only copies the "content" extra into hintText; it attaches no listeners.
        setupListeners();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The notifier fires after inflation, so onViewChanged finds the views in the new content.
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
        contentEditText = (EditText)hasviews.findViewById(R.id.edt_content);
        contactEditText = (EditText)hasviews.findViewById(R.id.feedback_edt_contact);
        counterText = (TextView)hasviews.findViewById(R.id.tv_input_text_num);
        // initViews runs after the three fields are assigned; a field is null if the layout has no
        // view with that id.
        initViews();
    }

    private void setupListeners()
    {
        Bundle bundle = getIntent().getExtras();
        // If the extras or the key are missing, hintText keeps its previous value.
        if (bundle != null && bundle.containsKey("content"))
        {
            hintText = bundle.getString("content");
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Re-reading after super.setIntent makes getIntent return the new intent inside
        // setupListeners.
        setupListeners();
    }
}
