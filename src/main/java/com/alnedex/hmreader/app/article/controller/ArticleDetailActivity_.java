/*
 * Sets up the article detail screen. Before the superclass's onCreate runs, it copies the article,
 * the article list and the article id from the launching intent into inherited fields. It then
 * inflates the layout, and that setContentView call fires injector_, so onViewChanged binds two
 * icons, attaches four click listeners and calls setupContent. Unlike the other screens here, it
 * registers no broadcast receivers.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleDetailActivity_ extends ArticleController implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity while the superclass is created.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector_);
        // This runs while injector_ is current, so the listener registration attaches to it. It
        // also fills the article fields before super.onCreate, so the superclass sees the intent's
        // values.
        setUpInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        setContentView(R.layout.activity_article_detail);
    }

    private void setUpInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArticleExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup yields null when the layout lacks the id; the field takes that null and the
        // matching listener is skipped below.
        leftIcon = ((ImageView) finder.findViewById(R.id.btn_share));
        collectIcon = ((ImageView) finder.findViewById(R.id.btn_collect));
        View view_btn_listen = finder.findViewById(R.id.btn_listen);
        View view_btn_back = finder.findViewById(R.id.btn_back);
        if (view_btn_listen != null) {
            view_btn_listen.setOnClickListener(new ArticleDetailPlayListClickListener(this));
        }
        if (view_btn_back != null) {
            view_btn_back.setOnClickListener(new ArticleDetailCloseClickListener(this));
        }
        if (leftIcon != null) {
            leftIcon.setOnClickListener(new ArticleDetailMenuClickListener(this));
        }
        if (collectIcon != null) {
            collectIcon.setOnClickListener(new ArticleDetailCollectClickListener(this));
        }
        // Runs after every field and listener is in place, and again on any later setContentView
        // call.
        setupContent();
    }

    private void readArticleExtras() {
        Bundle extras = getIntent().getExtras();
        // Each key is checked on its own. For example, an intent carrying only articleId updates
        // articleId and leaves article and articles unchanged.
        if (extras != null) {
            if (extras.containsKey("article")) {
                article = (Article) extras.getParcelable("article");
            }
            if (extras.containsKey("articles")) {
                articles = extras.getParcelableArrayList("articles");
            }
            if (extras.containsKey("articleId")) {
                articleId = extras.getString("articleId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent after the superclass has stored it; keys missing
        // from that intent leave their fields as they were.
        super.setIntent(newIntent);
        readArticleExtras();
    }
}
