/*
 * Interface that is notified when a BookDetailScrollView scrolls, getting the new and old scroll
 * positions.
 */
package com.alnedex.hmreader.app.book.callback;

import com.alnedex.hmreader.common.widget.BookDetailScrollView;

public interface ScrollListener {

    void onScrollChanged(BookDetailScrollView bookDetailScrollView, int l, int t, int oldl, int oldt);

}
