package com.alnedex.hmreader.app.article.callback;

/**
 * Results of ArticleActionPresenter: favorite (collect) answers with onAttach or onRefresh, like
 * (cancel the collect) answers with onDetach or onRetry.
 */
public interface ArticleActions {

    /** 收藏成功 */
    void onAttach();

    /** 取消收藏成功 */
    void onDetach();

    /** 收藏失败 */
    void onRefresh();

    /** 取消收藏失败 */
    void onRetry();
}
