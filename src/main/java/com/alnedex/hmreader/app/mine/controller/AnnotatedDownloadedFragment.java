/*
 * Extends the downloaded-list fragment with view binding through the AndroidAnnotations notifier
 * API. During onCreate it installs its own notifier, registers itself as the listener and reads
 * the record argument. Once the view exists, onViewCreated fires the notifier, so onViewChanged
 * looks up the bars and buttons, attaches click listeners and hides the bars. findViewById
 * resolves against the view kept from onCreateView, and onDestroyView drops every view reference.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedDownloadedFragment extends DownloadedFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in bindAnnotations goes to whichever notifier is current, so
        // this one is swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the null checks in
        // onViewChanged rely on this.
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Falls back to the shared download layout when the superclass supplies no view.
            contentView = inflater.inflate(R.layout.fragment_download, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        clearEditBar = null;
        deleteBar = null;
        deleteButton = null;
        selectAllButton = null;
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets record early, before any query needs its outer id and type.
        loadRecordArgument();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has registered its content observer; this call is what binds
        // the views the menu handlers use.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        clearEditBar = hasViews.findViewById(R.id.bar_clear_edit);
        deleteBar = hasViews.findViewById(R.id.bar_delete);
        deleteButton = ((TextView) hasViews.findViewById(R.id.btn_delete));
        selectAllButton = ((TextView) hasViews.findViewById(R.id.btn_select_all));
        {
            View view = hasViews.findViewById(R.id.btn_clear);
            if (view != null) {
                view.setOnClickListener(new ClearClickListener(this));
            }
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
        // The bars start hidden; the edit menu item later shows the delete bar.
        hideBars();
    }

    private void loadRecordArgument() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("record")) {
                record = ((AudioDownloadRecord) args.getParcelable("record"));
            }
        }
    }
}
