/*
 * Logs statistics events around a chapter purchase, as a ChapterOrderCallback bound to one book
 * and one chapter. onStart looks up the book's auto-buy setting and logs an auto-buy event if the
 * switch is "1". onOrderResult logs a purchase-return event and, when that same setting was found
 * on, an auto-buy-return event. onStart must run before onOrderResult, because only onStart fills
 * autoBuyInfo; without it no auto-buy events are logged. The subscribed flag picks the player
 * variants of each event over the words variants.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.util.EventStatistics;

public class ChapterOrderLogger implements ChapterOrderCallback {

    /**
     * Fields are copied into every logged event; subscribed chooses player-side events when true
     * and words-side events when false.
     */
    private String source;
    private String channel;
    private Book book;
    private TextChapter chapter;
    private boolean subscribed = false;

    /**
     * Filled only in onStart and read in onOrderResult; it stays null if the book has no auto-buy
     * entry.
     */
    private AutoBuyInfo autoBuyInfo;

    public ChapterOrderLogger(Book book, TextChapter textChapter, String source, String channel, boolean subscribed) {
        this.book = book;
        this.chapter = textChapter;
        this.source = source;
        this.channel = channel;
        this.subscribed = subscribed;
    }

    @Override
    public void onStart() {
        String bookId = book.getBookId();
        final int chapterId = chapter.getChapterId();
        // Book type code sent with each event: "2" when isVt9Book() is true, otherwise "1".
        final String bookType = book.isVt9Book() ? "2" : "1";
        autoBuyInfo = AutoBuyInfoHelper.getInstance().findByBookId(bookId);
        // The auto-buy event is logged only when an entry exists and its switch value equals "1"
        // exactly; any other value, or null, logs nothing here.
        if (autoBuyInfo != null && "1".equals(autoBuyInfo.getSwitchValue())) {
            //自动购买打点
            try {
                if (subscribed) {
                    EventStatistics.logPlayerAutoBuy(bookId, bookType + "", chapterId + "", source, channel);
                } else {
                    EventStatistics.logWordsAutoBuy(bookId, bookType + "", chapterId + "", source, channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOrderResult(boolean success, OrderChapterInfo orderChapterInfo, IflyException error) {
        String bookType = book.isVt9Book() ? "2" : "1";
        String priceMode = book.getChargeMode();
        final String chapterIdStr = String.valueOf(chapter.getChapterId());
        // Success is reported with result code "0000"; failure uses the exception's code instead.
        if (success) {
            //购买成功打点
            try {
                if (subscribed) {
                    EventStatistics.logPlayerBuyReturn(book.getBookId(), bookType, priceMode, source, channel, "0000");
                } else {
                    EventStatistics.logWordsBuyReturn(book.getBookId(), bookType, priceMode, source, channel, "0000");
                }
            } catch (Exception e) {
            }
            // Uses the autoBuyInfo cached by onStart, so the auto-buy-return event depends on
            // onStart having been called on this instance.
            if (autoBuyInfo != null && "1".equals(autoBuyInfo.getSwitchValue())) {
                try {
                    //自动购买成功打点
                    if (subscribed) {
                        EventStatistics.logPlayerAutoBuyReturn(book.getBookId(), bookType, chapterIdStr, source, channel, "0000");
                    } else {
                        EventStatistics.logWordsAutoBuyReturn(book.getBookId(), bookType, chapterIdStr, source, channel, "0000");
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // A null error is reported with an empty code rather than throwing.
            String errorCode = error != null ? error.getCode() : "";
            try {
                //购买失败打点
                if (subscribed) {
                    EventStatistics.logPlayerBuyReturn(book.getBookId(), bookType, priceMode, source, channel, errorCode);
                } else {
                    EventStatistics.logWordsBuyReturn(book.getBookId(), bookType, priceMode, source, channel, errorCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (autoBuyInfo != null && "1".equals(autoBuyInfo.getSwitchValue())) {
                //自动购买失败打点
                try {
                    if (subscribed) {
                        EventStatistics.logPlayerAutoBuyReturn(book.getBookId(), bookType, chapterIdStr, source, channel, errorCode);
                    } else {
                        EventStatistics.logWordsAutoBuyReturn(book.getBookId(), bookType, chapterIdStr, source, channel, errorCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
