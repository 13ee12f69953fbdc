/*
 * Looks up and binds BookstoreFragment's views from the fragment_bookstore layout. onCreate
 * registers this object with its own OnViewChangedNotifier. onCreateView inflates the layout if
 * the superclass returns none, and onViewCreated fires the notifier. onViewChanged then finds the
 * views, wires the search click and calls setupViews. onDestroyView clears the root and view
 * fields, so later lookups return null and the old views are not held.
 */
package com.alnedex.hmreader.app.bookstore.channel;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookstoreFragmentBinder extends BookstoreFragment implements HasViews, OnViewChangedListener {
    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is made current only around init_, so
        // registerOnViewChangedListener adds this fragment to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the saved root; before onCreateView or after onDestroyView they
        // return null.
        return (rootView_ == null ? null : rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_bookstore, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        tabLayout = null;
        viewPager = null;
        toolbar = null;
        logoView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing view comes back as null. The search click is wired only when the search view
        // exists, and setupViews runs last because it needs viewPager.
        tabLayout = ((TabLayout) hasViews.findViewById(android.R.id.tabs));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        logoView = ((SimpleDraweeView) hasViews.findViewById(R.id.image));
        View view_search = hasViews.findViewById(R.id.search);
        if (view_search != null) {
            view_search.setOnClickListener(new SearchClickListener(this));
        }
        setupViews();
    }
}
