/*
 * Base of the reader's three pages (listen, read, web read), which BookReadListenActivity swaps in
 * and out of one container. Besides BaseFragment's views it gives the page hooks the activity
 * calls: onShow / onHide when the page is swapped in or out, handleBackPressed for the back key,
 * and getReadData for the reading position that is handed to the next page.
 */
package com.alnedex.hmreader.common.base;

import com.alnedex.hmreader.app.book.controller.BookReadData;

public class AppBaseFragment extends BaseFragment {

    private boolean shown;

    /** 页面被切换到前台 */
    public void onShow() {
        shown = true;
    }

    /** 页面被切换到后台 */
    public void onHide() {
        shown = false;
    }

    /**
     * @return true when the page used the back key itself
     */
    public boolean handleBackPressed() {
        return false;
    }

    /** 当前阅读/收听位置, 切换页面时交给下一页; 没有时为 null */
    public BookReadData getReadData() {
        return null;
    }
}
