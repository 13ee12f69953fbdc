/*
 * Wires TextCatalogFragment to its views and arguments. onCreate reads the book and site id from
 * the arguments, and onCreateView inflates the catalog layout when the superclass supplies no
 * view. onViewCreated then notifies onViewChanged, which finds the list, attaches the tap handler
 * and starts loadChapters. The notifier swap in onCreate makes this fragment's own notifier
 * current while it registers itself, then restores the previous one.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TextCatalogFragmentInjected extends TextCatalogFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside injectAndLoad must happen while this fragment's notifier is current,
        // otherwise onViewChanged would be attached to another notifier and loading would never
        // start.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAndLoad(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before the view exists, or after it is destroyed, lookups return null instead of
        // failing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_text_catalog, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing listView makes refreshList and scrollToCurrentChapter skip their work while no
        // view exists.
        listView = null;
    }

    private void injectAndLoad(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list is found under android.R.id.list in the layout. Chapters are reloaded each time
        // the view is recreated, even if chapters already holds data.
        listView = (ListView) hasViews.findViewById(android.R.id.list);
        if (listView != null) {
            listView.setOnItemClickListener(new TextCatalogItemClickListener(this));
        }
        loadChapters();
    }

    private void injectFragmentArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // These keys must match the ones newInstance writes. A missing key leaves the field
            // unchanged.
            if (args_.containsKey("book")) {
                book = ((Book) args_.getParcelable("book"));
            }
            if (args_.containsKey("siteid")) {
                siteId = args_.getString("siteid");
            }
        }
    }
}
