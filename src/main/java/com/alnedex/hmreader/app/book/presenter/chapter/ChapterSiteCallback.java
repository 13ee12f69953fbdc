/*
 * Continues ChapterListCallback after its site fetch. A found site starts content loading for the
 * chosen chapter using the parent's book, and a null site is reported to the presenter's listener
 * as error -9995. The presenter and book are reached through the parent rather than stored here.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

class ChapterSiteCallback implements ChapterLoadPresenter.SiteCallback {

    final ChapterListCallback parent;
    /**
     * Chapter already picked from the catalog before the site fetch began.
     */
    final TextChapterInfo chapterInfo;

    ChapterSiteCallback(ChapterListCallback parent, TextChapterInfo chapterInfo) {
        this.parent = parent;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onSiteResolved(SourceSite site) {
        if (site == null) {
            if (parent.presenter.listener != null) {
                IflyException exception = new IflyException("-9995", "加载内容失败");
                parent.presenter.listener.onChapterError(parent.presenter, exception);
            }
        } else {
            parent.presenter.loadChapterContent(parent.book, site, chapterInfo);
        }
    }

}
