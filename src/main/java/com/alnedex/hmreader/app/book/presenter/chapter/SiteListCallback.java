/*
 * Reduces a site-list response to its first entry for a SiteCallback. allowEmpty chooses the
 * failure path. When it is true, an empty list or an error still reaches the callback as null.
 * When it is false, the callback is skipped and the presenter's listener receives a chapter error
 * instead.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.book.callback.SourceSiteCallback;

import java.util.List;

class SiteListCallback implements SourceSiteCallback {

    final ChapterLoadPresenter presenter;
    final ChapterLoadPresenter.SiteCallback callback;
    final boolean allowEmpty;

    SiteListCallback(ChapterLoadPresenter presenter, ChapterLoadPresenter.SiteCallback callback, boolean allowEmpty) {
        this.presenter = presenter;
        this.callback = callback;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public void onSuccess(List<SourceSite> siteList) {
        // Only the first site is used; for example, if three sites come back, the first is passed
        // on and the other two are ignored.
        SourceSite site = ListUtils.getItem(siteList, 0);
        if (site != null) {
            callback.onSiteResolved(siteList.get(0));
        } else if (allowEmpty) {
            callback.onSiteResolved(null);
        } else if (presenter.listener != null) {
            IflyException exception = new IflyException("-9995", "加载内容失败");
            presenter.listener.onChapterError(presenter, exception);
        }
    }

    @Override
    public void onError(IflyException e) {
        if (allowEmpty) {
            callback.onSiteResolved(null);
        } else if (presenter.listener != null) {
            presenter.listener.onChapterError(presenter, e);
        }
    }

}
