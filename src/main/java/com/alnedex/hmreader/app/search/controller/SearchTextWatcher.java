package com.alnedex.hmreader.app.search.controller;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时在书架和收藏里查找, 并请求联想词; 程序自己填入关键词时 (SearchHandler) 跳过一次.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivityBase owner;

    SearchTextWatcher(SearchActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!owner.textWatchEnabled) {
            owner.textWatchEnabled = true;
            return;
        }
        String key = s.toString().trim();
        owner.hideResultTabs();
        owner.searchBooks(key);
        owner.searchArticles(key);
        if (owner.hotKeyPresenter != null) {
            owner.hotKeyPresenter.loadSuggestions(key);
        }
    }
}
