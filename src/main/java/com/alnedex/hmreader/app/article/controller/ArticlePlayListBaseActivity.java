/*
 * Shows the current playlist over a blurred cover of the current article, sliding in from the
 * bottom and out the same way. start passes the article and the list, and setupContent binds them
 * to the views. Choosing a row starts the player on that article and closes the playlist.
 * updateArticle and refreshAdapter let broadcasts keep the cover and rows in step with playback.
 */
package com.alnedex.hmreader.app.article.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.AudioCatalogAdapter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;

import java.util.ArrayList;

public class ArticlePlayListBaseActivity extends BaseActivity {

    ListView playList;

    SimpleDraweeView coverView;

    Article article;

    ArrayList<Article> articles;

    private AudioCatalogAdapter adapter;

    /**
     * The slide-in animation is applied only when the caller is an Activity, since
     * overridePendingTransition exists only there.
     */
    public static void start(Context context, Article article, ArrayList<Article> articles, Bundle extras) {
        Intent intent = new Intent(context, ArticlePlayListActivity_.class);
        intent.putExtra("article", article);
        intent.putExtra("articles", articles);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.enter_from_bottom_anim, R.anim.activity_none);
        }
    }

    /**
     * Expects article and articles to be set, since both are used without null checks; the title
     * is filled with the list size, for example 12 for twelve articles.
     */
    void setupContent() {
        applyTransparentToolbar();
        BlurredImageLoader.loadBlurredImage(this, article.absoluteCoverUrl(), coverView, 25);
        adapter = new AudioCatalogAdapter(this, articles);
        playList.setAdapter(adapter);
        setTitleText(getString(R.string.article_play_list, articles.size()));
        setNavigationIcon(R.drawable.ic_action_close_white_normal);
    }

    /**
     * The toolbar home button also closes with the slide-out animation, and the default handling
     * still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closePlayList();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every exit goes through here, so the slide-down animation plays after finish.
     */
    public void closePlayList() {
        finish();
        overridePendingTransition(R.anim.activity_none, R.anim.exit_to_bottom_anim);
    }

    @Override
    public void onBackPressed() {
        closePlayList();
    }

    /**
     * Starts the player with the full list, then closes this screen.
     */
    void playArticle(Article article) {
        ArticlePlayerActivity.start(this, article, articles, getLogExtras());
        closePlayList();
    }

    /**
     * Stores the new current article, redraws the rows and reloads the blurred cover; article must
     * be non-null because its cover url is read.
     */
    void updateArticle(Article article) {
        this.article = article;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BlurredImageLoader.loadBlurredImage(this, article.absoluteCoverUrl(), coverView, 25);
    }

    void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
