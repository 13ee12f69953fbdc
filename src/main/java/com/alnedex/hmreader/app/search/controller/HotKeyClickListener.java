/*
 * Handles a tap on a hot keyword: it reports the keyword's trimmed name and source to search
 * stats, copies the clicked view's tag into the search box, then runs the search, so each hot-key
 * view needs a tag.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

import com.alnedex.hmreader.app.operation.SearchStats;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

class HotKeyClickListener implements View.OnClickListener {
    final SearchActivityBase owner;
    final HotKeyInfo hotKey;

    HotKeyClickListener(SearchActivityBase owner, HotKeyInfo hotKey) {
        this.owner = owner;
        this.hotKey = hotKey;
    }

    public void onClick(View v) {
        SearchStats.reportSearchKeyword(owner.getStatParams(), this.hotKey.getName().trim(), this.hotKey.getSource());
        owner.searchEdit.setText("" + v.getTag().toString());
        owner.doSearch();
    }
}
