package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.testing.Listening.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 26: a narrated audiobook with its lyrics. */
@RunWith(RobolectricTestRunner.class)
public class ListenAudioTest {
    @Rule
    public Backend backend = new Backend();

    PlayerService service;

    @Before
    public void setUp() throws Exception {
        service = connectPlayer();
        for (int i = 1; i <= 3; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18080/media/audio/1004/" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(6000, 0));
        }
        useWifi();
    }

    static BookReadListenActivity listenToAudioBook() {
        Book book = book("1004", "听见城市");
        book.setHasAudio(true);
        return listen(book, 1);
    }

    @Test
    public void listenToNarratedBook() throws Exception {
        BookReadListenActivity activity = listenToAudioBook();
        View root = activity.getWindow().getDecorView();
        playUntil(() -> service.isPlaying() && "00:06".equals(text(root, R.id.time_end)));
        assertEquals("第一章 早班车", text(root, R.id.subtitle));

        // the time label and the seek bar run; the highlight follows the time to the second lyric line (2-4 s)
        ListView lyrics = (ListView) root.findViewById(R.id.list);
        playUntil(() -> text(root, R.id.time_start).matches("00:0[23]")
                && String.valueOf(highlightedLine(lyrics)).startsWith("司机老王"));
        assertTrue(((SeekBar) root.findViewById(R.id.seekBar)).getProgress() >= 33);

        // next chapter
        root.findViewById(R.id.next_chapter).performClick();
        playUntil(() -> "第二章 菜市场".equals(text(root, R.id.subtitle)) && service.isPlaying());
        assertEquals("第二集 菜市场", service.getAudioChapter().getName());
    }

    @Test
    public void audioCatalogueStartsListeningThere() throws Exception {
        BookReadListenActivity listening = listenToAudioBook();
        playUntil(() -> service.isPlaying());
        listening.findViewById(R.id.audio_catalog).performClick();
        Intent open = shadowOf(listening).getNextStartedActivity();
        BookAudioCatalogActivity_ catalogue = Robolectric.buildActivity(BookAudioCatalogActivity_.class, open).setup().get();
        ListView list = (ListView) catalogue.findViewById(android.R.id.list);
        playUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(BookReadListenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第二集 菜市场", ((AudioChapter) next.getParcelableExtra("audio.chapter")).getName());
    }
}
