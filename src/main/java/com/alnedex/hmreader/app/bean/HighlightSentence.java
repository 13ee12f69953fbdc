/*
 * Marks a span inside one chapter by chapter index and start and end positions, all public and
 * unchecked.
 */
package com.alnedex.hmreader.app.bean;

public class HighlightSentence {
    public int chapterIndex;
    public int start;
    public int end;

    public HighlightSentence() {}

    public HighlightSentence(int chapterIndex, int start, int end) {
        this.chapterIndex = chapterIndex;
        this.start = start;
        this.end = end;
    }
}
