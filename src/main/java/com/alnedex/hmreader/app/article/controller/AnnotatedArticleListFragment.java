/*
 * Binds ArticleListFragment to its layout and to three broadcast receivers through the
 * androidannotations view-change notifier. onCreate fills the intent filters and ties each
 * receiver to its filter, and onDestroy undoes that. onCreateView inflates or reuses the layout,
 * and onViewCreated fires onViewChanged. That method looks up the list and refresh views, attaches
 * the row click listener and calls setupList. View references are dropped in onDestroyView.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedArticleListFragment extends ArticleListFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final IntentFilter refreshFilter_ = new IntentFilter();

  private final BroadcastReceiver refreshReceiver_ = new ArticleListRefreshReceiver(this);

  private final IntentFilter stateFilter_ = new IntentFilter();

  private final BroadcastReceiver stateReceiver_ = new ArticleListChangeReceiver(this);

  private final IntentFilter nextFilter_ = new IntentFilter();

  private final BroadcastReceiver nextReceiver_ = new ArticleSelectReceiver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is swapped in so that registerActions adds this listener to it,
    // and the previous notifier is restored at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerActions(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The filters already carry their actions at this point because registerActions ran above.
    android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver_, refreshFilter_);
    android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stateReceiver_, stateFilter_);
    android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(nextReceiver_, nextFilter_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Before onCreateView or after onDestroyView there is no content view, so lookups return null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
    // Uses the parent's view when it supplies one and inflates fragment_article_list otherwise.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_article_list, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The references are cleared with the view and set again by onViewChanged when a new view is
    // created.
    contentView_ = null;
    listView = null;
    refreshLayout = null;
  }

  private void registerActions(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    // Refresh actions reach refreshList, state-changed and next-article reach reloadList, and
    // NEXT_ARTICLE reaches clearSelection, each through its receiver.
    refreshFilter_.addAction("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
    stateFilter_.addAction("action.state.changed");
    stateFilter_.addAction("action.next.article");
    nextFilter_.addAction("com.alnedex.hmread.NEXT_ARTICLE");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on the listeners held by this fragment's notifier, which is this
    // fragment itself.
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // setupList is called after both lookups because it configures both views.
    listView = ((AutoLoadMoreListView) hasViews.findViewById(R.id.article_list));
    refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout));
    if (listView != null) {
      listView.setOnItemClickListener(new ArticleListItemClickListener(this));
    }
    setupList();
  }

  @Override
  public void onDestroy() {
    // The receivers are released before super.onDestroy, mirroring their setup in onCreate.
    android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver_);
    android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stateReceiver_);
    android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(nextReceiver_);
    super.onDestroy();
  }
}
