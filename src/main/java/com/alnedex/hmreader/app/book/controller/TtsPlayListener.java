/*
 * Chapter-selection listener for the listen fragment that starts playback of whichever kind of
 * chapter the loader resolves, a text chapter for TTS or an audio chapter. Events from any loader
 * other than the fragment's audioLrcPresenter are ignored, so only that presenter's selections
 * start playback.
 */
package com.alnedex.hmreader.app.book.controller;

import android.util.Log;

import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterSelectListener;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;
import com.alnedex.hmreader.app.vip.VipHelper;

class TtsPlayListener implements ChapterSelectListener {
    final BookListenFragment controller;
    final boolean autoPlay;

    TtsPlayListener(BookListenFragment controller, boolean autoPlay) {
        this.controller = controller;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onTextChapterSelected(AudioChapterLoader audioChapterLoader, TextChapter textChapter) {
        // Text path: sets pendingPosition to 1; a paid chapter whose stored VIP type counts as a
        // discount type for this book first shows a VIP dialog.
        if(audioChapterLoader == controller.audioLrcPresenter) {
            controller.pendingPosition = 1;
            Log.d("devuser1", "开始播放TTS");
            PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
            // Null when no VIP type was saved for this book, which skips the dialog branch.
            String vipBookTypeStr = preferenceUtils.getString("book_vip_type_" + controller.book.bookId, null);
            if (controller.isPaidChapter(textChapter.chapterId) && vipBookTypeStr != null
                    && VipHelper.isDiscountVipType(vipBookTypeStr, controller.book.vipBookType)) {
                String message = controller.getString(R.string.vip_book_type_other_to_free);
                controller.showVipDialog(message, null, null);
                // Both branches play the chapter and call access$7900 with its id in the same way;
                // the dialog call does not stop the playback call that follows it.
                controller.playTextChapter(textChapter, false, false);
                BookListenFragment.access$7900(controller, textChapter.getChapterId());
            } else {
                controller.playTextChapter(textChapter, false, false);
                BookListenFragment.access$7900(controller, textChapter.getChapterId());
            }
        }
    }

    @Override
    public void onAudioChapterSelected(AudioChapterLoader audioChapterLoader, AudioChapter audioChapter) {
        if(audioChapterLoader == controller.audioLrcPresenter) {
            // Audio path: sets seekingFlag and pendingPosition 2, and plays with the autoPlay flag
            // given at construction.
            controller.seekingFlag = true;
            controller.pendingPosition = 2;
            Log.d("devuser1", "开始播放Audio");
            controller.playAudioChapter(audioChapter, autoPlay, false);
            BookListenFragment.access$7900(controller, audioChapter.getStartTextChapterId());
            // onPlayerChapterChanged fires only while switching is false; once set to true, later
            // audio selections skip the call for as long as it stays true.
            if(!controller.switching) {
                controller.onPlayerChapterChanged(controller.bookSource);
                controller.switching = true;
            }
        }
    }
}
