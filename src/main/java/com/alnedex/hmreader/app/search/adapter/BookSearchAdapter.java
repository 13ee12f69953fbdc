/*
 * Binds book search results into rows that show the name and author with the search keyword
 * highlighted, plus a cover image. Each row opens the book's detail page through
 * BookClickListener2, which reads context from this adapter.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class BookSearchAdapter extends BaseListAdapter<Book> {

    /**
     * Package-visible so BookClickListener2 can start the detail page with it.
     */
    Context context;
    private String keyword = "";

    public BookSearchAdapter(Context context, List<Book> data, int itemResId, String keyword) {
        super(context, data, itemResId);
        this.keyword = keyword;
        this.context = context;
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
    public void bindView(ViewHolder holder, Book book, int position) {
        RelativeLayout item = (RelativeLayout) holder.findView(R.id.layout);
        HighLightTextView title = (HighLightTextView) item.findViewById(R.id.bookTitle);
        HighLightTextView author = (HighLightTextView) item.findViewById(R.id.bookAuthor);
        SimpleDraweeView image = (SimpleDraweeView) item.findViewById(R.id.msgImage);
        // With a null book, none of the row's text, highlight or image is set here, so the row
        // keeps whatever those views already held; the click listener is still attached below.
        if (book != null) {
            title.setText(book.getName());
            author.setText(book.getAuthor());
            image.setImageURI(book.absoluteCoverUrl());
            title.setHighLightKeyword(keyword);
            author.setHighLightKeyword(keyword);
        }
        item.setOnClickListener(new BookClickListener2(this, book));
    }
}
