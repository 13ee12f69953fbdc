/*
 * Fetches search suggestions for a keyword and reports them to the SuggestListener through
 * SuggestCallback.
 */
package com.alnedex.hmreader.app.search.presenter;

import android.text.TextUtils;

import com.alnedex.hmreader.app.search.listener.SuggestListener;
import com.alnedex.hmreader.app.search.model.SearchApi;

public class SuggestPresenter {

    SuggestListener view;

    SearchApi api = new SearchApi();

    public SuggestPresenter(SuggestListener view) {
        this.view = view;
    }

    public void loadSuggestions(String keyword) {
        // An empty or null keyword makes no request and calls onLoadStart at once, the same call
        // SuggestCallback makes on failure.
        if (TextUtils.isEmpty(keyword)) {
            view.onLoadStart();
            return;
        }
        api.getSuggestions(keyword, new SuggestCallback(this));
    }

}
