package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 一个音频章节的歌词: 覆盖的文本章节范围 (fromChapterIndex..toChapterIndex) 和逐句的时间与文本位置
 */
public class AudioLrc {

    public int fromChapterIndex;
    public int toChapterIndex;
    public List<LrcLine> lrcItemList;

    /**
     * 一句歌词: 播放时间 from..to (毫秒), 所在文本章节序号, 以及在章节中的起止进度 (0..1)
     */
    public static class LrcLine {
        private String time;
        private int from;
        private int to;
        private int chapterIndex;
        private float progress;
        private float fromProgress;
        private float toProgress;
        private String text;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public int getChapterIndex() {
            return chapterIndex;
        }

        public void setChapterIndex(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public float getFromProgress() {
            return fromProgress;
        }

        public void setFromProgress(float fromProgress) {
            this.fromProgress = fromProgress;
        }

        public void setToProgress(float toProgress) {
            this.toProgress = toProgress;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /** 起点在全书中的位置: 章节序号加章内进度 */
        public float getFromChapterOffset() {
            return chapterIndex + fromProgress;
        }

        /** 终点在全书中的位置: 章节序号加章内进度 */
        public float getToChapterOffset() {
            return chapterIndex + toProgress;
        }

        @Override
        public String toString() {
            return "LrcLine{time='" + time + "', from=" + from + ", to=" + to + ", chapterIndex=" + chapterIndex
                    + ", progress=" + progress + ", text='" + text + "'}";
        }
    }
}
