/*
 * Loads and parses a chapter's LRC file on a background AsyncTask. The task reads the chapter's
 * local file, or downloads it first when it is missing or empty and the network is up.
 * parseLrcStream then turns the lines into LrcLine entries with start and end times and
 * chapter-relative progress. Any exception, no network, or no parsable line gives a null result,
 * which is reported as onFailure with code "9999"; a canceled handler suppresses every result
 * callback.
 */
package com.alnedex.hmreader.app.book.model;

import android.os.AsyncTask;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LrcLoader {

    /**
     * Starts the task at once and returns the handler the caller keeps for canceling. The shown
     * task checks that handler only in notifyResult, so canceling stops the result callbacks, not
     * the download or the parse.
     */
    public CallHandler load(AudioChapter chapter, ActionCallback<AudioLrc> callback) {
        MultiCallHandler callHandler = new MultiCallHandler();
        new LrcLoadTask(chapter, callHandler, callback).execute();
        return callHandler;
    }

    private class LrcLoadTask extends AsyncTask<Void, Void, AudioLrc> {

        private AudioChapter chapter;

        private ActionCallback<AudioLrc> callback;

        private MultiCallHandler callHandler;

        LrcLoadTask(AudioChapter chapter, MultiCallHandler callHandler, ActionCallback<AudioLrc> callback) {
            this.chapter = chapter;
            this.callback = callback;
            this.callHandler = callHandler;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected AudioLrc doInBackground(Void... params) {
            AudioLrc audioLrc = null;
            try {
                String lrcSavePath = ContentFileManager.getInstance().getBookFilePath
                        (chapter.getBookId(), chapter.getChapterId());
                File lrcFile = new File(lrcSavePath);
                if (!lrcFile.exists() || lrcFile.length() <= 0) {
                    if (IflyHelper.isConnectNetwork(HMApp.getInstance())) {
                        String lrcUrl = chapter.absoluteLrcUrl();
                        URL url  = new URL(lrcUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // Both the connect and read timeouts are 60,000 ms.
                        connection.setConnectTimeout(60 * 1000);
                        connection.setReadTimeout(60 * 1000);
                        byte[] buffer = new byte[1024 * 10];
                        int length;
                        FileOutputStream outputStream = new FileOutputStream(lrcFile);
                        boolean completed = false;
                        try {
                            // Copies in 10,240-byte chunks until read returns -1.
                            while ((length = connection.getInputStream().read(buffer)) > -1) {
                                outputStream.write(buffer, 0, length);
                            }
                            completed = true;
                        } finally {
                            // The nested finally blocks disconnect, and delete a partial file,
                            // even if closing the output stream throws. Without this, an
                            // incomplete download would pass the exists-and-non-empty check next
                            // time.
                            try {
                                outputStream.close();
                            } finally {
                                connection.disconnect();
                                if (!completed) {
                                    lrcFile.delete();
                                }
                            }
                        }
                        // The FileInputStream is closed by parseLrcStream through its reader.
                        audioLrc = parseLrcStream(chapter, new FileInputStream(lrcFile));
                    }
                } else {
                    audioLrc = parseLrcStream(chapter, new FileInputStream(lrcSavePath));
                }
            } catch (Exception e) {
                Logging.e("dev_one", "load lrc error : " + e);
            }
            return audioLrc;
        }

        @Override
        protected void onPostExecute(AudioLrc audioLrc) {
            notifyResult(audioLrc);
        }

        protected void notifyResult(AudioLrc audioLrc) {
            // Nothing is reported without a callback or after cancelation. Otherwise onFinish
            // follows either outcome.
            if (callback != null && !callHandler.isCanceled()) {
                if (audioLrc != null) {
                    callback.onResponse(audioLrc);
                } else {
                    callback.onFailure(new IflyException("9999",
                            HMApp.getInstance().getString(R.string.audio_lrc_error)));
                }
                callback.onFinish();
            }
        }
    }

    /**
     * Each line accepted by isLrcLine and parseLrcLine starts an entry that provisionally ends at
     * the chapter's full duration. When the next entry arrives, the previous one ends at the new
     * start time. If the chapter index rises, the previous entry ends at progress 100 and the new
     * one starts at 0; otherwise the previous end progress copies the new start progress. An
     * entry's text is the part after ")" on its own line plus the part after "]" on the following
     * non-entry lines.
     */
    private AudioLrc parseLrcStream(AudioChapter audioChapter, InputStream lrcInputStream) {
        AudioLrc audioLrc = new AudioLrc();
        List<AudioLrc.LrcLine> lrcLines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(lrcInputStream));
        String line;
        StringBuilder textBuilder = new StringBuilder();
        StringBuilder lrcBuilder = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                // Keeps the raw lines so the content can be written back to the cache file below.
                lrcBuilder.append(line).append("/r/n");
                // A line containing "-" and ending in ")" sets the chapter range from the part
                // before each dot. For example, "(3.10-5.20)" gives fromChapterIndex 3 and
                // toChapterIndex 5. A non-numeric part throws and ends the whole parse early.
                if (line.contains("-") && ")".equals(line.substring(line.length() - 1))) {
                    String[] from = line.split("-")[0].replace("(", "").split("\\.");
                    String[] to = line.split("-")[1].replace(")", "").split("\\.");
                    audioLrc.fromChapterIndex = Integer.parseInt(from[0]);
                    audioLrc.toChapterIndex = Integer.parseInt(to[0]);
                }
                if (isLrcLine(line)) {
                    AudioLrc.LrcLine lineObj = parseLrcLine(line);
                    if (lineObj != null) {
                        lineObj.setTo(DateTimeUtil.timeStringToMills(audioChapter
                                .getDuration()));
                        if (!lrcLines.isEmpty()) {
                            AudioLrc.LrcLine prevLine = lrcLines.get(lrcLines.size() - 1);
                            prevLine.setTo(lineObj.getFrom());
                            if (prevLine.getChapterIndex() < lineObj.getChapterIndex()) {
                                prevLine.setToProgress(100);
                                lineObj.setFromProgress(0);
                            } else {
                                prevLine.setToProgress(lineObj.getFromProgress());
                            }
                            prevLine.setText(textBuilder.toString());
                        }
                        // The previous entry has taken its text above, so the buffer is reset to
                        // begin the new entry's text.
                        textBuilder.setLength(0);
                        // 解析lrc文本
                        textBuilder.append(line.substring(line.lastIndexOf(")") + 1));
                        lrcLines.add(lineObj);
                    }
                } else {
                    if (line.contains("]")) {
                        textBuilder.append(line.substring(line.lastIndexOf("]") + 1));
                    }
                }
            }
            // The last entry has no successor to close it, so its collected text is assigned after
            // the loop.
            if (!ListUtils.isEmpty(lrcLines)) {
                lrcLines.get(lrcLines.size() - 1).setText(textBuilder.toString());
            }
            String lrcSavePath = ContentFileManager.getInstance().getBookFilePath
                    (audioChapter.getBookId(), audioChapter.getChapterId());
            File lrcFile = new File(lrcSavePath);
            // Writes only when the file is missing, so a freshly downloaded file is not rewritten.
            if (!lrcFile.exists()) {
                FileUtils.writeDataToFile(lrcSavePath, lrcBuilder.toString());
            }
        } catch (Exception e) {
            Logging.e("dev_one", "parse lrc error(" + audioChapter.getChapterId() + ", " + audioChapter
                    .getName() + ") : " + e);
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                Logging.e("dev_one", "close lrc error : " + e);
            }
        }
        // No entries returns null rather than an empty AudioLrc, which notifyResult reports as
        // failure.
        if (ListUtils.isEmpty(lrcLines)) {
            Logging.e("dev_one", "parse lrc is empty(" + audioChapter.getChapterId() + ", " + audioChapter
                    .getName() + ") : ");
            audioLrc = null;
        } else {
            audioLrc.lrcItemList = lrcLines;
        }
        return audioLrc;
    }

    /**
     * Expects "[time](chapter.percent)" before the text. For "[00:01:05](3.25)Hi", splitting on
     * "](" gives two parts, and the three time fields give time "00:01" and from
     * timeStringToMills("00:01"). "3.25" gives chapterIndex 3 and progress 25 / 100 = 0.25. A line
     * without exactly one "](" returns null.
     */
    private AudioLrc.LrcLine parseLrcLine(String line) {
        AudioLrc.LrcLine lineObj = new AudioLrc.LrcLine();
        String lrcLine = line;
        String[] items = lrcLine.split("]\\(");
        if (items.length == 2) {
            String[] time = items[0].replace("[", "").trim().split(":");
            // Only a three-field time sets the display time; from always uses the first two
            // fields. A time with one field throws at time[1], and that aborts the parse in
            // parseLrcStream.
            if (time.length == 3) {
                lineObj.setTime(time[0] + ":" + time[1]);
            }
            lineObj.setFrom(DateTimeUtil.timeStringToMills(time[0] + ":"
                    + time[1]));

            String[] progress = items[1].split("\\)")[0].trim().split("\\.");
            // If the numbers do not parse, the exception is printed and the line is kept with
            // whatever index and progress were set before it.
            if (progress.length == 2) {
                try {
                    lineObj.setChapterIndex(Integer.parseInt(progress[0]));
                    float percentage = Integer.parseInt(progress[1]) * 1.0f / 100;
                    lineObj.setProgress(percentage);
                    lineObj.setFromProgress(percentage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            lineObj = null;
        }
        return lineObj;
    }

    /**
     * Requires all four bracket characters and a number in characters 11 through 16. A line
     * shorter than 17 characters throws inside the try and is rejected.
     */
    private boolean isLrcLine(String line) {
        boolean isLrc = false;
        try {
            if (line != null && line.contains("[") && line.contains("]") && line.contains
                    ("(") && line.contains(")")) {
                Double.parseDouble(line.substring(11, 17));
                isLrc = true;
            }
        } catch (Exception e) {
            isLrc = false;
        }
        return isLrc;
    }
}
