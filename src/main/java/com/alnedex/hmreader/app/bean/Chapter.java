package com.alnedex.hmreader.app.bean;

/**
 * 听书目录的一行: type "2" 为音频章节, "1" 为文本章节 (用 TTS 朗读)
 */
public class Chapter {

    private String type;
    private AudioChapter audioChapter;
    private TextChapterInfo textChapter;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AudioChapter getAudioChapter() {
        return audioChapter;
    }

    public void setAudioChapter(AudioChapter audioChapter) {
        this.audioChapter = audioChapter;
    }

    public TextChapterInfo getTextChapter() {
        return textChapter;
    }

    public void setTextChapter(TextChapterInfo textChapter) {
        this.textChapter = textChapter;
    }
}
