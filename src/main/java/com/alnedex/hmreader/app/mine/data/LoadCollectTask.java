/*
 * Worker thread that reads all collected items newest-first from the CollectInfo table. It
 * converts each item into an Article in the manager's shared list, then posts CollectResultPoster
 * to the UI thread to deliver that list. If the session, DAO or query builder is missing, nothing
 * is posted, so the callback gets onStart from CollectManager but no onResponse or onFinish.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.CollectInfo;
import com.alnedex.hmreader.app.bean.CollectInfoDao;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.common.audio.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

class LoadCollectTask extends Thread {

    /**
     * Read later by CollectResultPoster on the UI thread.
     */
    final ActionCallback callback;
    final CollectManager manager;

    LoadCollectTask(CollectManager collectManager, ActionCallback actionCallback) {
        super();
        this.manager = collectManager;
        this.callback = actionCallback;
    }

    @Override
    public void run() {

        DaoSession session = DatabaseManager.getSession();
        if (session != null) {
            CollectInfoDao collectInfoDao = session.getCollectInfoDao();
            if (collectInfoDao != null) {
                QueryBuilder<CollectInfo> queryBuilder = collectInfoDao.queryBuilder();
                if (queryBuilder != null) {
                    List<CollectInfo> list = queryBuilder.orderDesc(CollectInfoDao.Properties.Time).list();
                    // A null query result is treated as empty, so an empty list is still
                    // delivered.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The manager's existing list is reused rather than replaced, so clearing it
                    // also empties the list an earlier callback received.
                    if (manager.articles == null) {
                        manager.articles = new ArrayList();
                    } else {
                        manager.articles.clear();
                    }
                    int i = 0;
                    // Copies only the name, id, cover, URLs and audio metadata; the collect type
                    // and time are not carried over to the Article.
                    while (i < list.size()) {
                        Article article = new Article();
                        article.setTitle(list.get(i).getName());
                        article.setArticleId(list.get(i).getCollectId());
                        article.setCoverUrl(list.get(i).getCover());
                        article.setAudioUrl(list.get(i).getAudioUrl());
                        article.setContentUrl(list.get(i).getTtsUrl());
                        article.setHtmlUrl(list.get(i).getHtmlUrl());
                        article.setAudioDuration(list.get(i).getAudioDuration());
                        article.setAudioSize(list.get(i).getAudioSize());
                        manager.articles.add(article);
                        i++;
                    }
                    // Deliver the result on the UI thread
                    Dispatch.getInstance().postDelayedByUIThread(new CollectResultPoster(this), 0);
                }
            }
        }
    }
}
