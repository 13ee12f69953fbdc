/*
 * Adds view binding and argument injection to AuthorArticleListFragment through the
 * AndroidAnnotations notifier API. During onCreate it registers itself on its own notifier and
 * copies authorId from the arguments. Once the view exists, it notifies that notifier, which calls
 * onViewChanged to look up the list and start loading. onDestroyView clears the cached root and
 * list, so later lookups return null.
 */
package com.alnedex.hmreader.app.article.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthorArticleListFragmentGenerated extends AuthorArticleListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_  = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only while init_ runs, so the registration inside init_
        // lands on it. The previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class creates no view, the author article list layout is inflated without
        // attaching it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_author_article_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing listView makes showArticles skip any result that arrives after the view is
        // gone.
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so onViewChanged can find the list in it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Loading starts only after the list reference is bound. This runs each time the view is
        // created, so each recreated view triggers a new request.
        listView = ((NoScrollListView)hasViews.findViewById(R.id.article_list));
        {
            this.loadArticles();
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments or a missing key leave authorId unchanged, which is null on a fresh
        // instance.
        if (args_!= null) {
            if (args_.containsKey("authorId")) {
                authorId = args_.getString("authorId");
            }
        }
    }

}
