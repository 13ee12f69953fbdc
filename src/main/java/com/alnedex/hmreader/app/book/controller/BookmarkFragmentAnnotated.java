/*
 * Subclass that connects BookmarkFragment to the AndroidAnnotations view callbacks. During
 * onCreate it installs its own notifier, registers itself and reads the book argument. Once
 * onViewCreated runs, the notifier calls onViewChanged, which looks up the list and empty views,
 * attaches the row click listener and starts loadBookmarks. onDestroyView clears the view
 * references so they are looked up again for the next view.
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

public final class BookmarkFragmentAnnotated extends BookmarkFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in only around init, so that the registration inside
        // init attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Views are found under the root kept from onCreateView; before that view exists, or after
        // onDestroyView, the result is null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if it built one, otherwise inflates the bookmark layout without
        // attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        listView = null;
        emptyView = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after the view hierarchy exists, so the lookups in it can find
        // the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        emptyView = hasViews.findViewById(android.R.id.empty);
        // If the layout has no list id, the click listener is skipped but bookmarks are still
        // loaded.
        if (listView != null) {
            listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        }
        loadBookmarks();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // The book field stays null when there are no arguments or no book key.
            if (args_.containsKey("book")) {
                book = ((Book) args_.getParcelable("book"));
            }
        }
    }
}
