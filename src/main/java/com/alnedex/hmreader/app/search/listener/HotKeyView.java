/*
 * Marker view type that binds the common base view to Article items.
 */
package com.alnedex.hmreader.app.search.listener;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseView;

public interface HotKeyView extends BaseView<Article> {
}
