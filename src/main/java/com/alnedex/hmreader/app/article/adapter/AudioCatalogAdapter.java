/*
 * Binds Article rows for an audio catalog with the fixed layout item_list_book_audio_catalog,
 * showing the title and, only when the article has an audio URL, its duration and size through
 * formatted string resources.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class AudioCatalogAdapter extends BaseListAdapter<Article> {

    public AudioCatalogAdapter(Context context, List<Article> datas) {
        super(context, datas, R.layout.item_list_book_audio_catalog);
    }

    @Override
    public void bindView(ViewHolder holder, Article article, int pos) {
        ImageView animation = (ImageView) holder.findView(R.id.animation);
        TextView name = (TextView) holder.findView(R.id.name);
        TextView time = (TextView) holder.findView(R.id.time);
        TextView size = (TextView) holder.findView(R.id.size);
        name.setText(article.getTitle());
        // An empty or missing absoluteAudioUrl hides both labels; the else branch also resets rows
        // reused from ones that had audio.
        if (!StringUtils.isEmpty(article.absoluteAudioUrl())) {
            time.setVisibility(View.VISIBLE);
            size.setVisibility(View.VISIBLE);
            // Strings are formatted through the HMApp instance rather than an adapter context,
            // using the raw duration and size values.
            time.setText(HMApp.getInstance().getString(R.string.duration, article.getAudioDuration()));
            size.setText(HMApp.getInstance().getString(R.string.audio_sum_size, article.getAudioSize()));
        } else {
            time.setVisibility(View.GONE);
            size.setVisibility(View.GONE);
        }
    }
}
