/*
 * Binds article search results into rows with a cover, a keyword-highlighted title and a play
 * checkbox. Each row gets one listener that opens the article and one that toggles play.
 * selectedPosition marks the checked row. It comes from enqueueToPlayer(articles) at construction
 * and on each refresh, except the one refresh right after ArticlePlayClickListener has set it and
 * cleared canLoadMore.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchAdapter extends BaseListAdapter<Article> {

    /**
     * Copy of the constructor's list, made once; it is what enqueueToPlayer receives and what
     * ArticleOpenClickListener hands to the player.
     */
    ArrayList<Article> articles;
    Context context;

    private String keyword = "";
    /**
     * Index of the row whose play box is checked, or -1 when none; ArticlePlayClickListener writes
     * it directly.
     */
    int selectedPosition = -1;

    public ArticleSearchAdapter(Context context, List<Article> data, int itemResId, String keyword) {
        super(context, data, itemResId);
        articles = new ArrayList<>(data);
        this.context = context;
        this.keyword = keyword;
        selectedPosition = enqueueToPlayer(articles);
    }

    @Override
    public void setFixedCount(int fixedCount) {
        super.setFixedCount(fixedCount);
    }

    @Override
    public int getFixedCount() {
        return super.getFixedCount();
    }

    @Override
    public void bindView(ViewHolder holder, Article article, int position) {
        RelativeLayout item = (RelativeLayout) holder.findView(R.id.layout);
        HighLightTextView title = (HighLightTextView) item.findViewById(R.id.articleTitle);
        SimpleDraweeView image = (SimpleDraweeView) item.findViewById(R.id.msgImage);
        CheckBox play = (CheckBox) item.findViewById(R.id.play_select);
        image.setImageURI(article.absoluteCoverUrl());
        title.setText(article.getTitle());
        title.setHighLightKeyword(keyword);
        if (selectedPosition == position) {
            play.setChecked(true);
        } else {
            play.setChecked(false);
        }
        // Each listener captures this row's index, which the toggle later compares with
        // selectedPosition.
        play.setOnClickListener(new ArticlePlayClickListener(this, article, position));
        item.setOnClickListener(new ArticleOpenClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        if (canLoadMore) {
            selectedPosition = enqueueToPlayer(articles);
        } else {
            // 播放按钮点击时已自行设置选中项，本次不重新计算，只恢复标志位
            this.canLoadMore = true;
        }
        super.notifyDataSetChanged();
    }
}
