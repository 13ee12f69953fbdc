/*
 * Binds each article row of a list to its title, author, update time, cover and audio download
 * state, and attaches four click listeners that each hold this adapter and the row's article.
 * Those listeners read the package-visible articles and context fields, so both must be set by the
 * constructor. The checked play box follows selectedIndex, which is recomputed from
 * enqueueToPlayer(articles) when the adapter is built and on every notifyDataSetChanged. A
 * listener that changes playback therefore calls notifyDataSetChanged to move the check mark.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseListAdapter<Article> {

    /**
     * The list passed to the constructor, cast to ArrayList; the listeners hand this same object
     * on as the playlist.
     */
    ArrayList<Article> articles = null;
    /**
     * Row position whose play box is checked; -1 until the constructor computes it, which matches
     * no position.
     */
    private int selectedIndex = -1;

    Context context;

    public ArticleListAdapter(Context context, List<Article> list, int itemViewResource) {
        super(context, list, itemViewResource);
        this.articles = (ArrayList) list;
        this.context = context;
        selectedIndex = enqueueToPlayer(articles);
    }

    @Override
    public void bindView(ViewHolder holder, Article article, int position) {
        RelativeLayout inflate = (RelativeLayout) holder.findView(R.id.collect_layout);
        TextView title = (TextView) inflate.findViewById(R.id.articleTitle);
        TextView authorView = (TextView) inflate.findViewById(R.id.articleName);
        ImageView downloadStatus = (ImageView) inflate.findViewById(R.id.download_status);
        TextView releaseTime = (TextView) inflate.findViewById(R.id.releaseTime);
        SimpleDraweeView cover = (SimpleDraweeView) inflate.findViewById(R.id.msgImage);
        TextView more = (TextView) inflate.findViewById(R.id.more);
        final CheckBox check = (CheckBox) inflate.findViewById(R.id.play_select);
        if (article != null) {
            title.setText(article.getTitle());
            releaseTime.setText(IflyHelper.updateTimeMsg(article.getUpdateTime()));
            authorView.setText(article.getAuthor());
            // The cover is loaded only when the article yields a non-empty absolute URL.
            if (!TextUtils.isEmpty(article.absoluteCoverUrl())) {
                cover.setImageURI(article.absoluteCoverUrl());
            } else {
                cover.setImageURI((String) null);
            }
        }

        // Complete audio shows the done icon, a record without complete audio shows the
        // in-progress icon, and no record hides the icon; the complete check runs first so a
        // finished download never shows as in progress.
        if (ContentFileManager.getInstance().isArticleAudioComplete(article)) {
            downloadStatus.setBackgroundResource(R.drawable.article_download_done);
            downloadStatus.setVisibility(View.VISIBLE);
        } else if (ContentFileManager.getInstance().hasArticleAudioRecord(article)) {
            downloadStatus.setBackgroundResource(R.drawable.article_download_doing);
            downloadStatus.setVisibility(View.VISIBLE);
        } else {
            downloadStatus.setVisibility(View.GONE);
        }


        // Both branches set the box so a recycled row never keeps the check of the row it showed
        // before.
        if (selectedIndex == position) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        // New listeners are made on every bind so each one holds the article of the position now
        // shown.
        check.setOnClickListener(new ArticlePlayClickListener(this, article));
        inflate.setOnClickListener(new ArticleOpenClickListener(this, article));
        more.setOnClickListener(new ArticleMoreClickListener(this, article));
        authorView.setOnClickListener(new ArticleAuthorClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputed before the base refresh so the rows rebound by it already see the new checked
        // position.
        selectedIndex = enqueueToPlayer(articles);
        super.notifyDataSetChanged();
    }
}
