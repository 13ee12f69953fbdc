/*
 * Handles a tap on a keyword tag: the trimmed tag text is reported as a search submit, while the
 * untrimmed tag is placed in the search box and searched.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

import com.alnedex.hmreader.app.operation.SearchStats;

class KeywordTagClickListener implements View.OnClickListener {
    final SearchActivityBase owner;

    KeywordTagClickListener(SearchActivityBase owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        SearchStats.reportSearchSubmit(owner.getStatParams(), v.getTag().toString().trim());
        owner.searchEdit.setText("" + v.getTag().toString());
        owner.doSearch();
    }
}
