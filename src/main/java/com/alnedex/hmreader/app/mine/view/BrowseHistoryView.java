/*
 * Callbacks for a browse history screen: the BrowseInfo list, loading, empty and error states.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.BrowseInfo;

import java.util.List;

public interface BrowseHistoryView {
    void showBrowseHistory(List<BrowseInfo> infos);

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showErrorView();
}
