/*
 * Handles the result of the buy page opened by ChapterPurchaser.openBuyActivity. On RESULT_OK it
 * reads the order from the result intent; Vt9 books take the chapter carried in that order and
 * notify the view at once, while other books first reload chapter info through queryChapterInfo.
 * Any other result code is treated as cancelled and reported to the view as error -9993.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.controller.BuyActivity;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class BuyResultCallback implements ActivityResultListener {

    final ChapterPurchaser presenter;
    final Book book;
    final Activity activity;
    final TextChapter chapter;
    final int chapterIndex;

    BuyResultCallback(ChapterPurchaser presenter, Book book, Activity activity, TextChapter chapter, int chapterIndex) {
        this.presenter = presenter;
        this.book = book;
        this.activity = activity;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        Logging.d("buy_dev", "购买结果: " + resultCode);
        if (resultCode == Activity.RESULT_OK) {//购买结果
            Logging.d("buy_dev", "购买成功");
            OrderChapterInfo orderInfo = BuyActivity.getOrderFromResult(data);
            if (book.isVt9Book()) {
                // Expects the result intent to carry an order; for Vt9 books the chapter passed in
                // at creation is not used.
                TextChapter textChapter = orderInfo.textChapter;
                if (presenter.view != null) {
                    presenter.view.onChapterOrdered(textChapter, orderInfo);
                    presenter.view.onLoadFinish();
                }
            } else {
                Logging.d("buy_dev", "购买成功了,正在查询章节信息...");
                // The view's loading state is finished later by ChapterInfoQuery, after its
                // retries.
                presenter.queryChapterInfo(activity, book, chapter.getChapterId(), chapterIndex, orderInfo, 0);
            }
        } else {
            Logging.e("buy_dev", "购买失败");
            if (presenter.view != null) {
                IflyException e2 = new IflyException("-9993", "登录取消");
                presenter.view.onLoadError(e2);
                presenter.view.onLoadFinish();
            }
        }
    }
}
