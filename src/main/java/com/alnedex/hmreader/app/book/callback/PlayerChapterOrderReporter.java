/*
 * Logs the purchase-return statistics event for a chapter order on behalf of one book. onStart
 * does nothing, so this reporter keeps no state between calls. Whether the player or the words
 * variant is logged is decided by PlayerService.isTextActive() at the moment the result arrives.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.util.EventStatistics;

public class PlayerChapterOrderReporter implements ChapterOrderCallback {

    private String source;
    private String channel;
    private Book book;

    public PlayerChapterOrderReporter(Book book, String source, String channel) {
        this.book = book;
        this.source = source;
        this.channel = channel;
    }

    @Override
    public void onStart() {

    }

    /**
     * Book type is always sent as "1" here; success uses code "0000", failure uses the error's own
     * code, and any logging exception is caught and printed.
     */
    @Override
    public void onOrderResult(boolean success, OrderChapterInfo orderChapterInfo, IflyException error) {
        String priceMode = book.getChargeMode();
        if (success) {
            try {
                //购买成功打点
                if (PlayerService.isTextActive()) {
                    EventStatistics.logPlayerBuyReturn(book.getBookId(), "1", priceMode, source, channel, "0000");
                } else {
                    EventStatistics.logWordsBuyReturn(book.getBookId(), "1", priceMode, source, channel, "0000");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                //购买失败打点
                if (PlayerService.isTextActive()) {
                    EventStatistics.logPlayerBuyReturn(book.getBookId(), "1", priceMode, source, channel, error.getCode());
                } else {
                    EventStatistics.logWordsBuyReturn(book.getBookId(), "1", priceMode, source, channel, error.getCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
