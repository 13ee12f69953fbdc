/*
 * Keeps a local browse history in the greenDAO BrowseInfo table. Books and articles are turned
 * into BrowseInfo rows and passed to saveBrowse. saveBrowse looks up an existing row by browse id
 * and type, then either refreshes that row's time or inserts the new one, so repeat visits update
 * one row instead of adding rows. History is read newest-first by time, and each database step
 * does nothing when the session or DAO is missing.
 */
package com.alnedex.hmreader.app.mine.data;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.bean.BrowseInfoDao;
import com.alnedex.hmreader.common.audio.DatabaseManager;

import java.util.List;

public class BrowseHistoryManager {
    /**
     * A null callback skips the query entirely. Otherwise onStart is always sent, but if the
     * session, DAO or query builder is unavailable, neither onResponse nor onFinish follows.
     */
    public void queryBrowseHistory(ActionCallback<List<BrowseInfo>> actionCallback) {
        if (actionCallback != null) {
            actionCallback.onStart();
            if (DatabaseManager.getSession() != null && DatabaseManager.getSession().getBrowseInfoDao() != null && DatabaseManager.getSession().getBrowseInfoDao().queryBuilder() != null) {
                actionCallback.onResponse(DatabaseManager.getSession().getBrowseInfoDao().queryBuilder().orderDesc(BrowseInfoDao.Properties.Time).list());
                actionCallback.onFinish();
            }
        }
    }

    /**
     * The match key is browse id plus type, so a book and an article sharing an id stay separate
     * rows. An existing row only gets its time refreshed; every other field of the incoming
     * BrowseInfo is dropped.
     */
    public void saveBrowse(BrowseInfo browseInfo) {
        BrowseInfo findBrowseInfo = findBrowseInfo(browseInfo.getBrowseId(), browseInfo.getType());
        if (findBrowseInfo != null) {
            findBrowseInfo.setTime(System.currentTimeMillis());
            updateBrowse(findBrowseInfo);
            return;
        }
        insertBrowse(browseInfo);
    }

    public void recordArticleBrowse(Article article) {
        if (article != null) {
            BrowseInfo browseInfo = new BrowseInfo();
            browseInfo.setTime(System.currentTimeMillis());
            // Type "2" marks an article entry and is part of the lookup key used by
            // findBrowseInfo.
            browseInfo.setType("2");
            browseInfo.setAuthor(article.getAuthor());
            browseInfo.setAuthorId(article.getAuthorId());
            browseInfo.setCover(article.getCoverUrl());
            browseInfo.setBrowseId(article.getArticleId());
            browseInfo.setAnchor(article.getAnchor());
            browseInfo.setBrowseHtml(article.getHtmlUrl());
            browseInfo.setAudioHtml(article.getAudioUrl());
            browseInfo.setTtsHtml(article.getContentUrl());
            browseInfo.setTitle(article.getTitle());
            browseInfo.setAudioSize(article.getAudioSize());
            browseInfo.setAudioDuration(article.getAudioDuration());
            // Articles always record storage medium "0", whereas books copy theirs from the Book.
            browseInfo.setStorageMedium("0");
            saveBrowse(browseInfo);
        }
    }

    /**
     * Type "1" marks a book entry. The book name becomes the title, and no audio or HTML fields
     * are set.
     */
    public void recordBookBrowse(Book book) {
        BrowseInfo browseInfo = new BrowseInfo();
        browseInfo.setTime(System.currentTimeMillis());
        browseInfo.setType("1");
        browseInfo.setBrowseId(book.getBookId());
        browseInfo.setAnchor(book.getAnchor());
        browseInfo.setAuthor(book.getAuthor());
        browseInfo.setCover(book.getCoverUrl());
        browseInfo.setDescription(book.getDescription());
        browseInfo.setTitle(book.getName());
        browseInfo.setStorageMedium(book.getStorageMedium());
        saveBrowse(browseInfo);
    }

    public void insertBrowse(BrowseInfo browseInfo) {
        if (DatabaseManager.getSession() != null && DatabaseManager.getSession().getBrowseInfoDao() != null) {
            DatabaseManager.getSession().getBrowseInfoDao().insert(browseInfo);
        }
    }

    public void updateBrowse(BrowseInfo browseInfo) {
        if (DatabaseManager.getSession() != null && DatabaseManager.getSession().getBrowseInfoDao() != null) {
            DatabaseManager.getSession().getBrowseInfoDao().update(browseInfo);
        }
    }

    /**
     * Returns the first row matching both browse id (str) and type (str2). It returns null when
     * str is empty, the session or DAO is missing, or nothing matches.
     */
    public BrowseInfo findBrowseInfo(String str, String str2) {
        List list = null;
        if (!(TextUtils.isEmpty(str) || DatabaseManager.getSession() == null || DatabaseManager.getSession().getBrowseInfoDao() == null)) {
            list = DatabaseManager.getSession().getBrowseInfoDao().queryBuilder().where(BrowseInfoDao.Properties.BrowseId.eq(str)).where(BrowseInfoDao.Properties.Type.eq(str2)).list();
        }
        return list != null && list.size() > 0 ? (BrowseInfo) list.get(0) : null;
    }

    /**
     * Deletes every history row, books and articles alike.
     */
    public void clearBrowseHistory() {
        if (DatabaseManager.getSession() != null && DatabaseManager.getSession().getBrowseInfoDao() != null) {
            DatabaseManager.getSession().getBrowseInfoDao().deleteAll();
        }
    }
}
