/*
 * Extends BaseView and adds no methods of its own.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.common.base.BaseView;

public interface PlainView extends BaseView {
}
