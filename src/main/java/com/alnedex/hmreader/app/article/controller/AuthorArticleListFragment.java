/*
 * Lists an author's articles in a non-scrolling list and reports how many arrived. newInstance
 * returns the generated subclass, which injects authorId from the arguments and calls loadArticles
 * once the views are bound. The presenter answers through onArticles, which fills the adapter and
 * broadcasts the count locally under articleNum, the extra that ArticleNumReceiver reads. onResume
 * redraws the adapter's rows when the fragment comes back.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.AuthorArticleAdapter;
import com.alnedex.hmreader.app.article.callback.ArticleListListener;
import com.alnedex.hmreader.app.article.presenter.AuthorArticlesPresenter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class AuthorArticleListFragment extends BaseFragment implements ArticleListListener {
    AuthorArticlesPresenter presenter;
    NoScrollListView listView;
    AuthorArticleAdapter adapter;
    /**
     * Set from the authorId argument by the generated subclass before loading. It stays null if
     * that argument is absent.
     */
    String authorId;

    private final String firstPage = "1";



    // Called by the generated subclass once the views are bound.
    void loadArticles() {
        // Creates a new presenter on each call and requests page "1", passing "10" as the
        // remaining argument.
        presenter = new AuthorArticlesPresenter(this);
        presenter.loadAuthorArticles(authorId,firstPage,"10");
    }


    public void showArticles(List<Article> articles) {
        // A null list is ignored. A null listView, which is what the generated subclass leaves
        // after onDestroyView, drops the result so that a late reply never touches a destroyed
        // view.
        if (articles != null) {
            if (this.listView == null) {
                return;
            }
            adapter = new AuthorArticleAdapter(getContext(), articles, R.layout.author_article_list_item);
            listView.setAdapter(adapter);


            // The count sent is articles.size() for this reply, so an empty list sends 0.
            Intent intent = new Intent("com.iflytek.ggread.action_AUTHOR_ARTICLE_NUM_CALLBACK");
            intent.putExtra("articleNum", articles.size());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }


    @Override
    public void onResume() {
        // Redraws the existing rows on return without asking the presenter to reload.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onArticles(ArrayList<Article> articles) {
        showArticles(articles);
    }

    @Override
    public void onError(IflyException e) {
    }

    public static AuthorArticleListFragment newInstance(String authorid) {
        // Returns the generated subclass so that argument injection and view binding take place.
        // The author id travels in the arguments bundle under the key authorId.
        AuthorArticleListFragment fragment = new AuthorArticleListFragmentGenerated();
        Bundle args = new Bundle();
        args.putString("authorId",authorid);
        fragment.setArguments(args);
        return fragment;
    }

}
