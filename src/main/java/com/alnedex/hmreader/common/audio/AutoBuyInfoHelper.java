/*
 * Stores one auto-buy setting per book and per current user through AutoBuyInfoDao, with every
 * query filtered by the user id from UserManager. saveAutoBuyInfo looks up the existing row and
 * then inserts or updates it inside a synchronized block, so the lookup and the write stay paired.
 * Lookups keep the first row and log a second row as a logic error, while deletes remove every
 * matching row. Each DAO operation logs how long it took.
 */
package com.alnedex.hmreader.common.audio;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.bean.AutoBuyInfoDao;
import com.alnedex.hmreader.app.user.UserManager;

import java.util.List;

/**
 * AutoBuyInfo 表的数据增加、删除、查询的操作类
 */
public class AutoBuyInfoHelper {

    public final String TAG = getClass().getSimpleName();

    private static AutoBuyInfoHelper instance;

    private AutoBuyInfoDao autoBuyInfoDao;

    public static AutoBuyInfoHelper getInstance() {
        // A helper built while no database session existed has a null DAO, so the next getInstance
        // call builds it again instead of keeping an unusable instance.
        if (instance == null || instance.autoBuyInfoDao == null) {
            instance = new AutoBuyInfoHelper();
        }
        return instance;
    }

    private AutoBuyInfoHelper() {
        // Without a session the DAO stays null, and every method then does nothing or returns
        // null.
        if (DatabaseManager.getSession() != null) {
            this.autoBuyInfoDao = DatabaseManager.getSession().getAutoBuyInfoDao();
        }
    }

    /**
     * 根据bookId，存储或更新一条 AutoBuyInfo 记录
     */
    public void saveAutoBuyInfo(AutoBuyInfo autoBuyInfo) {
        long current = System.currentTimeMillis();
        // A null info or a blank bookId is ignored without any error.
        if (autoBuyInfo == null || StringUtils.isBlank(autoBuyInfo.getBookId())) {
            return;
        }
        try {
            // The lookup and the insert or update run under the helper's lock, so two concurrent
            // saves on this instance cannot both miss the row and insert twice.
            synchronized (this) {
                AutoBuyInfo info = findByBookId(autoBuyInfo.getBookId());
                if (info == null) {
                    insertAutoBuyInfo(autoBuyInfo);
                } else {
                    // The stored primary key and owner are copied over so the update replaces the
                    // existing row and keeps its user id.
                    autoBuyInfo.setId(info.getId());
                    autoBuyInfo.setUserId(info.getUserId());
                    updateAutoBuyInfo(autoBuyInfo);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller cannot tell the save did not happen.
            Log.e(TAG, "saveAutoBuyInfo failed", e);
        }
        long now = System.currentTimeMillis();
        Logging.d(TAG, "do insert cost : " + (now - current) + " ms ");
    }

    private void insertAutoBuyInfo(AutoBuyInfo info) {
        long current = System.currentTimeMillis();
        if (autoBuyInfoDao != null && info != null) {
            // An info with no user id is stamped with the current user's id, which may itself be
            // null.
            if (TextUtils.isEmpty(info.getUserId())) {
                String userId = getCurrentUserId();
                info.setUserId(userId);
            }

            long rowId = autoBuyInfoDao.insert(info);
            Log.d("xxx", "rowid = " + rowId);
        }
        long now = System.currentTimeMillis();
        Logging.d(TAG, "do insert cost : " + (now - current) + " ms ");
    }

    public boolean isAutoBuy(String bookId) {
        if (StringUtils.isBlank(bookId)) return false;
        // A null lookup result (blank id, no user, no DAO or no row) is still passed on to
        // AutoBuyInfo.isAutoBuy.
        return AutoBuyInfo.isAutoBuy(findByBookId(bookId));
    }

    public AutoBuyInfo findByBookId(String bookId) {
        long current = System.currentTimeMillis();
        AutoBuyInfo info = null;
        // With no current user this returns null without querying, so saveAutoBuyInfo then takes
        // the insert path.
        if (autoBuyInfoDao != null && getCurrentUserId() != null) {
            List<AutoBuyInfo> result = autoBuyInfoDao.queryBuilder()
                    .where(AutoBuyInfoDao.Properties.UserId.eq(getCurrentUserId()),AutoBuyInfoDao.Properties.BookId.eq(bookId)).list();
            // When duplicates exist the first row returned is used and the rest are only logged.
            if (result != null && result.size() > 0) {
                info = result.get(0);
                if (result.size() > 1) {
                    Logging.d(TAG, "AutoBuyInfo表:有逻辑错误, 针对bookId" + bookId + ", 有" + result.size()+ "条记录");
                }
            }
        }
        long now = System.currentTimeMillis();
        Logging.d(TAG, "do query cost : " + (now - current) + " ms ");
        return info;
    }

    public List<AutoBuyInfo> findAllByUser() {
        long current = System.currentTimeMillis();
        List<AutoBuyInfo> list = null;
        // Returns null when the DAO is missing, otherwise a possibly empty list for the current
        // user.
        if (autoBuyInfoDao != null) {
            list = autoBuyInfoDao.queryBuilder().where(AutoBuyInfoDao.Properties.UserId.eq(getCurrentUserId())).list();
        }
        long now = System.currentTimeMillis();
        Logging.d(TAG, "do query cost : " + (now - current) + " ms ");
        return list;
    }

    private void updateAutoBuyInfo(AutoBuyInfo autoBuyInfo) {
        long current = System.currentTimeMillis();

        if (autoBuyInfoDao != null) {
            // The update is applied by the row's id, which saveAutoBuyInfo copies from the stored
            // row.
            autoBuyInfoDao.update(autoBuyInfo);
        }
        long now = System.currentTimeMillis();
        Logging.d(TAG, "do update cost : " + (now - current) + " ms ");
    }

    /**
     * 根据bookId，删除已存储的一条 AutoBuyInfo 记录
     */
    public void deleteByBookId(String bookId) {
        long current = System.currentTimeMillis();
        if (autoBuyInfoDao != null) {
            // Every row for this book and user is deleted in one transaction, so duplicates are
            // cleared as well.
            List<AutoBuyInfo> result = autoBuyInfoDao.queryBuilder()
                    .where(AutoBuyInfoDao.Properties.BookId.eq(bookId), AutoBuyInfoDao.Properties.UserId.eq(getCurrentUserId())).list();
            if (result != null && result.size() > 0) {
                autoBuyInfoDao.deleteInTx(result);
            }

            if (result != null && result.size() > 1) {
                Log.d(TAG, "AutoBuyInfo表:有逻辑错误, 针对bookId" + bookId + ", 有" + result.size()+ "条记录");
            }
        }
        long now = System.currentTimeMillis();
        Logging.d(TAG, "do delete cost :" + (now - current) + " ms ");
    }

    /**
     * Every query and insert in this helper is scoped by this value.
     */
    public String getCurrentUserId() {
        return UserManager.getInstance().getUserId();
    }
}
