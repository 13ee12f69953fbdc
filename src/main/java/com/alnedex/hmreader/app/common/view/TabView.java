/*
 * Screen callbacks for the tab load: loading indicator on and off, and the parsed tabs.
 */
package com.alnedex.hmreader.app.common.view;

import com.alnedex.hmreader.app.bean.TabInfo;

import java.util.ArrayList;

/**
 * tab栏方法
 */
public interface TabView {
    void hideLoading();

    void showTabs(ArrayList<TabInfo> tabInfos);

    void showLoading();
}
