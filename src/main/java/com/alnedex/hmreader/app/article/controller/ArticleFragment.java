package com.alnedex.hmreader.app.article.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseFragment;

/**
 * The article tab of MainActivity (tab 3): hosts the article list (ArticleListFragment, built as
 * AnnotatedArticleListFragment) in its container.
 */
public class ArticleFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new ArticleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.article_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.article_container, ArticleListFragment.newInstance())
                    .commit();
        }
    }

    /** MainActivity hides and shows the tabs; the list refreshes its rows when shown again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Fragment list = getChildFragmentManager().findFragmentById(R.id.article_container);
        if (list != null) {
            list.onHiddenChanged(hidden);
        }
    }
}
