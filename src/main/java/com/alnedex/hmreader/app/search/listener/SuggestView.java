/*
 * Marker view type that binds the common base view to Book items.
 */
package com.alnedex.hmreader.app.search.listener;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.BaseView;

public interface SuggestView extends BaseView<Book> {}
