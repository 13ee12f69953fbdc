/*
 * Shows one article in a browser fragment and lets the user share it, collect it or switch to the
 * player. Callers enter through the static start methods, which pass either an Article with its
 * list or only an id. setupContent records the list as the playlist and calls showArticle. That
 * method either renders the article at once or, given only an id, asks ArticleDetailPresenter to
 * fetch it, with the result coming back through onArticle. The collect icon and the CollectManager
 * store are kept in step by the action callbacks onAttach and onDetach.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.callback.ArticleActions;
import com.alnedex.hmreader.app.article.callback.ArticleDetailListener;
import com.alnedex.hmreader.app.article.presenter.ArticleActionPresenter;
import com.alnedex.hmreader.app.article.presenter.ArticleDetailPresenter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.base.MainActivity;
import com.alnedex.hmreader.common.config.ConfigFlags;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.timer2.TimerManager;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;
import com.alnedex.hmreader.app.mine.data.CollectManager;

import java.util.ArrayList;

public class ArticleController extends BaseActivity implements ArticleDetailListener, ArticleActions {

    ImageView leftIcon;

    ImageView collectIcon;

    /**
     * The article on screen; null when the activity was opened by id, until onArticle supplies it.
     */
    Article article;

    /**
     * Optional surrounding list; when non-empty it becomes the saved playlist and is handed on to
     * the player.
     */
    ArrayList<Article> articles;

    /**
     * Used only when article is null, to fetch the article through loader.
     */
    String articleId;

    ArticleDetailPresenter loader;
    /**
     * Created in setupContent; showArticle, toggleCollect and the collect callbacks all read it,
     * so setupContent must run before any of them.
     */
    CollectManager collectionStore;


    public static void start(Context context, Article article, ArrayList<Article> articles) {
        startWithBundle(context, article, articles, null);
    }

    /**
     * The extras bundle is merged after article and articles, so a key named article or articles
     * inside it overrides those values.
     */
    public static void startWithBundle(Context context, Article article, ArrayList<Article> articles, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtra("article", article);
        intent.putExtra("articles", articles);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(context, ArticleDetailActivity_.class);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen with only an id; because the article extra is absent, showArticle
     * then loads the article by this id.
     */
    public static void startById(Context context, String articleId) {
        Intent intent = new Intent();
        intent.putExtra("articleId", articleId);
        intent.setClass(context, ArticleDetailActivity_.class);
        context.startActivity(intent);
    }

    /**
     * Starts by an action string built from the package name plus ARTICLE_DETAIL rather than by
     * class; the new-task flag allows calling it from a context that is not an activity.
     */
    public static void startFromAction(Context context, String id) {
        Intent intent = new Intent(HMApp.getInstance().getPackageName() + ".ARTICLE_DETAIL");
        intent.putExtra("articleId", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Order matters: collectionStore must exist before showArticle reads it.
     */
    public void setupContent() {
        if (ConfigFlags.legacyFlag) {
            // 播放中的文章可能需要先停下来再阅读
            Intent intent = new Intent("com.alnedex.hmread.PLAY_PAUSE");
            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        collectionStore = new CollectManager();
        showArticle(article);
        TimerManager.getInstance().reset();

        // A null or empty list leaves the previously saved playlist in place.
        if (articles != null && articles.size() > 0) {
            ArticlePlaylistManager.getInstance().savePlaylist(articles);
        }
    }

    /**
     * With an article, it builds a BrowserFragment from the title and HTML url and places it under
     * R.id.fragment. It then records the browse and picks the collect icon by whether
     * CollectManager has an entry for the id. Finally it saves the article as the current playlist
     * item. With null, it falls back to loading by articleId, and if that is empty too nothing is
     * shown.
     */
    public void showArticle(Article article) {
        if (article != null) {
            BrowserFragment browserFragment = BrowserFragment.newInstance(article.getTitle(), article.absoluteHtmlUrl(), getLogExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, browserFragment).commitAllowingStateLoss();

            new BrowseHistoryManager().recordArticleBrowse(article);
            if (collectionStore.findCollect(article.getArticleId()) != null) {
                collectIcon.setImageResource(R.drawable.btn_collect_small);
            } else {
                collectIcon.setImageResource(R.drawable.btn_uncollect_small);
            }
            ArticlePlaylistManager.getInstance().saveArticle(article);
        } else if (!TextUtils.isEmpty(articleId)) {
            // The presenter answers through onArticle, which stores the result and re-enters
            // showArticle with a non-null article.
            loader = new ArticleDetailPresenter(this);
            loader.loadDetail(articleId);
        }
    }

    /**
     * Runs on every pause, so the recent-article record and MainActivity.needsRefresh are refreshed
     * even when the user only switches away; article is still null here if loading by id never
     * delivered one.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //save recent article
        LastOperateRecord.getInstance().saveArticle(article);
        MainActivity.needsRefresh = true;
    }

    void showMenu() {
        if (article != null) {
            new ArticleShareDialog(this, article).show();
        }
    }

    /**
     * Falls back to the first list entry when no article is set, and wraps a lone article into a
     * one-item list. For example, with article null and three articles it plays articles[0] from
     * that list of three. The detail screen finishes after starting the player.
     */
    public void openPlayer() {
        if (article != null || (articles != null)) {
            if (article == null && articles.size() > 0) {
                article = articles.get(0);
            }
            if (article != null) {
                if (articles == null) {
                    articles = new ArrayList<>();
                    articles.add(article);
                }
            }
            ArticlePlayerActivity.start(this, article, articles, getLogExtras());
            finish();
        }
    }

    void close() {
        finish();
    }

    /**
     * Reads the current state from CollectManager: an already collected article goes to
     * ArticleActionPresenter.like, an uncollected one to favorite. The outcome comes back through
     * the ArticleActions callbacks below.
     */
    void toggleCollect() {
        if (article != null) {
            if (collectionStore.findCollect(article.getArticleId()) != null) {
                new ArticleActionPresenter(this).like(article.getArticleId());
            } else {
                new ArticleActionPresenter(this).favorite(article.getArticleId());
            }
        }
    }

    /**
     * Result of ArticleDetailPresenter.loadDetail; storing it first lets showMenu, toggleCollect
     * and openPlayer use it.
     */
    @Override
    public void onArticle(Article article) {
        this.article = article;
        showArticle(article);
    }

    @Override
    public void onError(IflyException e) {

    }

    /**
     * Collect succeeded: the toast, icon and local store are all updated, so the next
     * toggleCollect sees the article as collected.
     */
    @Override
    public void onAttach() {
        showToastResource(R.string.collect_success);
        collectIcon.setImageResource(R.drawable.btn_collect_small_normal);
        collectionStore.addCollect(article);
    }

    /**
     * Cancel succeeded: the icon is reversed and the article removed, so the next toggle collects
     * it again.
     */
    @Override
    public void onDetach() {
        showToastResource(R.string.cancle_collect_success);
        collectIcon.setImageResource(R.drawable.btn_uncollect_small_normal);
        collectionStore.toggleCollect(article);
    }

    /**
     * Collect failed; icon and store are left unchanged.
     */
    @Override
    public void onRefresh() {
        showToastResource(R.string.collect_failure);
    }

    /**
     * Cancel failed; icon and store stay as they were.
     */
    @Override
    public void onRetry() {
        showToastResource(R.string.cancle_collect_failure);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
