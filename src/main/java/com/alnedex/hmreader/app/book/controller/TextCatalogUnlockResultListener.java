/*
 * Continues opening a chapter after the login screen returns. Only RESULT_OK sets the book source
 * to the fragment's site and starts reading at the chapter's index, with 1 used when it cannot be
 * parsed. Any other result leaves the catalog as it was. Unlike openChapter, this path clears no
 * cached chapters and uses no saved offset.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.config.BookSourceStore;

class TextCatalogUnlockResultListener implements ActivityResultListener {

    final TextCatalogFragment fragment;
    final TextChapterInfo chapterInfo;

    TextCatalogUnlockResultListener(TextCatalogFragment fragment, TextChapterInfo chapterInfo) {
        this.fragment = fragment;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            BookSourceStore.setBookSource(fragment.book, fragment.siteId);
            int chapterId = NumberUtils.parseInt(chapterInfo.getChapterIndex(), 1);
            BookReadListenActivity.startFromChapter(fragment.getContext(), fragment.book, chapterId, "from_book_text_catalog", fragment.getLogBundle());
        }
    }
}
