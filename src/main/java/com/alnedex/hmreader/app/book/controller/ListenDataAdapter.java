/*
 * Bridge from the listen fragment to the activity. A changed audio chapter is played if needed,
 * and new lyric data and text chapters are passed to the activity's setters as received.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.util.List;

/**
 * 当Audio和Lrc加载成功时的数据桥接
 */
class ListenDataAdapter implements BookListenFragment.ChapterChangeListener {

    final BookReadListenActivity readActivity;

    ListenDataAdapter(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onAudioChapterChanged(AudioChapter audioChapter) {
        readActivity.playChapterIfNeed(audioChapter);
    }

    @Override
    public void onAudioLrcChanged(AudioLrc playInfo) {
        // The lyric object is forwarded unchanged, so a null from the fragment reaches setAudioLrc
        // as null.
        readActivity.setAudioLrc(playInfo);
    }

    @Override
    public void onTextChaptersChanged(List<TextChapter> textChapters) {
        readActivity.setTextChapters(textChapters);
    }
}
