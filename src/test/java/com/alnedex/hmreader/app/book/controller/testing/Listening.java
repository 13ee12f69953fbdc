package com.alnedex.hmreader.app.book.controller.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.service.PlayerService_;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.lab.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Helpers for the listening tests: the app's started state, the listen screen and its views. */
public final class Listening {

    private Listening() {
    }

    /** The state after the app's start: a guest id, and the player service that HMApp bound. */
    public static PlayerService connectPlayer() throws Exception {
        PreferenceUtils.getInstance().putString("app_user_id", "100000000100");
        java.lang.reflect.Field confirmed = com.alnedex.hmreader.common.base.DialogUtils.class
                .getDeclaredField("cellularConfirmed");
        confirmed.setAccessible(true);
        confirmed.set(null, false);
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService_.class).create().get();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, PlayerService_.class), service.onBind(null));
        }
        return service;
    }

    public static Book book(String bookId, String name) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setName(name);
        return book;
    }

    /** What the detail page's listen button does. */
    public static BookReadListenActivity listen(Book book, int chapterIndex) {
        Application app = RuntimeEnvironment.getApplication();
        BookReadListenActivity.startListening(app, book, chapterIndex, "from_book_detail", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BookReadListenActivity.class, intent).setup().get();
    }

    /**
     * Lets the app's time run along with the wall clock (timers, the speech engine's steps)
     * until the condition holds, no faster than the wall clock: the audio players' progress timers
     * run on the wall clock and read the position of a player that runs on the app's time. Frames
     * come on the app's time too (else a view animation runs whole at once and leaps the clock).
     */
    public static void playUntil(Callable<Boolean> condition) throws Exception {
        ShadowChoreographer.setPaused(true);
        long last = System.currentTimeMillis();
        long end = last + 60000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, now - last)));
            last = now;
        }
    }

    public static Dialog waitForDialog() throws Exception {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String highlightedLine(ListView lyrics) {
        for (int i = 0; i < lyrics.getChildCount(); i++) {
            TextView line = (TextView) lyrics.getChildAt(i).findViewById(R.id.lrc_line);
            if (line.isSelected()) {
                return line.getText().toString();
            }
        }
        return null;
    }

    public static void dragSeekBar(View root, int percent) {
        SeekBar seekBar = (SeekBar) root.findViewById(R.id.seekBar);
        seekBar.setProgress(percent);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    public static void useWifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
