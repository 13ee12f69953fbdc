/*
 * Manages article favourites stored in the local CollectInfo table and fetches the server-side
 * collection list. Loading is handed to LoadCollectTask, which fills the shared articles field on
 * a worker thread and then delivers it through CollectResultPoster on the UI thread. addCollect
 * and toggleCollect both go through findCollect, which matches rows on collect id. The database
 * paths check for a missing session or DAO, and several of them print and swallow exceptions.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.CollectInfo;
import com.alnedex.hmreader.app.bean.CollectInfoDao;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.DatabaseManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.ArticleParser;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CollectManager {

    /**
     * This is a shared result list. LoadCollectTask clears and refills it, and CollectResultPoster
     * hands this same instance to the callback.
     */
    List<Article> articles;

    /**
     * onStart runs on the caller's thread before the worker starts, and the callback is used
     * without a null check.
     */
    public void loadArticles(ActionCallback<List<Article>> actionCallback) {
        actionCallback.onStart();
        new LoadCollectTask(this, actionCallback).start();
    }

    /**
     * Returns the row count, or -1 when the session or DAO is unavailable, so callers can tell
     * that case apart from an empty table (0).
     */
    public long countCollects() {

        DaoSession session = DatabaseManager.getSession();
        if (session == null) {
            return -1;
        }
        CollectInfoDao collectInfoDao = session.getCollectInfoDao();
        return collectInfoDao != null ? collectInfoDao.count() : -1;
    }

    public void fetchCollectedArticles(ActionCallback<List<Article>> actionCallback) {
        int loginFlagCode = UserManager.getInstance().getLoginFlagCode();
        // The user type comes from the current login flag code. The response is parsed with
        // ArticleParser from its "articles" data node.
        RequestBuilder addParam = RequestBuilder.create().get().setUrl(UrlConfig.getCollectionsUrl()).addParam("userType", Integer.valueOf(loginFlagCode));
        addParam = addParam.setDataNodeName("articles");
        addParam = addParam.setParser(ArticleParser.class);
        addParam.setCallback(actionCallback);

        RequestManager.getInstance().enqueue(addParam);
    }

    /**
     * Copies the article into a CollectInfo stamped with the current time. The row is inserted
     * only if no existing row has this collect id, so repeated calls do not duplicate it.
     * Exceptions are printed and swallowed.
     */
    public void addCollect(Article article) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setType(CollectInfo.COLLECT_TYPE_ARTICLE);
        collectInfo.setName(article.getTitle());
        collectInfo.setCover(article.getCoverUrl());
        collectInfo.setCollectId(article.getArticleId());
        collectInfo.setAudioUrl(article.getAudioUrl());
        collectInfo.setTtsUrl(article.getContentUrl());
        collectInfo.setHtmlUrl(article.getHtmlUrl());
        collectInfo.setTime(System.currentTimeMillis());
        collectInfo.setAudioDuration(article.getAudioDuration());
        collectInfo.setAudioSize(article.getAudioSize());
        CollectInfo findCollect;
        try {
            findCollect = findCollect(collectInfo.getCollectId());
            if (findCollect == null && DatabaseManager.getSession() != null && DatabaseManager.getSession().getCollectInfoDao() != null) {
                DatabaseManager.getSession().getCollectInfoDao().insert(collectInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the article when it is not collected; otherwise it deletes the existing row. The add
     * branch calls addCollect, which repeats the lookup before inserting.
     */
    public void toggleCollect(Article article) {
        try {
            CollectInfo findCollect = findCollect(article.getArticleId());
            DaoSession session = DatabaseManager.getSession();
            if (findCollect == null) {
                if (session != null) {
                    CollectInfoDao collectInfoDao = session.getCollectInfoDao();
                    if (collectInfoDao != null) {
                        addCollect(article);
                    }
                }
            } else if (session != null) {
                CollectInfoDao collectInfoDao2 = session.getCollectInfoDao();
                if (collectInfoDao2 != null) {
                    collectInfoDao2.delete(findCollect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CollectInfo findCollect(String str) {
        CollectInfo collectInfo = null;
        DaoSession session = DatabaseManager.getSession();
        if (session != null) {
            CollectInfoDao collectInfoDao = session.getCollectInfoDao();
            if (collectInfoDao != null) {
                QueryBuilder queryBuilder = collectInfoDao.queryBuilder();
                if (queryBuilder != null) {
                    // Concatenating with "" turns a null id into the string "null" rather than
                    // passing null to eq.
                    List list = queryBuilder.where(CollectInfoDao.Properties.CollectId.eq("" + str)).list();
                    // Only the first matching row is returned.
                    if (ListUtils.isNotEmpty(list)) {
                        collectInfo = (CollectInfo) list.get(0);
                    }
                }
            }
        }
        return collectInfo;
    }

    /**
     * Removes all collected rows; any failure is printed and swallowed.
     */
    public void clearCollects() {
        try {
            if (DatabaseManager.getSession() != null && DatabaseManager.getSession().getCollectInfoDao() != null) {
                DatabaseManager.getSession().getCollectInfoDao().deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
