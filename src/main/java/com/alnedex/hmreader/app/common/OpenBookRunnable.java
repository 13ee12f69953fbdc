/*
 * Parses a book and its starting chapter from a JSON string, then posts the opening of the reading
 * screen to the UI thread through OpenBookDetailRunnable. On a parse error the error is printed
 * and nothing opens.
 */
package com.alnedex.hmreader.app.common;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.parser.BookDetailParser;

import org.json.JSONObject;

class OpenBookRunnable implements Runnable {
    final JSInterface jsInterface;
    final String jsonText;


    OpenBookRunnable(JSInterface jsInterface, String jsonText) {
        this.jsInterface = jsInterface;
        this.jsonText = jsonText;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(jsonText);
            final Book book = BookDetailParser.parseBook(json);
            // optInt gives 0 when chapterIndex is missing or not numeric, so the book then opens
            // at index 0.
            final int openChapterIdx = json.optInt("chapterIndex");
            // Parsing runs on whichever thread runs this runnable, but the activity start is
            // posted to the UI thread.
            Dispatch.getInstance().postByUIThread(new OpenBookDetailRunnable(this, book, openChapterIdx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
