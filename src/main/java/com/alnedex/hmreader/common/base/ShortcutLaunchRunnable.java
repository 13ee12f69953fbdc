/*
 * Opens a book in the read/listen screen with the source tag from_shortcut. It skips this when the
 * launch came from a shortcut while the main activity has a forced update or an alert showing.
 */
package com.alnedex.hmreader.common.base;

import android.util.Log;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;

class ShortcutLaunchRunnable implements Runnable {
    final MainActivity activity;
    final boolean fromShortcut;
    final Book book;

    ShortcutLaunchRunnable(MainActivity activity, boolean fromShortcut, Book book) {
        this.activity = activity;
        this.fromShortcut = fromShortcut;
        this.book = book;
    }

    @Override
    public void run() {
        // A non-shortcut launch always proceeds; a shortcut launch proceeds only if neither
        // forceUpdate nor hasAlert is set, and otherwise it only logs. Clearing resultCallback
        // first drops any pending decision, so a later dialog click cannot open a second screen.
        if (!fromShortcut || (!activity.forceUpdate && !((MainActivity) activity).hasAlert)) {
            activity.resultCallback = null;
            // isCrashFlagType chooses between the plain entry point and the one that starts
            // listening at once.
            if (BookReadListenActivity.isCrashFlagType()) {
                BookReadListenActivity.startFromSource(activity, book, "from_shortcut", null);
            } else {
                BookReadListenActivity.startListeningFromSource(activity, book, "from_shortcut", null);
            }
        } else {
            Log.d("jdoe", "已经弹出了升级/导流对话框,不跳转到相关界面");
        }
    }

}
