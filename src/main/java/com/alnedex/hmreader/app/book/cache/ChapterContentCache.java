/*
 * Checks a book's chapter list against the cache and starts a load for each chapter that is
 * neither cached nor downloaded, paying for the first one when auto-buy is on. loadChapters walks
 * the list and calls purchaseChapter, which loads the chapter with an AutoPayLoadCallback; that
 * callback calls payChapter when the load reports that payment is needed. payChapter checks the
 * balance, tells the listener, picks a price and places the order through the presenter-package
 * ChapterDownloader or through ChapterOrderPresenter. PurchaseCallback then reports the result
 * through the same book and listener fields, so the listener is whichever one the latest valid
 * loadChapters call stored.
 */
package com.alnedex.hmreader.app.book.cache;

import android.content.Context;
import android.util.Log;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.book.callback.ChapterOrderLogger;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;
import com.alnedex.hmreader.app.book.presenter.ChapterOrderPresenter;
import com.alnedex.hmreader.app.book.presenter.ChapterDownloader;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterCacheChecker;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterContentLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.List;

public class ChapterContentCache implements ChapterListLoader {
    /**
     * Read directly by PurchaseCallback, which passes it back to openPurchase and to the listener.
     */
    Book book;
    /**
     * Replaced on each valid loadChapters call, so results of earlier orders go to the newest
     * listener.
     */
    ChapterListLoader.Callback listener;

    /**
     * Only passed to ChapterOrderLogger; whether a chapter is bought automatically comes from
     * AutoBuyInfoHelper in loadChapters.
     */
    private boolean autoPay = false;

    public ChapterContentCache(Book book, boolean autoPay) {
        this.book = book;
        this.autoPay = autoPay;
    }

    @Override
    public void loadChapters(List<TextChapterInfo> chapters, ChapterListLoader.Callback listener) {
        // On an invalid book or a list that is empty or holds null, the method returns before
        // storing the listener, so that listener never gets a callback.
        if (!Book.checkBook(book)) {
            Logging.e("ChapterContentCache", "book不合法");
            return;
        }
        if (ListUtils.isEmptyOrHasNull(chapters)) {
            Logging.e("ChapterContentCache", "传递的chapters有null,或者为空");
            return;
        }
        this.listener = listener;
        // Starts from the book's auto-buy setting and is cleared after the first chapter, whether
        // it was cached or loaded. Example: for the list [cached, uncached], the second chapter
        // loads with autoBuy false, so nothing is paid automatically.
        boolean autoBuy = AutoBuyInfoHelper.getInstance().isAutoBuy(book.getBookId());
        int i = 0;
        ChapterCacheChecker cacheChecker = PresenterFactory.createChapterCacheChecker(book);
        for (TextChapterInfo chapter : chapters) {
            boolean cacheSuc = cacheChecker.isChapterCached(book, chapter);
            boolean downloadSuc = cacheChecker.isChapterDownloaded(book, chapter);
            if (cacheSuc || downloadSuc) {
                // i counts every chapter, cached ones too, so purchaseChapter receives the
                // chapter's position in the list.
                i++;
                autoBuy = false;
                continue;
            }
            purchaseChapter(i++, chapter, autoBuy);
            if (autoBuy) {
                autoBuy = false;
            }
        }
    }

    private void purchaseChapter(int i, TextChapterInfo chapter, boolean autoBuy) {
        int chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), -1);
        // An index that fails to parse becomes -1, and the chapter is skipped without a load.
        if (chapterIndex < 0) {
            Logging.e("djtang", "chapter index : " + chapterIndex + " < 0");
            return;
        }
        int startCharge = NumberUtils.parseInt(book.startChargeChapter, 0);
        User user = UserManager.getInstance().getUser();
        boolean isVip = UserManager.getInstance().isVip(true);
        boolean validPromotion = VipHelper.isPromotionInvalid(book);
        // From the third position on (i of 2 or more), an unpaid chapter is not loaded when the
        // book is free for VIP users and the user is VIP, or when isPromotionInvalid returns true
        // for the book. Positions 0 and 1 pass both checks.
        if (Book.isFreeForVIP(book) && isVip && i >= 2 && chapter.isUnpaid()) {
            return;
        }
        if (validPromotion && i >= 2 && chapter.isUnpaid()) {
            return;
        }

        ChapterContentLoader loader = PresenterFactory.createChapterLoader(book);
        // The callback carries this chapter's autoBuy flag, and only its onPayChapter leads back
        // into payChapter.
        ChapterLoader.ChapterLoadCallback callback = new AutoPayLoadCallback(this, autoBuy, chapter);
        loader.loadChapter(book, chapter, null, callback);
    }

    void payChapter(TextChapterInfo chapterInfo, TextChapter chapter) {
        // When the balance is too low, the method returns without any callback, so the listener
        // hears nothing about this chapter.
        if (!hasEnoughBalance(book, chapter)) return;

        if (listener != null) {
            // The listener is told the chapter loaded before the order is placed; the order result
            // arrives later through PurchaseCallback.
            listener.onChapterLoaded(book, chapter);
        }

        int chapterIndex = NumberUtils.parseInt(chapterInfo.getChapterIndex(), -1);
        int chapterId = chapterInfo.getChapterId();
        OrderResultCallback orderResultCallback = new PurchaseCallback(this, chapter, chapterInfo);
        String price;
        // The promotion price wins when it is not blank; otherwise the book price is used, or "0"
        // when that is null. The value here is used only for the order logger and the error
        // report.
        if (!StringUtils.isBlank(book.getPromotionPrice())) {
            price = book.getPromotionPrice();
        } else {
            price = book.getPrice();
            if (price == null) {
                price = "0";
            }
        }
        String orderUrl = null;
        try {
            ChapterOrderLogger logger = new ChapterOrderLogger(book, chapter, "1", price, autoPay);
            // Books where isVt9Book is true go through the download path with chapterIndex, which
            // can be -1; other books go through the order presenter. orderUrl is set only on the
            // first path, so only that path adds it to the error report.
            if (book.isVt9Book()) {
                orderUrl = chapter.getOrderUrl();
                new ChapterDownloader(orderResultCallback, logger).downloadChapter(book, chapter, chapterIndex);
            } else {
                new ChapterOrderPresenter(orderResultCallback, logger).orderChapter(book, chapter);
            }
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("购买书籍/章节异常: ");
            builder.append("bookid=").append(book.getBookId());
            builder.append(", isVt9=").append(book.isVt9Book());
            builder.append(", chapterid=").append(chapter.getChapterId());
            builder.append(", index=").append(chapterIndex);
            builder.append(", price=").append(price);
            if (orderUrl != null) builder.append(", orderUrl=" + orderUrl);
            ExceptionHandler.reportError("error.pay", new Exception(builder.toString(), e));
        }
    }

    /**
     * After a successful order, reloads the chapter with a loader bound to the context, an empty
     * string as third argument and no callback. The book parameter hides the field;
     * PurchaseCallback passes the field's value.
     */
    final void openPurchase(Context context, Book book, TextChapterInfo chapterInfo, OrderChapterInfo orderInfo) {
        ChapterContentLoader loader = PresenterFactory.createContextChapterLoader(context, book);
        loader.loadChapter(book, chapterInfo, "", null);
    }

    //判断余额是否足够
    private boolean hasEnoughBalance(Book book, TextChapter chapter) {
        // Returns whether the balance plus the voucher deduction covers the effective price. The
        // balance is 0 when there is no user or the user's general balance is blank, even when the
        // book uses the VT9 balance.
        float prize;
        float prize2 = 0.0f;
        float p1;
        User user = UserManager.getInstance().getUser();
        float balance = (user == null || StringUtils.isBlank(user.getBalance()))
                ? 0.0F
                : (book.isVt9Book()
                ? NumberUtils.parseFloat(user.getVt9Balance(), 0.0F)
                : NumberUtils.parseFloat(user.getBalance(), 0.0F));
        float prize1;
        // For VT9 books the price comes from the book and the deduction is 0; for other books the
        // price, promotion price and deduction come from the chapter.
        if (book.isVt9Book()) {
            prize1 = NumberUtils.parseFloat(book.price, 0.0f);
            prize2 = NumberUtils.parseFloat(book.promotionPrice, -1.0F);
            prize = 0.0f;
        } else {
            prize1 = NumberUtils.parseFloat(chapter.price, 0.0f);
            prize2 = NumberUtils.parseFloat(chapter.promotionPrice, -1.0F);
            prize = NumberUtils.parseFloat(chapter.vouDeduct, -1.0F);
        }
        // -1 marks a missing promotion price. Example: price "10", promotion "6", vouDeduct "3",
        // balance 4 gives price 6, and 4 + 3 >= 6 is true.
        float price = prize2 == -1 || prize1 == prize2 ? prize1 : prize2;
        Log.d("ChapterContentCache", "balance = " + balance + " vouDedute = " + prize);
        return balance + prize >= price;
    }
}
