/*
 * Binds book search results into list rows, hiding fields whose text is missing or the literal
 * "null". Books where isThirdNovel is true get a source line instead of author, serial status and
 * word count. Each bind may also show or request an ad in the row's adViewLayout when the search
 * ad config is on and isAdPosition picks that row. Clicks go to BookClickListener, which uses
 * keyword, source and extras from this adapter.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.HighLightTextView;

import java.util.List;

public class SearchBookAdapter extends BaseListAdapter<Book> {

    Context context;
    String keyword = "";
    /**
     * Search source label handed to SearchStats.reportSearchResult on each book click.
     */
    String source;
    /**
     * Shared bundle that BookClickListener writes log keys into before opening the detail page.
     */
    Bundle extras;

    public SearchBookAdapter(Context context, List<Book> list, int resource, String keyword, Bundle extras, String source) {
        super(context, list, resource);
        this.context = context;
        this.keyword = keyword;
        this.source = source;
        this.extras = extras;
    }

    @Override
    public void bindView(ViewHolder holder, Book item, final int position) {
        RelativeLayout contentView = (RelativeLayout) holder.findView(R.id.layout);
        SimpleDraweeView msgImage = (SimpleDraweeView) contentView.findViewById(R.id.msgImage);
        HighLightTextView bookName = (HighLightTextView) contentView.findViewById(R.id.bookName);
        HighLightTextView bookDescription = (HighLightTextView) contentView.findViewById(R.id.bookDescription);
        HighLightTextView book_source_site = (HighLightTextView) contentView.findViewById(R.id.book_source_site);
        HighLightTextView bookAuthor = (HighLightTextView) contentView.findViewById(R.id.bookAuthor);
        final HighLightTextView bookAnchor = (HighLightTextView) contentView.findViewById(R.id.bookAnchor);
        TextView book_type = (TextView) contentView.findViewById(R.id.book_type);
        TextView book_words = (TextView) contentView.findViewById(R.id.book_words);
        final Book book = item;

        final View novelFromNetwork = contentView.findViewById(R.id.novel_from_network);
        final View book_source = contentView.findViewById(R.id.book_source);
        // Both branches hide these two views, so they end up hidden whatever isThirdNovel returns.
        boolean is3f = book.isThirdNovel();
        if (is3f) {
            novelFromNetwork.setVisibility(View.GONE);
            book_source.setVisibility(View.GONE);
        } else {
            novelFromNetwork.setVisibility(View.GONE);
            book_source.setVisibility(View.GONE);
        }

        final LinearLayout adViewLayout = (LinearLayout) contentView.findViewById(R.id.adViewLayout);
        final View isAudio = holder.findView(R.id.isAudio);
        isAudio.setVisibility(book.hasAudio() ? View.VISIBLE : View.GONE);
        if (book != null) {
            // Only an exact empty string counts as no cover, and the image itself loads from
            // absoluteCoverUrl.
            if (!"".equals(book.getCoverUrl())) {
                msgImage.setImageURI(book.absoluteCoverUrl());
            } else {
                msgImage.setImageURI((String) null);
            }
            // The literal string "null" is treated as missing and shows blank text.
            if (!"null".equals(book.getName())) {
                bookName.setText(book.getName());
            } else {
                bookName.setText("");
            }
            if (!"null".equals(book.getDescription())) {
                bookDescription.setText(book.getDescription());
            } else {
                bookDescription.setText("");
            }
            // The source line appears only for books where isThirdNovel is true and the site is
            // neither null nor "null". The label is prefixed to the site name.
            if (is3f && !"null".equals(book.getSourceSite()) && book.getSourceSite() != null) {
                book_source_site.setText("来源 " + book.getSourceSite());
                book_source_site.setVisibility(View.VISIBLE);
                bookAuthor.setVisibility(View.GONE);
                bookAnchor.setVisibility(View.GONE);
                book_type.setVisibility(View.GONE);
                book_words.setVisibility(View.GONE);
            } else {
                book_source_site.setVisibility(View.GONE);
            }
            // Author shows only for other books with real text. For isThirdNovel books, later
            // steps leave author and type GONE but words and anchor INVISIBLE, so those two still
            // take up space.
            if (is3f || "null".equals(book.getAuthor()) || TextUtils.isEmpty(book.getAuthor())) {
                bookAuthor.setVisibility(View.GONE);
            } else {
                bookAuthor.setText(book.getAuthor());
                bookAuthor.setVisibility(View.VISIBLE);
            }
            if (is3f || "null".equals(book.getSerialStatus())) {
                book_type.setVisibility(View.GONE);
            } else {
                book_type.setText(book.getSerialStatus());
                book_type.setVisibility(View.VISIBLE);
            }
            if (!is3f) {
                try {
                    // parseLong with default 0 turns missing or non-numeric counts into 0, which
                    // hides the view. Positive counts are formatted by wordsToWanUnit. If anything
                    // throws, the error is reported and the view's visibility stays as it was.
                    long bookWrodsNum = NumberUtils.parseLong(book.getWords(), 0);
                    if (bookWrodsNum > 0) {
                        book_words.setVisibility(View.VISIBLE);
                        book_words.setText(IflyHelper.wordsToWanUnit(book.getWords()));
                    } else {
                        book_words.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ExceptionHandler.reportError(e);
                }
            } else {
                book_words.setVisibility(View.INVISIBLE);
            }
            // The anchor needs a non-isThirdNovel book with non-blank anchor text and audio.
            // Otherwise it is INVISIBLE and keeps its space.
            if (is3f || StringUtils.isBlank(book.getAnchor()) || !book.hasAudio()) {
                bookAnchor.setVisibility(View.INVISIBLE);
            } else {
                bookAnchor.setText(book.getAnchor());
                bookAnchor.setVisibility(View.VISIBLE);
            }
            // Highlighting runs on all four views after their text is set, even when a view is
            // hidden.
            bookAnchor.highlight(keyword);
            bookName.highlight(keyword);
            bookDescription.highlight(keyword);
            bookAuthor.highlight(keyword);
        }
        // A new listener per bind carries this row's position for the search report.
        contentView.setOnClickListener(new BookClickListener(this, position, book));

        // Ads are handled only when the global config and its search config both exist and ifOpen
        // equals 1.
        if (AdManager.openScreenConfig != null) {
            if (AdManager.openScreenConfig.getSearchConfig() != null) {
                int isOpen = AdManager.openScreenConfig.getSearchConfig().getIfOpen();
                if (isOpen == 1) {//开启广告位
                    if (isAdPosition(position)) {//当前位置为广告位
                        // The loaded test is exactly one child view. A request goes through
                        // AdManager.onSplashDestroy with an AdContainerListener holding this
                        // layout.
                        if (adViewLayout.getChildCount() == 1) {//广告视图已加载，现在显示
                            adViewLayout.setVisibility(View.VISIBLE);
                        } else {//广告视图未加载需要加载，现在隐藏
                            adViewLayout.setVisibility(View.GONE);
                            AdManager.onSplashDestroy(context, new AdContainerListener(this, adViewLayout));
                        }
                    } else {//非广告位隐藏
                        adViewLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 判断当前position是否广告位
     * start : 设置开始
     * interval : 设置间隔
     */
    public boolean isAdPosition(int position) {
        int setStart;
        int setInterval;
        try {
            setStart = AdManager.openScreenConfig.getSearchConfig().getStart();
            setInterval = AdManager.openScreenConfig.getSearchConfig().getInterval();
            // A row is an ad slot when position modulo interval equals start. With start 2 and
            // interval 5, rows 2, 7 and 12 match. A start at or above the interval never matches a
            // non-negative position. A missing config or a zero interval throws, which is caught,
            // so the method returns false.
            if ((position % setInterval) == setStart) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
