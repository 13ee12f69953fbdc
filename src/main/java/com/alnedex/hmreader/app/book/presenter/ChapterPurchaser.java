/*
 * Drives chapter purchases for a reader view: it checks login where needed, then orders
 * automatically, opens the buy page or runs a direct pay task, and after a successful order
 * reloads the chapter before telling the view. Login and the buy page return through
 * ActivityResultListener objects created here, which call back into autoBuy, openBuyActivity or
 * queryChapterInfo. Those helpers read the package-private view field, so with a null view every
 * step runs without UI updates.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.book.callback.ChapterOrderLogger;
import com.alnedex.hmreader.app.book.controller.BuyActivity;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.util.ExceptionHandler;

/**
 * 章节购买助手类: 处理登录检查、自动购买和购买页面, 订购成功后查询章节信息并通知界面
 */
public class ChapterPurchaser {

    private Handler handler;
    /**
     * Receiver of load start, finish, error and ordered-chapter events; it may be null, and every
     * helper checks it before use.
     */
    OrderListener view;
    /**
     * Holds the latest chapter-info callback; each queryChapterInfo call replaces it.
     */
    private ChapterLoader.ChapterLoadCallback orderCallback;
    /**
     * Optional; told just before an automatic order is sent.
     */
    private PayListener listener;

    public ChapterPurchaser(OrderListener view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void pay(final Activity activity, final ActivityResultDispatcher pageBase, final Book book, final TextChapter textChapter, final int chapterIndex) {
        // Mode 0 makes ChapterPayTask order charge-mode-1 books quietly.
        checkLoginAndRun(activity, pageBase, book, textChapter, chapterIndex, 0);
    }

    private void checkLoginAndRun(final Activity activity, final ActivityResultDispatcher pageBase, final Book book, final TextChapter textChapter, final int chapterIndex, final int mode) {
        Runnable runnable = new ChapterPayTask(this, book, textChapter, mode, chapterIndex);
        // Only Vt9 books require login; after the login screen the task runs regardless of its
        // result code.
        if (book.isVt9Book() && !UserManager.getInstance().isLoggedIn()) {
            LoginActivity.startLogin(activity, pageBase, new ActivityResultRunnable(this, runnable));
        } else {
            runnable.run();
        }
    }

    public void purchaseChapter(final Activity activity, final ActivityResultDispatcher pageBase, final Book book, final TextChapter textChapter, int chapterIndex, boolean isVoiceTextView, Bundle extras) {
        dispatchPurchase(activity, pageBase, book, textChapter, chapterIndex, false, isVoiceTextView, extras);
    }

    private void dispatchPurchase(final Activity activity, final ActivityResultDispatcher pageBase, final Book book, final TextChapter textChapter, final int chapterIndex, boolean isAutoPay, boolean isVoiceTextView, Bundle extras) {
        // A missing activity, book or chapter aborts the purchase and just ends loading on the UI
        // thread.
        if (ListUtils.hasNull(activity, book, textChapter)) {
            Dispatch.getInstance().postByUIThread(new NotifyViewTask(this));
        } else if (AutoBuyInfo.isAutoBuy(AutoBuyInfoHelper.getInstance().findByBookId(book.getBookId()))) {
            if (book.isVt9Book() && !UserManager.getInstance().isLoggedIn()) {
                LoginActivity.startLogin(activity, pageBase, new ReBuyListener(this, activity, pageBase, book, textChapter, chapterIndex, isVoiceTextView, extras));
            } else {
                autoBuy(activity, pageBase, book, textChapter, chapterIndex, isVoiceTextView, extras);
            }
        } else if (book.isVt9Book() && !UserManager.getInstance().isLoggedIn()) {
            LoginActivity.startLogin(activity, pageBase, new BuyResultListener(this, activity, pageBase, book, textChapter, chapterIndex, isVoiceTextView, extras));
        } else {
            openBuyActivity(activity, pageBase, book, textChapter, chapterIndex, isVoiceTextView, extras);
        }
    }

    final void openBuyActivity(Activity activity, ActivityResultDispatcher pageBase, Book book, TextChapter textChapter, int chapterIndex, boolean isVoiceTextView, Bundle extras) {
        BuyActivity.start(activity, pageBase, book, textChapter, isVoiceTextView, new BuyResultCallback(this, book, activity, textChapter, chapterIndex), extras);
    }

    final void autoBuy(final Activity activity, final ActivityResultDispatcher pageBase, final Book book, final TextChapter textChapter, final int chapterIndex, final boolean isVoiceTextView, final Bundle extras) {
        Log.d("PayManager2", "autobuy");
        // Balance stays 0 when there is no user or the user's balance string is blank; Vt9 books
        // read the separate Vt9 balance.
        float balance = 0.0f;
        final float price;
        final float promotionPrice;
        float vouDeduct;
        User user = UserManager.getInstance().getUser();
        if (user != null && !StringUtils.isBlank(user.getBalance())) {
            if (book.isVt9Book()) {
                balance = NumberUtils.parseFloat(user.getVt9Balance(), 0f);
            } else {
                balance = NumberUtils.parseFloat(user.getBalance(), 0f);
            }
        }

        if (book.isVt9Book()) {
            price = NumberUtils.parseFloat(book.price, 0f);
            // -1 marks a missing or unparsable promotion price.
            promotionPrice = NumberUtils.parseFloat(book.promotionPrice, -1f);
            // Vt9 books get no voucher deduction.
            vouDeduct = 0.0f;
        } else {
            price = NumberUtils.parseFloat(textChapter.price, 0f);
            promotionPrice = NumberUtils.parseFloat(textChapter.promotionPrice, -1f);
            vouDeduct = NumberUtils.parseFloat(textChapter.vouDeduct, -1f);
        }

        float usePrice;
        // Example: price 0.5 with promotion 0.3 charges 0.3; a promotion of -1 or of 0.5 charges
        // 0.5.
        if (promotionPrice != -1 && price != promotionPrice) {
            usePrice = promotionPrice;
        } else {
            usePrice = price;
        }

        // Example: balance 2.0 plus voucher 0.5 gives 2.5, below a 3.0 charge, so the buy page
        // opens instead of an order.
        if (balance + vouDeduct < usePrice) {
            Log.d("PayManager2", "autopay 余额不足");
            openBuyActivity(activity, pageBase, book, textChapter, chapterIndex, isVoiceTextView, extras);
        } else {
            if (listener != null) {
                listener.onPayStart(book, textChapter);
            }
            // The chosen charge goes in the promotion-price slot, so statistics record what
            // autoBuy decided to charge.
            AutoPayCallback autoPayCallback = new AutoPayCallback(this, activity, pageBase, book, textChapter, chapterIndex, isVoiceTextView, extras, price, usePrice, vouDeduct);
            String orderUrl = null;
            try {
                ChapterOrderLogger chapterOrderLogger = new ChapterOrderLogger(book, textChapter, "1", String.valueOf(usePrice), isVoiceTextView);
                if (book.isVt9Book()) {
                    // orderUrl is read only for Vt9 books, so only their error reports include it.
                    orderUrl = textChapter.getOrderUrl();
                    new ChapterDownloader(autoPayCallback, chapterOrderLogger).downloadChapter(book, textChapter, chapterIndex);
                } else {
                    ChapterOrderPresenter chapterPresenter = new ChapterOrderPresenter(autoPayCallback, chapterOrderLogger);
                    chapterPresenter.orderChapter(book, textChapter);
                }
            } catch (Exception e) {
                StringBuilder error = new StringBuilder();
                error.append("购买书籍/章节异常: ").append("bookid=").append(book.getBookId()).append(", isVt9=").append(book.isVt9Book())
                        .append(", chapterid=").append(textChapter.getChapterId()).append(", index=").append(chapterIndex).append(", price=").append(usePrice);
                if (orderUrl != null) {
                    error.append(", orderUrl=").append(orderUrl);
                }
                // Exceptions thrown while starting the order are reported with book, chapter,
                // index and charge.
                ExceptionHandler.reportError("error.pay", new Exception(error.toString(), e));
            }
        }
    }

    /**
     * queryTime is the retry count that ChapterInfoQuery raises on each failed load, stopping
     * after 5.
     */
    void queryChapterInfo(final Context context, final Book book, final int chapterIndex, final int nettype, final OrderChapterInfo orderInfo, final int queryTime) {
        ChapterLoader loader = ChapterLoader.getInstance(context);
        orderCallback = new ChapterInfoQuery(this, orderInfo, queryTime, context, book, chapterIndex, nettype);
        loader.loadChapter(book, chapterIndex, "", nettype, orderCallback);
    }

    public interface PayListener {
        /**
         * Called before an automatic order is sent, with the book and chapter being bought.
         */
        void onPayStart(Book book, TextChapter textChapter);
    }
}
