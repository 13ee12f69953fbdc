/*
 * Keeps the article playlist in the database through a greenDAO-style ArticleDao. A row is part of
 * the playlist when its IsInPlayList flag is true, and rows are matched to incoming articles by
 * their articleId rather than by primary key. savePlaylist replaces the flagged set, and the
 * remaining methods save or look up single articles or groups of articles.
 */
package com.alnedex.hmreader.common.audio;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.ArticleDao;

import java.util.List;

public class ArticlePlaylistManager {

    private static ArticlePlaylistManager instance = null;

    private ArticleDao articleDao;

    private ArticlePlaylistManager() {
        articleDao = DatabaseManager.getSession().getArticleDao();
    }

    public static ArticlePlaylistManager getInstance() {
        // The singleton is rebuilt whenever its DAO is null, so a session that was unavailable
        // earlier gets retried.
        if (ArticlePlaylistManager.instance == null || instance.articleDao == null) {
            ArticlePlaylistManager.instance = new ArticlePlaylistManager();
        }
        return ArticlePlaylistManager.instance;
    }

    /**
     * A null or empty playlist leaves the stored one untouched. Otherwise every flagged row is
     * first cleared. Each incoming article is then flagged, and it takes the primary key of any
     * stored row with the same articleId so that update overwrites that row instead of adding a
     * duplicate.
     */
    public void savePlaylist(List<Article> playlist) {
        if (!ListUtils.isEmpty(playlist)) {
            //重置播放列表
            List<Article> playlistArticles = articleDao.queryBuilder().where(ArticleDao.Properties.IsInPlayList.eq(true)).list();
            for (Article article : playlistArticles) {
                article.setInPlayList(false);
                articleDao.update(article);
            }
            for (int i = 0; i < playlist.size(); i++) {
                Article article = playlist.get(i);
                article.setIsInPlayList(true);
                Article savedArticle = getArticleById(article.getArticleId());
                if (savedArticle != null) {
                    article.setId(savedArticle.getId());
                    articleDao.update(article);
                } else {
                    articleDao.save(article);
                }
            }
        }
    }

    /**
     * 如果没有保存过该文章，则进行入库
     */
    public void saveArticle(Article article) {
        // Articles already stored under the same articleId are left as they are. A null article is
        // passed to save.
        if (!isArticleSaved(article)) {
            articleDao.save(article);
        }
    }

    public List<Article> getPlaylist() {
        return articleDao.queryBuilder().where(ArticleDao.Properties.IsInPlayList.eq(true)).list();
    }

    public Article getArticleById(String articleId) {
        List<Article> articles = articleDao.queryBuilder().where(ArticleDao.Properties.ArticleId.eq(articleId)).list();
        // When several rows share an articleId, the first one returned by the query is used.
        return !ListUtils.isEmpty(articles) ? articles.get(0) : null;
    }

    public boolean isArticleSaved(Article article) {
        // A null article counts as not saved.
        return article != null && articleDao.queryBuilder().where(ArticleDao.Properties.ArticleId.eq(article.getArticleId())).count() > 0;
    }

    /**
     * 根据文章ID列表获取文章
     */
    public List<Article> getArticlesByIds(List<String > articleIdList) {
        // Articles come back in query order, not in the order of the id list. Ids with no stored
        // row are skipped.
        return articleDao.queryBuilder().where(ArticleDao.Properties.ArticleId.in(articleIdList)).list();
    }

}
