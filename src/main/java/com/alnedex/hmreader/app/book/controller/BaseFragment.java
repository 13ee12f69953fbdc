/*
 * Fragment base that provides default behaviour: auto-scroll is off, pause and resume do nothing,
 * and there is no chapter page.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.base.AppBaseFragment;

public class BaseFragment extends AppBaseFragment {
    public boolean isAutoScrollEnabled() {
        return false;
    }

    public void pause() {
    }

    public void resume() {

    }

    /**
     * Returns null by default, so callers must handle null unless a subclass overrides this.
     */
    public BookReadData getChapterPage() {
        return null;
    }
}
