/*
 * Binds a recommended book row with its cover, name, description, author, serial status and word
 * count. Every view is looked up inside the row's layout container rather than through the holder.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class RecommendBookAdapter extends BaseListAdapter<Book> {

    public RecommendBookAdapter(Context context, List<Book> data) {
        super(context, data, R.layout.list_item_recommend_listen_book);
    }

    @Override
    public void bindView(ViewHolder holder, Book item, int position) {
        RelativeLayout view = (RelativeLayout) holder.findView(R.id.layout);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.msgImage);
        HighLightTextView name = (HighLightTextView) view.findViewById(R.id.bookName);
        HighLightTextView description = (HighLightTextView) view.findViewById(R.id.bookDescription);
        HighLightTextView author = (HighLightTextView) view.findViewById(R.id.bookAuthor);

        TextView bookType = (TextView) view.findViewById(R.id.book_type);
        TextView bookWords = (TextView) view.findViewById(R.id.book_words);

        // A null item leaves a recycled row showing its previous book.
        if (item != null) {
            // An empty cover URL passes null instead, so a recycled row does not keep another
            // book's cover.
            if (!"".equals(item.absoluteCoverUrl())) {
                imageView.setImageURI(item.absoluteCoverUrl());
            } else {
                imageView.setImageURI((String) null);
            }
            name.setText(item.getName());
            description.setText(item.getDescription());
            author.setText(item.getAuthor());

            bookType.setText(item.getSerialStatus());
            try {
                // Formatting the word count can throw; the catch keeps the rest of the row bound,
                // but the words text keeps its previous value.
                bookWords.setText(IflyHelper.wordsToWanUnit(item.getWords()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
