/*
 * Binds Article rows: title, download icon from ContentFileManager, a grey title once
 * BrowseHistoryManager has a record for the article id with the argument "2", cover, author,
 * duration and the listen box state. The checked row lives in selectedPosition, which is taken
 * from enqueueToPlayer(articles) at construction and again on every notifyDataSetChanged. The
 * more, listen and author listeners read this adapter's context and articles fields directly.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.util.ArrayList;

public class ArticleAdapter extends BaseListAdapter<Article> {

    /**
     * Package-visible for the click listeners; it is the same list object passed to the base
     * adapter.
     */
    ArrayList<Article> articles;
    Context context;
    /**
     * Row whose listen box is shown checked; -1 means none.
     */
    private int selectedPosition = -1;
    private boolean selectionVisible = true;

    public ArticleAdapter(Context context, ArrayList<Article> articles, int layoutResId) {
        super(context, articles, layoutResId);
        this.context = context;
        this.articles = articles;
        selectedPosition = enqueueToPlayer(articles);
    }

    @Override
    public void bindView(ViewHolder holder, Article article, int pos) {
        RelativeLayout root = (RelativeLayout) holder.findView(R.id.article_list);
        TextView articleContent = (TextView) root.findViewById(R.id.article_content);
        ImageView download_status = (ImageView) root.findViewById(R.id.download_status);
        SimpleDraweeView msgImage = (SimpleDraweeView) root.findViewById(R.id.article_image);
        CheckBox btnListen = (CheckBox) root.findViewById(R.id.btn_listen);
        TextView articleName = (TextView) root.findViewById(R.id.article_name);
        TextView duration = (TextView) root.findViewById(R.id.video_time_length);
        TextView more = (TextView) root.findViewById(R.id.more);

        // The listeners below are attached even when article is null, so each one receives
        // whatever was passed here.
        if (null != article) {
            articleContent.setText(article.getTitle());

            // 文章下载状态
            if (ContentFileManager.getInstance().isArticleAudioComplete(article)) {
                download_status.setBackgroundResource(R.drawable.article_download_done);
                download_status.setVisibility(View.VISIBLE);
            } else if (ContentFileManager.getInstance().hasArticleAudioRecord(article)) {
                download_status.setBackgroundResource(R.drawable.article_download_doing);
                download_status.setVisibility(View.VISIBLE);
            } else {
                download_status.setVisibility(View.GONE);
            }
            //改变已听标题颜色
            BrowseHistoryManager manager = new BrowseHistoryManager();
            // A new BrowseHistoryManager is made per bind, and any non-null record greys the
            // title.
            Object clickOrVideoInfo = manager.findBrowseInfo(article.getArticleId(), "2");
            if (null == clickOrVideoInfo) {
                articleContent.setTextColor(context.getResources().getColor(R.color.detail_black));
            } else {
                articleContent.setTextColor(context.getResources().getColor(R.color.gray_9));
            }
            // 设置播放状态
            if (selectionVisible && selectedPosition != -1 && selectedPosition == pos) {
                btnListen.setChecked(true);
            } else {
                btnListen.setChecked(false);
            }
            // 设置封面
            msgImage.setImageURI(article.absoluteCoverUrl());
            // 设置作者名字
            articleName.setText(article.getAuthor());
            // 设置音频时长
            if (article.getAudioDuration() != null && !article.getAudioDuration().equals("null") && !article.getAudioDuration().equals("")) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(article.getAudioDuration());
            } else {
                duration.setVisibility(View.GONE);
            }
        }
        // 点击more弹出操作窗口
        more.setOnClickListener(new MoreClickListener(this, article));
        // 点击收听按钮播放
        btnListen.setOnClickListener(new PlayClickListener(this, article));
        // 可以查看作者的其他文章
        articleName.setOnClickListener(new AuthorClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputed before super so the redrawn rows use the fresh selection; a value from
        // setSelectedPosition is replaced on the next refresh.
        selectedPosition = enqueueToPlayer(articles);
        super.notifyDataSetChanged();
    }

    public void setSelectionVisible(boolean visible) {
        selectionVisible = visible;
    }

    /**
     * Passing -1 advances the selection by one row instead of clearing it, e.g. 3 becomes 4 and -1
     * becomes 0; any other value is stored as is.
     */
    public void setSelectedPosition(int pos) {
        if (pos == -1) {
            selectedPosition += 1;
        } else {
            selectedPosition = pos;
        }
    }
}
