/*
 * Stores and queries chapter purchase records in PURCHASE_RECORD_INFO through the
 * PurchaseRecordInfoDao taken from DatabaseManager's session. Lookups, listing and deletion filter
 * by the user id from UserManager. savePurchase is an upsert built on findPurchase and
 * updatePurchase. The chapter count bypasses the DAO and runs raw SQL on reader.db. Each DAO-based
 * method does nothing when the DAO could not be obtained.
 */
package com.alnedex.hmreader.common.audio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfoDao;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.db.DatabaseHelper;

import java.util.List;

public class PurchaseRecordManager {

    public final String logTag = getClass().getSimpleName();

    private PurchaseRecordInfoDao purchaseDao;

    private static PurchaseRecordManager instance;

    private PurchaseRecordManager() {
        DaoSession session = DatabaseManager.getSession();
        if (session != null) {
            purchaseDao = session.getPurchaseRecordInfoDao();
        }
    }

    /**
     * The instance is rebuilt while purchaseDao is null, so a manager created before the database
     * was ready picks up the DAO once getSession succeeds.
     */
    public static PurchaseRecordManager getInstance() {
        if (instance == null || instance.purchaseDao == null) {
            instance = new PurchaseRecordManager();
        }
        return instance;
    }

    /**
     * Looks up an existing record for the same book, chapter and current user, then updates that
     * record or inserts a new one. The lookup uses the signed-in user rather than any user id set
     * on purchase.
     */
    public void savePurchase(PurchaseRecordInfo purchase) {
        long start = System.currentTimeMillis();
        if (purchaseDao != null && purchase != null) {
            PurchaseRecordInfo info = findPurchase(purchase.getBookId(), purchase.getChapterId());
            if (info != null) {
                // Copying the stored id makes update overwrite that row instead of adding a
                // duplicate.
                purchase.setId(info.getId());
                updatePurchase(purchase);
            } else {
                purchaseDao.insert(purchase);
            }
        }
        long end = System.currentTimeMillis();
        Logging.d(logTag, "do insert cost : " + (end - start) + " ms ");
    }

    /**
     * Saves the whole list in one transaction. Any exception is printed and dropped, and a null
     * DAO skips the save, so callers get no failure signal.
     */
    public void saveAllPurchases(List<PurchaseRecordInfo> purchases) {
        long start = System.currentTimeMillis();
        try {
            if (purchaseDao != null) {
                purchaseDao.saveInTx(purchases);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        Logging.d(logTag, "do saveEx cost : " + (end - start) + " ms ");
    }

    /**
     * Counts the user's purchases for the book at or after the given chapter. A null user or book
     * throws IllegalArgumentException.
     */
    public long countPurchasedChapters(User user, Book book, TextChapter ttsChapter) {
        if (user == null) {
            throw new IllegalArgumentException("user can not be null");
        }
        if (book == null) {
            throw new IllegalArgumentException("book can not be null");
        }
        long purchaseCount = 0;
        // Only books whose chargeMode is "1" are counted; every other mode returns 0.
        if ("1".equals(book.chargeMode)) {
            int chapterId = 0;
            // With no chapter the threshold stays 0, so every purchase of the book is counted.
            if (ttsChapter != null) {
                chapterId = ttsChapter.chapterId;
            }
            try {
                // Opens its own DatabaseHelper on reader.db instead of using the DAO session. Any
                // failure is swallowed and 0 is returned.
                DatabaseHelper helper = new DatabaseHelper(HMApp.getInstance(), "reader.db", null);
                SQLiteDatabase db = helper.getWritableDatabase();
                // The CAST compares chapter ids as integers. Ids "3", "10", "12" with chapterId 10
                // give 2; a text comparison would count all 3, because "3" sorts after "10".
                String query = "SELECT COUNT(*) FROM PURCHASE_RECORD_INFO T  WHERE T.USER_ID=? AND T.BOOK_ID=? AND CAST(T.CHAPTER_ID AS INT)>=?";
                String[] selectArgs = new String[]{user.userId, book.bookId, String.valueOf(chapterId)};
                Cursor cursor = db.rawQuery(query, selectArgs);
                if (cursor != null && cursor.moveToFirst()) {
                    purchaseCount = cursor.getLong(0);
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        return purchaseCount;
    }

    /**
     * Returns the first record that matches book, chapter and current user, or null when none
     * match or the DAO is missing.
     */
    public PurchaseRecordInfo findPurchase(String bookId, String chapterId) {
        long start = System.currentTimeMillis();
        PurchaseRecordInfo purchaseRecordInfo = null;
        if (purchaseDao != null) {
            List<PurchaseRecordInfo> list = purchaseDao
                    .queryBuilder()
                    .where(PurchaseRecordInfoDao.Properties.BookId.eq(bookId), PurchaseRecordInfoDao.Properties.ChapterId.eq(chapterId),
                            PurchaseRecordInfoDao.Properties.UserId.eq(getCurrentUserId()))
                    .list();
            purchaseRecordInfo = list != null && list.size() > 0 ? list.get(0) : null;
        }
        long end = System.currentTimeMillis();
        Logging.d(logTag, "do query cost : " + (end - start) + " ms ");
        return purchaseRecordInfo;
    }

    /**
     * Returns null, not an empty list, when the DAO is missing.
     */
    public List<PurchaseRecordInfo> queryPurchases(String bookId) {
        long start = System.currentTimeMillis();
        List<PurchaseRecordInfo> purchases = null;
        if (purchaseDao != null) {
            purchases = purchaseDao
                    .queryBuilder()
                    .where(PurchaseRecordInfoDao.Properties.BookId.eq(bookId), PurchaseRecordInfoDao.Properties.UserId.eq(getCurrentUserId())).list();
        }
        long end = System.currentTimeMillis();
        Logging.d(logTag, "do query cost : " + (end - start) + " ms ");
        return purchases;
    }

    /**
     * Updates by the record's id, so the id must already be set, as savePurchase does before
     * calling this.
     */
    public void updatePurchase(PurchaseRecordInfo purchase) {
        long start = System.currentTimeMillis();
        if (purchaseDao != null) {
            purchaseDao.update(purchase);
        }
        long end = System.currentTimeMillis();
        Logging.d(logTag, "do update cost : " + (end - start) + " ms ");
    }

    public void deletePurchases(String bookId) {
        long start = System.currentTimeMillis();
        // Without a current user id nothing is deleted. The delete is limited to the signed-in
        // user's records for the book and runs in one transaction.
        if (purchaseDao != null && getCurrentUserId() != null) {
            List<PurchaseRecordInfo> list = purchaseDao.queryBuilder()
                    .where(PurchaseRecordInfoDao.Properties.BookId.eq(bookId), PurchaseRecordInfoDao.Properties.UserId.eq(getCurrentUserId()))
                    .list();
            if (list != null && list.size() > 0) {
                purchaseDao.deleteInTx(list);
            }
        }
        long end = System.currentTimeMillis();
        Logging.d(logTag, "do delete cost :" + (end - start) + " ms ");
    }

    /**
     * Every user filter in this class goes through this call, so the results follow whoever is
     * signed in at the time of the call.
     */
    public String getCurrentUserId() {
        return UserManager.getInstance().getUserId();

    }
}
