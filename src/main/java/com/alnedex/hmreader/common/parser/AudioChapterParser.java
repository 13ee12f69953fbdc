/*
 * Builds an AudioChapter from one JSON object, mapping server key names onto bean fields. It also
 * splits the start and end chapter markers into a text chapter id and a fractional offset. Missing
 * string keys give empty strings, and a missing chapter id gives 0.
 */
package com.alnedex.hmreader.common.parser;

import android.text.TextUtils;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.AudioChapter;

import org.json.JSONObject;

public class AudioChapterParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseAudioChapter(source);
    }

    public AudioChapter parseAudioChapter(JSONObject source) {
        AudioChapter audioChapter = new AudioChapter();
        audioChapter.setChapterId(source.optInt("audioChapterId"));
        audioChapter.setName(source.optString("audioChapterName"));
        audioChapter.setAudioUrl(source.optString("audioChapterUrl"));
        audioChapter.setLrcUrl(source.optString("lrcChapterUrl"));
        audioChapter.setDuration(source.optString("audioChapterMins"));
        audioChapter.setSize(source.optString("audioChapterMb"));
        audioChapter.setStorageMedium(source.optString("storageMedium"));
        audioChapter.setAudioId(source.optString("audioId"));
        // Both markers are expected as "chapter.fraction" strings; for "12.345" the id becomes 12
        // and the offset the string "0.345".
        String startId = source.optString("startChapterNum");
        String endId = source.optString("endChapterNum");
        if (!TextUtils.isEmpty(startId)) {
            String[] startSplits = startId.split("\\.");
            // A marker with no dot ("12") or with more than one ("1.2.3") splits into a length
            // other than 2 and sets neither field.
            if (startSplits.length == 2) {
                try {
                    audioChapter.setStartTextChapterId(Integer.parseInt(startSplits[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioChapter.setStartTextChapterOffset("0." + startSplits[1]);
            }
        }
        if (!TextUtils.isEmpty(endId)) {
            String[] endSplits = endId.split("\\.");
            if (endSplits.length == 2) {
                try {
                    audioChapter.setEndTextChapterId(Integer.parseInt(endSplits[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioChapter.setEndTextChapterOffset("0." + endSplits[1]);
            }
        }
        return audioChapter;
    }
}
