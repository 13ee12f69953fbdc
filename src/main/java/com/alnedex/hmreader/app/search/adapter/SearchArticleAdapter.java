/*
 * Binds article search results into list rows, highlighting the keyword and checking one row as
 * selected for playing. The constructor copies the list, passes the copy to enqueueToPlayer and
 * keeps the returned index as selectedPosition. notifyDataSetChanged repeats that unless
 * PlayToggleListener has just cleared canLoadMore. The row listeners read context, articles and
 * extras straight from the adapter's package-private fields.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleAdapter extends BaseListAdapter<Article> {

    private String keyword = "";
    /**
     * -1 means no row is checked, and PlayToggleListener sets this field directly.
     */
    int selectedPosition = -1;
    /**
     * New ArrayList built from the constructor's list, so later changes to that list do not reach
     * it. This copy is what the player and dialog listeners receive.
     */
    ArrayList<Article> articles;

    Context context;
    Bundle extras;

    public SearchArticleAdapter(Context context, List<Article> list, int resource, String keyword, Bundle extras) {
        super(context, list, resource);
        this.keyword = keyword;
        this.articles = new ArrayList<>(list);
        this.context = context;
        this.extras = extras;
        selectedPosition = enqueueToPlayer(articles);
    }

    @Override
    public void bindView(ViewHolder holder, Article item, final int position) {
        RelativeLayout contentView = (RelativeLayout) holder.findView(R.id.layout);
        ImageView downloadStatus = (ImageView) contentView.findViewById(R.id.download_status);
        HighLightTextView title = (HighLightTextView) contentView.findViewById(R.id.articleTitle);
        HighLightTextView releaseTime = (HighLightTextView) contentView.findViewById(R.id.releaseTime);
        SimpleDraweeView msgImage = (SimpleDraweeView) contentView.findViewById(R.id.msgImage);
        TextView more = (TextView) contentView.findViewById(R.id.more);
        final TextView vedioLength = (TextView) contentView.findViewById(R.id.vedio_length);
        final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.play_select);
        final Article article = item;

        if (item != null) {
            title.setText(article.getTitle());
            title.highlight(keyword);
            // Completed audio is checked before a partial record, so a finished download shows the
            // done icon. Rows with neither hide the icon.
            if (ContentFileManager.getInstance().isArticleAudioComplete(article)) {
                downloadStatus.setBackgroundResource(R.drawable.article_download_done);
                downloadStatus.setVisibility(View.VISIBLE);
            } else if (ContentFileManager.getInstance().hasArticleAudioRecord(article)) {
                downloadStatus.setBackgroundResource(R.drawable.article_download_doing);
                downloadStatus.setVisibility(View.VISIBLE);
            } else {
                downloadStatus.setVisibility(View.GONE);
            }
            releaseTime.setText(article.getAuthor());
            // Empty or literal "null" durations leave the length text blank, which also clears
            // text left by a recycled row.
            if (!TextUtils.isEmpty(article.getAudioDuration()) && !"null".equals(article.getAudioDuration())) {
                vedioLength.setText(article.getAudioDuration());
            } else {
                vedioLength.setText("");
            }
            // A null URI clears any cover left from a recycled row.
            if (!TextUtils.isEmpty(article.absoluteCoverUrl())) {
                msgImage.setImageURI(article.absoluteCoverUrl());
            } else {
                msgImage.setImageURI((String) null);
            }
            releaseTime.highlight(keyword);
        }
        // check the box of the selected item
        if (selectedPosition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // New listeners are made on every bind because row views are recycled. Each one captures
        // this row's article and position, even when the item is null.
        checkBox.setOnClickListener(new PlayToggleListener(this, article, position));
        contentView.setOnClickListener(new ArticleClickListener(this, article));
        more.setOnClickListener(new ArticleMenuListener(this, article));
        releaseTime.setOnClickListener(new AuthorClickListener(this, article));
    }

    @Override
    public void notifyDataSetChanged() {
        // Normally the selection is recomputed from enqueueToPlayer. After a toggle to row 4, this
        // refresh keeps selectedPosition at 4 and resets the flag, and the next refresh recomputes
        // it.
        if (canLoadMore) {
            selectedPosition = enqueueToPlayer(articles);
        } else {
            canLoadMore = true;
        }
        super.notifyDataSetChanged();
    }
}
