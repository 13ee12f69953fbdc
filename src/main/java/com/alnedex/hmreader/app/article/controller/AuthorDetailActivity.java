/*
 * Author profile screen that asks an AuthorPresenter for an author, fills a collapsing header from
 * the result and shows the author's content in one or two tabbed pages. initViews starts the load,
 * builds the pager and attaches an AppBarOffsetListener that reads and writes appBarState and
 * collapsedTitleLayout here. onAuthor caches the Author for refreshHeader and the share dialog.
 * FeatureConfig.isAuthorShowArticle decides the page count, whether tabs show and whether the
 * count setters do anything.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.callback.AuthorView;
import com.alnedex.hmreader.app.article.presenter.AuthorPresenter;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;
import com.alnedex.hmreader.common.widget.ArticleViewPager;

import java.util.ArrayList;
import java.util.List;

public class AuthorDetailActivity extends BaseActivity implements AuthorView {

    /**
     * Header position as tracked by AppBarOffsetListener: fully open, fully closed, or anywhere
     * between.
     */
    enum AppBarState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    ImageView playButton;
    AppBarLayout appBarLayout;
    SimpleDraweeView backgroundView, avatarView;
    CollapsingToolbarLayout collapsingToolbar;
    TextView nameText, viewsText, summaryText;
    TabLayout tabLayout;
    ArticleViewPager viewPager;
    RelativeLayout collapsedTitleLayout;

    /**
     * Starts as null, so the first offset callback always counts as a transition and sets the
     * title layout's visibility.
     */
    AppBarState appBarState;

    String authorId;
    TabPagerAdapter pagerAdapter;
    AuthorPresenter presenter;
    Author author;

    private List<android.support.v4.app.Fragment> fragments = new ArrayList<>();

    public static void launch(Context context, String authorId) {
        launchWithExtras(context, authorId, null);
    }

    /**
     * Starts ArticleAuthorDetailActivity_ rather than this class. The extra Bundle is merged after
     * authorId is put, so an "authorId" key inside it replaces the parameter.
     */
    public static void launchWithExtras(Context context, String authorId, Bundle extra) {
        Intent intent = new Intent();
        intent.setClass(context, ArticleAuthorDetailActivity_.class);
        intent.putExtra("authorId", authorId);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }

    public void initViews() {
        playButton.setVisibility(FeatureConfig.isShowShare() ? View.VISIBLE : View.GONE);
        // The presenter has to exist before loadAuthor here and before btn_retry, which reuses it.
        presenter = new AuthorPresenter(this);
        presenter.loadAuthor(authorId);
        setupPager();
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    public void btn_back() {
        finish();
    }

    /**
     * Passes the cached author, which stays null until onAuthor has run at least once.
     */
    public void btn_share() {
        AuthorShareDialog authorShareDialog = new AuthorShareDialog(this, author);
        authorShareDialog.show();
    }

    public void btn_retry() {
        presenter.loadAuthor(authorId);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onAuthor(Author author) {
        // Cached before refreshHeader, which reads the field rather than the parameter.
        this.author = author;
        refreshHeader();
        // Only an exactly empty icon URL uses the fallback; a null URL does not equal "" and takes
        // the first branch.
        if (!"".equals(author.getIconUrl())) {
            BlurredImageLoader.loadBlurredImage(this, author.absoluteIconUrl(), backgroundView, 25);
        } else {
            Uri uri = Uri.parse("res://" + this.getPackageName() + "/2130837601");
            String path = uri.toString();
            BlurredImageLoader.loadBlurredImage(this, path, backgroundView, 25);
        }
    }

    public void setupPager() {
        // Keeps one neighbouring page in memory, so with two tabs both fragments stay alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With a single page the tab strip is hidden rather than linked, which is why
        // setArticleCount and setBookCount check the same flag.
        if (FeatureConfig.isAuthorShowArticle()) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each text view is set only when its value is non-empty and not the literal text "null", so
     * missing data leaves whatever the layout already shows. The avatar uses the same empty-URL
     * fallback as the blurred background in onAuthor.
     */
    public void refreshHeader() {
        if (author != null) {
            if (author != null && !TextUtils.isEmpty(author.getName()) && !"null".equals(author.getName())) {
                collapsingToolbar.setTitle(author.getName());
                collapsingToolbar.setExpandedTitleColor(Color.WHITE);
                collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
            }

            if (!"".equals(author.getIconUrl())) {
                avatarView.setImageURI(author.absoluteIconUrl());
            } else {
                Uri uri = Uri.parse("res://" + this.getPackageName() + "/2130837601");
                avatarView.setImageURI(uri);
            }
            if (author != null && !TextUtils.isEmpty(author.getName()) && !"null".equals(author.getName())) {
                nameText.setText(author.getName());
            }

            if (author != null && !TextUtils.isEmpty(author.getPviews()) && !"null".equals(author.getPviews())) {
                viewsText.setText(author.getPviews());
            }

            if (author != null && !TextUtils.isEmpty(author.getSummary()) && !"null".equals(author.getSummary())) {
                summaryText.setText(author.getSummary());
            }

        }


    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Relabels the first tab with a count, e.g. 12 gives the article tab title followed by "(12)".
     * Without the article feature the tabs are hidden, so nothing changes.
     */
    public void setArticleCount(int count) {
        if (FeatureConfig.isAuthorShowArticle()) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.setText(getString(R.string.author_article_tab) + "(" + count + ")");
            }
        }
    }

    /**
     * Same as setArticleCount for the second tab, which holds the books when both pages exist.
     */
    public void setBookCount(int count) {
        if (FeatureConfig.isAuthorShowArticle()) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.setText(getString(R.string.author_book_tab) + "(" + count + ")");
            }
        }
    }

    /**
     * Builds pages on demand: articles then books when the article feature is on, otherwise books
     * alone at position 0.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (FeatureConfig.isAuthorShowArticle()) {
                switch (position) {
                    case 0:
                        fragment = AuthorArticleListFragment.newInstance(authorId);
                        break;
                    case 1:
                        fragment = AuthorBookListFragment.newInstance(authorId);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        fragment = AuthorBookListFragment.newInstance(authorId);
                        break;
                }
            }
            // Each fragment the adapter creates is also appended to the outer fragments list,
            // which is never trimmed here.
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Follows the same flag as getItem: 2 pages with articles, 1 without.
            return FeatureConfig.isAuthorShowArticle() ? 2 : 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles start with "(0)" until setArticleCount or setBookCount replaces them; any
            // other position gets an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.author_article_tab) + "(0)";
                    break;
                case 1:
                    title = getString(R.string.author_book_tab) + "(0)";
                    break;
            }
            return title;
        }

    }

    @Override
    protected String getPageName() {
        return "PAGE_AUTHOR";
    }

    @Override
    public void setupPlayButton() {
        // Finds the btn_quick image and hands it with the white audio animation drawable to
        // setPlayAnimation.
        ImageView nav_play_play = (ImageView) this.findViewById(R.id.btn_quick);
        setPlayAnimation(nav_play_play, R.drawable.audio_animation_white);
    }
}
