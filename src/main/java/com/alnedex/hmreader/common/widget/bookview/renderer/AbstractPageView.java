/*
 * Base for page drawers that keeps one DrawerListener and, through notifyListener, reports this
 * drawer as ready, skipping the call when no listener is set.
 */
package com.alnedex.hmreader.common.widget.bookview.renderer;

import com.alnedex.hmreader.common.widget.bookview.PageDrawer;

public abstract class AbstractPageView implements PageDrawer {
    protected DrawerListener listener;

    @Override
    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    protected void notifyListener() {
        if (listener != null) {
            listener.onDrawerReady(this);
        }
    }
}
