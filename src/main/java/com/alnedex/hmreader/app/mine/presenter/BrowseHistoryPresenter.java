/*
 * Loads and clears the browse history kept by BrowseHistoryManager. Loading reports to the view
 * through BrowseHistoryCallback. Clearing is a direct model call with no callback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.BrowseHistoryView;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryManager;

public class BrowseHistoryPresenter {
    BrowseHistoryView view;
    BrowseHistoryManager model;

    public BrowseHistoryPresenter(BrowseHistoryView view) {
        this.view = view;
        model = new BrowseHistoryManager();
    }

    public void loadBrowseHistory() {
        model.queryBrowseHistory(new BrowseHistoryCallback(this));
    }

    public void clearBrowseHistory() {
        model.clearBrowseHistory();
    }
}
