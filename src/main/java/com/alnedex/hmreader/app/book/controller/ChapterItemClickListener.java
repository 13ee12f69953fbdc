/*
 * Forwards a tapped catalog row to the activity's onChapterClick, passing the adapter item at that
 * position cast to Chapter; the row id argument is ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Chapter;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    final BookAudioCatalogActivity_ activity;

    ChapterItemClickListener(BookAudioCatalogActivity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long catalogId) {
        Chapter chapter = (Chapter) parent.getAdapter().getItem(position);
        activity.onChapterClick(chapter);
    }
    
}
