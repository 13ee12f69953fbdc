package com.alnedex.hmreader.app.book.controller;

import static com.alnedex.hmreader.app.book.controller.testing.Listening.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.testing.Backend;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 28 (voice and speed) and 30 (sleep timer), from the listen screen. */
@RunWith(RobolectricTestRunner.class)
public class ListenTimerTest {
    @Rule
    public Backend backend = new Backend();

    PlayerService service;
    BookReadListenActivity activity;
    View root;

    @Before
    public void setUp() throws Exception {
        service = connectPlayer();
        useWifi();
        activity = listen(book("1001", "山间小记"), 1);
        root = activity.getWindow().getDecorView();
        playUntil(() -> service.isPlaying());
    }

    @After
    public void bundledVoiceAgain() throws Exception {
        featureFlags().setProperty("tts_use_offline_anchor", "true");
    }

    /** The app's feature switches, read from config.properties once for the process. */
    static Properties featureFlags() throws Exception {
        Method config = FeatureConfig.class.getDeclaredMethod("getInstance");
        Field flags = FeatureConfig.class.getDeclaredField("properties");
        config.setAccessible(true);
        flags.setAccessible(true);
        return (Properties) flags.get(config.invoke(null));
    }

    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    Dialog chooseTimer(int row) throws Exception {
        root.findViewById(R.id.btn_timer_layout).performClick();
        Dialog dialog = waitForDialog();
        dialog.findViewById(row).performClick();
        return dialog;
    }

    @Test
    public void sleepTimer() throws Exception {
        chooseTimer(R.id.min_20_layout);
        playUntil(() -> icon(root, R.id.btn_timer) == R.drawable.btn_timer_seted);

        // cancelling the timer keeps playing
        Dialog dialog = chooseTimer(R.id.min_close_layout);
        assertFalse(dialog.isShowing());
        playUntil(() -> icon(root, R.id.btn_timer) == R.drawable.btn_timer_unset);
        assertTrue(service.isPlaying());

        // "end of this chapter": playback stops when the chapter is over, the next one does not start
        chooseTimer(R.id.now_chapter_layout);
        dragSeekBar(root, 100);
        playUntil(() -> service.isSuspended());
        assertFalse(service.isPlaying());
        assertEquals("第一章 雨后的石阶", text(root, R.id.subtitle));
    }

    @Test
    public void speedButtonCyclesSpeeds() throws Exception {
        assertEquals(R.drawable.speed3, icon(root, R.id.image_speed));
        root.findViewById(R.id.btn_speed_layout).performClick();
        assertEquals(R.drawable.speed4, icon(root, R.id.image_speed));
        assertTrue(PlayerService.currentSpeed() > 50);
    }

    @Test
    public void chooseOfflineVoice() throws Exception {
        // a build whose speech engine bundles no offline voice (config.properties bundles 阿哲's)
        featureFlags().setProperty("tts_use_offline_anchor", "false");
        root.findViewById(R.id.anchor).performClick();
        playUntil(() -> anchorGrid() != null && anchorGrid().getAdapter() != null && position("阿哲") >= 0);
        GridView grid = anchorGrid();
        // the first cell, the real voice, asks for its avatar by the number that the code gives
        Object header = ((SimpleDraweeView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.avatar)).getController();
        Matcher avatar = Pattern.compile("res://[^/]+/(\\d+)").matcher(String.valueOf(header));
        assertTrue(avatar.find());
        assertEquals(R.drawable.ic_anchor_real_normal, Integer.parseInt(avatar.group(1)));
        // the offline voice is downloaded on the first tap; a tap once it is there chooses it
        shadowOf(grid).performItemClick(position("阿哲"));
        playUntil(() -> {
            VirtualAnchorRepository.VirtualAnchorSelection chosen = service.getSource();
            if (chosen != null && "阿哲".equals(chosen.anchor.name)) {
                return true;
            }
            shadowOf(grid).performItemClick(position("阿哲"));
            return false;
        });
        // the voice file was stored where the engine reads offline voices
        VirtualAnchorRepository.VirtualAnchorSelection chosen = service.getSource();
        assertTrue(new File(ContentFileManager.getInstance().getAnchorDir(chosen.identifier.audioMode),
                chosen.identifier.voiceName + ".jet").length() > 0);
    }

    GridView anchorGrid() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnchorDialogFragment && f.getView() != null) {
                return (GridView) f.getView().findViewById(R.id.anchor_grid);
            }
        }
        return null;
    }

    int position(String name) {
        GridView grid = anchorGrid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof VirtualAnchorRepository.VirtualAnchorSelection
                    && ((VirtualAnchorRepository.VirtualAnchorSelection) item).anchor != null
                    && name.equals(((VirtualAnchorRepository.VirtualAnchorSelection) item).anchor.name)) {
                return i;
            }
        }
        return -1;
    }
}
