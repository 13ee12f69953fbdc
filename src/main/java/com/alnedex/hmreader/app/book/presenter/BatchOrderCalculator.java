/*
 * Builds the batch-purchase options for a per-chapter-charged book from a start chapter, and looks
 * up the discount for a batch size. calculateBatchOrder counts the chapters not yet bought, from
 * the start chapter to the latest one. It keeps the configured tiers that fit in that count, adds
 * a buy-all option and calls the callback on the calling thread. Both methods read the tiers from
 * AppConfigHelper.getConfig() and depend on their list order.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class BatchOrderCalculator {
    public void calculateBatchOrder(Book book, TextChapter startChapter, BatchOrderCallback batchOrderCallback) {
        if (book == null || startChapter == null) {
            Logging.d("reader_dev", "book is null or startChapter is null");
            return;
        }
        if (book.isVt9Book() || !book.isChargeByChapter()) {
            Logging.d("reader_dev", "book is vt9 or book is not charge by chapters");
            return;
        }
        //根据书籍总章节、用户信息拉取排书批量
        List<ConfigInfo.BatchOrderChapterScope> chapterCountList = new ArrayList<>();
        if (book.isChargeByChapter()) {
            // A single chapter at full price is always the first option.
            ConfigInfo.BatchOrderChapterScope orderChapterScope = new ConfigInfo.BatchOrderChapterScope(1, 1.0f);
            chapterCountList.add(orderChapterScope);
        }
        long bookTotalChapter = book.latestChapterCount;

        User user = UserManager.getInstance().getUser();
        // With no logged-in user, a User is built from the stored app_user_id and registered, so
        // the purchase count has a user to look up.
        if (user == null) {
            user = new User();
            user.userId = PreferenceUtils.getInstance().getString("app_user_id");
            UserManager.getInstance().setUser(user);
        }

        long purchasedChapterCount = PurchaseRecordManager.getInstance().countPurchasedChapters(user, book, startChapter);
        // Example: latestChapterCount 100, start chapterId 41 and 10 chapters already bought gives
        // 100 - 41 + 1 - 10 = 50.
        int unpurchasedChapterNumber = (int) (bookTotalChapter - startChapter.chapterId + 1 - purchasedChapterCount);

        float fullRadio = 1.0f;
        ConfigInfo configInfo = AppConfigHelper.getConfig();
        for (ConfigInfo.BatchOrderChapterScope scope : configInfo.batchOrderChapterScope) {
            if (scope.count <= unpurchasedChapterNumber) {
                chapterCountList.add(scope);
            }
        }

        boolean equalCountScope = false;
        // Example with tiers 10 at 0.9 and 50 at 0.8: for 30 chapters the list is 1, 10, fullRadio
        // ends at 0.9 and a (30, 0.9) entry is added. For 50 the loop hits the exact 50 tier and
        // stops, so nothing is added.
        for (ConfigInfo.BatchOrderChapterScope scope : chapterCountList) {
            if (unpurchasedChapterNumber == scope.count) {
                equalCountScope = true;
                break;
            }
            // Keeps the discount of the last listed option smaller than the unpurchased count.
            fullRadio = unpurchasedChapterNumber > scope.count ? scope.discount : fullRadio;
        }

        if (!equalCountScope && unpurchasedChapterNumber > 0) {
            ConfigInfo.BatchOrderChapterScope orderChapterScopeWhole = new ConfigInfo.BatchOrderChapterScope(unpurchasedChapterNumber, fullRadio);
            chapterCountList.add(orderChapterScopeWhole);
        }
        if (batchOrderCallback != null) {
            batchOrderCallback.onBatchOrderReady(chapterCountList);
        }
    }

    public interface BatchOrderCallback {
        void onBatchOrderReady(List<ConfigInfo.BatchOrderChapterScope> batchOrderList);
    }


    /**
     * Walks the tiers in order and keeps each discount whose count is at most chapterCount,
     * stopping at the first larger count, so tiers must be ascending. With 10 at 0.9 and 50 at
     * 0.8, a count of 30 gives 0.9 and a count of 5 gives 1.
     */
    public float getDiscount(int chapterCount) {
        float discount = 1;
        ConfigInfo configInfo = AppConfigHelper.getConfig();
        for (ConfigInfo.BatchOrderChapterScope scope : configInfo.batchOrderChapterScope) {
            if (chapterCount < scope.count) {
                break;
            } else {
                discount = scope.discount;
            }
        }
        return discount;
    }
}
