/*
 * Binds search suggestions as rows with the suggested keyword, highlighted against the typed
 * keyword, and a tag icon chosen by suggestion type. Taps are not handled here but are posted to
 * the supplied Handler through SuggestClickListener.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class SuggestSearchAdapter extends BaseListAdapter<SuggestInfo> {

    private String keyword = "";

    /**
     * Receives the what=1 messages posted by SuggestClickListener, which is why it is
     * package-visible.
     */
    Handler handler;

    public SuggestSearchAdapter(Context context, List<SuggestInfo> data, int itemResId, String keyword, Handler handler) {
        super(context, data, itemResId);
        this.keyword = keyword;
        this.handler = handler;
    }

    @Override
    public void bindView(ViewHolder holder, SuggestInfo suggestInfo, int position) {
        RelativeLayout item = (RelativeLayout) holder.findView(R.id.layout);
        HighLightTextView key = (HighLightTextView) item.findViewById(R.id.key_word);
        key.setText(suggestInfo.getKeyword());
        ImageView tag = (ImageView) item.findViewById(R.id.suggest_tag);
        // Type "1" gets the list icon, and any other type, including null, gets the author tag
        // icon; putting the literal first means a null type cannot throw.
        if ("1".equals(suggestInfo.getType())) {
            tag.setImageResource(R.drawable.btn_search_suggest_list);
        } else {
            tag.setImageResource(R.drawable.btn_search_author_tag);
        }
        key.setHighLightKeyword(keyword);
        item.setOnClickListener(new SuggestClickListener(this, suggestInfo));
    }
}
