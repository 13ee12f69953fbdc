/*
 * Binds the recommendation fragment's views with the AndroidAnnotations notifier and reads its
 * arguments. onCreate registers the view listener and copies the keyword argument. onCreateView
 * inflates fragment_recommend_listen_book when the parent returns no view. onViewCreated triggers
 * onViewChanged, which finds the list and refresh layout, sets the item click listener and calls
 * initViews, so each new view reloads from page 1.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendListenBookFragmentInjected extends RecommendListenBookFragment
    implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around registration and the parent's onCreate, then
    // restored, so the registration targets this fragment's own notifier.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    this.initializeFromArguments(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public View findViewById(int id) {
    // Returns null outside the span between onCreateView and onDestroyView.
    if (contentView_ == null) return null;
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater_, ViewGroup viewGroup_, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(layoutInflater_, viewGroup_, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = layoutInflater_.inflate(R.layout.fragment_recommend_listen_book, viewGroup_, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Views are dropped with the hierarchy; onRefreshFinish, onLoadMoreFinish and onNoMoreData
    // check these fields for null.
    this.contentView_ = null;
    this.bookListView = null;
    this.swipeRefreshLayout = null;
  }

  private void initializeFromArguments(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both ids must exist in the layout, because initViews uses swipeRefreshLayout and
    // bookListView without null checks.
    bookListView = ((AutoLoadMoreListView) hasViews.findViewById(R.id.book_list));
    swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout));
    if (bookListView != null) {
      ((AutoLoadMoreListView)bookListView).setOnItemClickListener(new RecommendListenItemClickListener(this));
    }
    initViews();
  }

  private void injectFragmentArguments() {
    Bundle args = getArguments();
    // Without arguments or a keyword key, keyword stays null.
    if (args != null) {
      if (args.containsKey("keyword")) {
        keyword = args.getString("keyword");
      }
    }
  }
}
