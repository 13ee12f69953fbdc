/*
 * Handles the collected-articles response for ArticleLoadTask. It updates the view and, if the
 * local store holds no collects yet, copies the returned articles into it through the presenter's
 * model. Updating the view and filling the store do not depend on each other, so the store is
 * filled even when the view is null.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;

import java.util.List;

class ArticleCacheCallback extends ActionCallback<List<Article>> {
    final ArticleLoadTask outer;

    ArticleCacheCallback(ArticleLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (outer.outer.view != null) {
            outer.outer.view.onLoadStart3();
        }
    }

    @Override
    public void onResponse(List<Article> result) {
        onArticlesCached((List<Article>) result);
    }

    public void onArticlesCached(List<Article> collects) {
        if (outer.outer.view != null) {
            // A null or empty list, as judged by ListUtils.isEmpty, shows the empty view instead
            // of the list.
            if (ListUtils.isEmpty(collects)) {
                outer.outer.view.showEmptyView();
            } else {
                outer.outer.view.showArticles(collects);
            }
        }
        // Fill the local store only when it is still empty
        if (outer.outer.model.countCollects() == 0L && !ListUtils.isEmpty(collects)) {
            // Articles are added one at a time in list order. For example, with 3 returned
            // articles and a count of 0, three addCollect calls follow.
            for (int i = 0; i < collects.size(); i++) {
                outer.outer.model.addCollect(collects.get(i));
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (outer.outer.view != null) {
            outer.outer.view.onRetry();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (outer.outer.view != null) {
            outer.outer.view.onLoadError();
        }
    }
}
