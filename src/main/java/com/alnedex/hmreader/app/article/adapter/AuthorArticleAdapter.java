/*
 * Binds an author's Article rows: title greyed once BrowseHistoryManager has a record with the
 * argument "2", update time, duration, cover, and a play box checked for the row in
 * selectedPosition. selectedPosition starts from enqueueToPlayer and is normally recomputed on
 * each notifyDataSetChanged. A PlayArticleClickListener clears canLoadMore first, so its own
 * toggled value survives one refresh; after that refresh canLoadMore is set back to true.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AuthorArticleAdapter extends BaseListAdapter<Article> {

    /**
     * Package-visible so PlayArticleClickListener can toggle it; -1 checks no row.
     */
    int selectedPosition = -1;
    ArrayList<Article> articles;
    Context context;

    public AuthorArticleAdapter(Context context, List<Article> articles, int layoutResId) {
        super(context, articles, layoutResId);
        // The cast requires the given list to be an ArrayList; any other List type throws
        // ClassCastException here.
        this.articles = (ArrayList<Article>) articles;
        this.context = context;
        selectedPosition = enqueueToPlayer(this.articles);
    }

    @Override
    public void bindView(ViewHolder holder, Article article, int pos) {
        RelativeLayout rootLayout = (RelativeLayout) holder.findView(R.id.author_article_list_layout);
        TextView articleTitle = (TextView) rootLayout.findViewById(R.id.articleTitle);
        TextView releaseTime = (TextView) rootLayout.findViewById(R.id.releaseTime);
        SimpleDraweeView msgImage = (SimpleDraweeView) rootLayout.findViewById(R.id.msgImage);
        TextView moreSetting = (TextView) rootLayout.findViewById(R.id.more);
        TextView vedioLength = (TextView) rootLayout.findViewById(R.id.vedio_length);
        CheckBox play_select = (CheckBox) rootLayout.findViewById(R.id.play_select);
        if (article != null) {
            articleTitle.setText(article.getTitle());
            //改变已听标题颜色
            BrowseHistoryManager manager = new BrowseHistoryManager();
            Object clickOrVideoInfo = manager.findBrowseInfo(article.getArticleId(), "2");
            if (null == clickOrVideoInfo) {
                articleTitle.setTextColor(context.getResources().getColor(R.color.detail_black));
            } else {
                articleTitle.setTextColor(context.getResources().getColor(R.color.gray_9));
            }
            releaseTime.setText(IflyHelper.updateTimeMsg(article.getUpdateTime()));
            // Null, empty or the text "null" blanks the label rather than hiding it.
            if (TextUtils.isEmpty(article.getAudioDuration()) || "null".equals(article.getAudioDuration())) {
                vedioLength.setText("");
            } else {
                vedioLength.setText(article.getAudioDuration());
            }
            if (!TextUtils.isEmpty(article.absoluteCoverUrl())) {
                msgImage.setImageURI(article.absoluteCoverUrl());
            } else {
                // Setting a null URI clears a cover left over from a recycled row.
                msgImage.setImageURI((String) null);
            }
        }


        // 设置播放状态
        if (selectedPosition == pos) {
            play_select.setChecked(true);
        } else {
            play_select.setChecked(false);
        }

        // 点击收听按钮播放
        play_select.setOnClickListener(new PlayArticleClickListener(this, article, pos));
        rootLayout.setOnClickListener(new TitleClickListener(this, article));
        moreSetting.setOnClickListener(new AuthorMoreClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // False only right after a play click: that refresh keeps the click's selection and
        // re-arms the flag, e.g. clicking row 2 checks it without enqueueToPlayer replacing it.
        if (canLoadMore) {
            selectedPosition = enqueueToPlayer(articles);
        }else{
            canLoadMore = true;
        }
        super.notifyDataSetChanged();
    }
}
