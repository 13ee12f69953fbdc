/*
 * Binds Book rows: cover, name, description, author, serial status, word count and anchor. In each
 * field the literal text "null" is treated as missing. The whole row is then made to open
 * BookDetailPage through BookClickListener.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

public class BookAdapter extends BaseListAdapter<Book> {

    Context context;

    public BookAdapter(Context context, List<Book> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, Book book, int pos) {
        RelativeLayout root = (RelativeLayout) holder.findView(R.id.book_layout);
        SimpleDraweeView bookpic = (SimpleDraweeView) root.findViewById(R.id.msgImage);
        TextView bookName = (TextView) root.findViewById(R.id.bookName);
        TextView bookDesc = (TextView) root.findViewById(R.id.bookDescription);
        TextView bookAuthor = (TextView) root.findViewById(R.id.bookAuthor);
        TextView bookStatus = (TextView) root.findViewById(R.id.book_type);
        TextView bookWords = (TextView) root.findViewById(R.id.book_words);
        TextView bookAnchor = (TextView) root.findViewById(R.id.bookAnchor);
        if (book != null) {
            // Only an exact empty string clears the cover; a null URL is passed to setImageURI
            // unchanged.
            if (!"".equals(book.absoluteCoverUrl())) {
                bookpic.setImageURI(book.absoluteCoverUrl());//书封面
            } else {
                bookpic.setImageURI((String) null);
            }
            // For name, description and status, the text "null" becomes empty text.
            if (!"null".equals(book.getName())) {
                bookName.setText(book.getName());//书名
            } else {
                bookName.setText("");
            }
            if (!"null".equals(book.getDescription())) {
                bookDesc.setText(book.getDescription());//书描述
            } else {
                bookDesc.setText("");
            }
            // Author and anchor also hide when empty, using INVISIBLE so they keep their layout
            // space.
            if (!"null".equals(book.getAuthor()) && !TextUtils.isEmpty(book.getAuthor())) {
                bookAuthor.setVisibility(View.VISIBLE);
                bookAuthor.setText(book.getAuthor());//作者
            }else{
                bookAuthor.setVisibility(View.INVISIBLE);
            }
            if (!"null".equals(book.getSerialStatus())) {
                bookStatus.setText(book.getSerialStatus());//连载状态
            } else {
                bookStatus.setText("");
            }
            // The raw count set here is replaced by the converted form below, and stays only if
            // that conversion throws.
            if (!"null".equals(book.getWords())) {
                bookWords.setText(book.getWords()+"");
            }
            if (!"null".equals(book.getAnchor()) && !TextUtils.isEmpty(book.getAnchor())) {
                bookAnchor.setVisibility(View.VISIBLE);
                bookAnchor.setText(book.getAnchor());//主播
            } else {
                bookAnchor.setVisibility(View.INVISIBLE);
            }
            // Any exception from wordsToWanUnit is printed and ignored, leaving whatever text
            // bookWords already has.
            try {
                bookWords.setText(IflyHelper.wordsToWanUnit(book.getWords()));//字数
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Attached even when book is null; BookClickListener then ignores the click.
        root.setOnClickListener(new BookClickListener(this, book));
    }
}
