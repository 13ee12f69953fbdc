/*
 * Holds one book chapter. setContent turns plain or HTML input into a flat string mContent plus
 * the end offset of each paragraph in mParagraphBreaks, and layoutPages passes both to
 * TextPaginator to build PageInfo pages whose LineInfo rows are offsets into mContent. Pages are
 * cached in mPages, and tryLayoutPages rebuilds them when the font, text size or screen height no
 * longer match. Offset lookups then map positions to pages and sentences. Price, charge mode, pay
 * status and word count are parsed or counted lazily and cached in private fields; isPayChapter
 * also copies the chapter's charge mode onto the book.
 */
package com.alnedex.hmreader.app.bean;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.TextPaginator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class TextChapter implements Serializable, Comparable<TextChapter> {
    
    /**
     * One laid-out line. Its start and end are offsets into the owning chapter's mContent;
     * PageInfo.toString treats endPosition as inclusive.
     */
    public static class LineInfo implements Serializable {

        /** 起始偏移相对到chapter */
        public int startPosition; // 起始位置（绝对）
        
        /** 结束偏移相对到chapter */
        public int endPosition;   // 终止位置（绝对）
        
        public int originX;
        
        public int originY;

        public int width;
        
        public int positionOffset = 0;
        
        /** 关联chapter */
        public TextChapter chapter;
        

        public String toString() {
            return "LineInfo: start: " + startPosition +
                    ", end: " + endPosition +
                    ", X: " + originX +
                    ", Y: " + originY + 
                    ", offset: " + positionOffset;
        }
        
        /**
         * Logs and returns one "index: LineInfo" row per entry. Null entries are skipped but still
         * advance the index, so the printed indices match list positions. Returns null without
         * logging when ListUtils.isEmpty reports the list empty.
         */
        public static String printMultiLineInfo(List<LineInfo> multiLineInfo) {
            if (ListUtils.isEmpty(multiLineInfo)) {
                return null;
            }
            
            StringBuilder sb = new StringBuilder();
            
            int index = 0;
            for (LineInfo li : multiLineInfo) {
                if (li != null) {
                    sb.append(index).append(": ").append(li.toString()).append("\n");
                }
                ++index;
            }
            
            String text = sb.toString();
            Log.d("ReaderDebug", text);
            return text;
        }
    }

    /**
     * One page of a chapter. fontName, textSize and screenHeight record the layout parameters,
     * which tryLayoutPages compares against current settings to decide whether to repaginate.
     */
    public static class PageInfo implements Serializable {
        public int startPosition; // 起始位置（绝对）
        public int endPosition;   // 终止位置（绝对）

        /** 字体 */
        public String fontName;
        /** 字体大小 */
        public int textSize;
        /** 屏幕高度 */
        public int screenHeight;

        public int getChapterId() {
            return chapter.getChapterId();
        }

        /** 关联chapter */
        public TextChapter chapter;
        
        /**
         * Fixed capacity of 300 lines. Readers stop at the first null slot, so a page with all 300
         * slots filled has no terminator and loops simply stop at the array end.
         */
        public LineInfo[] lines = new LineInfo[300]; // 本页各行, 以null结尾

        /**
         * A page whose start equals its end covers no text.
         */
        public boolean isEmpty() {
            return this.startPosition == this.endPosition;
        }

        public PageInfo(TextChapter chapter) {
            this.chapter = chapter;            
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            int totalLength = chapter.mContent.length();
            try {
                // endPosition is treated as inclusive, so the slice runs to endPosition + 1,
                // capped at the content length; for example start 10 and end 19 prints chars 10
                // through 19. Bad offsets are swallowed by the catch and only drop this header
                // line.
                int index = endPosition + 1;
                int end = (index > totalLength) ? totalLength : index;
                sb.append("P: " + chapter.mContent.substring(startPosition, end));

                sb.append("\n");
            } catch (Exception ignore) {}
            
           
            for (int i = 0; i < lines.length; i++) {
                final LineInfo line = lines[i];
                if (line == null) {
                    break;
                }
                
                // Lines with originX > 0 are printed with two leading spaces.
                if (line.originX > 0) {
                    sb.append("  ");
                }

                int index = line.endPosition + 1;
                int end = (index > totalLength) ? totalLength : index;
                sb.append(chapter.mContent.substring(line.startPosition, end));

                sb.append("\n");
            }

            return sb.toString();
        }
    }
    
    public String name;             // "第一章 灰与幻想的格兰古堡"
    public String mContent;         // "一人之下"
    /**
     * Cumulative end offset of each paragraph in mContent; for example, paragraphs "ab" and "cde"
     * give {2, 5}.
     */
    public int[] mParagraphBreaks; 
    public String mHtmlText;
    
    public String url;
    
    public String chapterIndex = "";
    public String contentId = "";
    
    public String fileUrl;
    
    public String vouDeduct = "";

    private String orderUrl = "";
    
    public String bookId;
    
    private String code = "";
    
    public String price;
    public String promotionPrice;
    
    /**
     * -1 means not yet parsed; getPriceInt fills it on first use.
     */
    private float priceInt = -1;
    
    public int chapterId;
    
    public String chargeMode; // "0" = 免费阅读

    /**
     * -1 means not yet parsed; getChargeModeInt fills it on first use.
     */
    private int chargeModeInt = -1;
    
    /**
     * 0 means not yet counted. totalWordsCount recounts while the value is still 0, so a chapter
     * whose count is 0 is recounted on every call.
     */
    private int mTotalWordsCount = 0;
    
    // 未知
    private static final int PAY_STATUS_UNKNOWN = 0;
   
    // 付费章节
    private static final int PAY_STATUS_NEED = 1;
    
    // 可以直接阅读章节
    private static final int PAY_STATUS_NOT_NEED = 2;

    // 是否付费章节
    private int payStatus = PAY_STATUS_UNKNOWN;
    
    private List<PageInfo> mPages;

    public static final int INVALID_CHAPTER_INDEX = -1;
    
    /**
     * The result is computed once per chapter and cached in payStatus, so later calls ignore
     * changes to the book, price, order URL or code. Before deciding, a non-blank chapter charge
     * mode is copied onto the book. For books where isVt9Book is true, the chapter is paid when it
     * has an order URL or its code is "6004"; for other books, when its price is > 0 and the
     * book's charge mode isn't "0". A null book or chapter gives false and caches nothing.
     */
    public static boolean isPayChapter(Book book, TextChapter chapter) {
        boolean ret = false;
        if (book != null && chapter != null) {
            // chapter付费状态已知
            if (chapter.payStatus == PAY_STATUS_NEED) {
                ret = true;
            } else if (chapter.payStatus == PAY_STATUS_NOT_NEED) {
                ret = false;
            } else {
                // 首次计算chapter付费状态
                if (!StringUtils.isBlank(chapter.chargeMode)) {
                    book.chargeMode = chapter.chargeMode;
                }
                if (book.isVt9Book()) {
                    ret = !StringUtils.isBlank(chapter.getOrderUrl()) || "6004".equals(chapter.getCode());
                } else {
                    ret = chapter.getPriceInt() > 0 && !"0".equals(book.getChargeMode());
                }
                
                chapter.payStatus = ret ? PAY_STATUS_NEED : PAY_STATUS_NOT_NEED;
            }
        }
        return ret;
    }

    public TextChapter() {
    }


    public TextChapter(String text) {
        setContent(text);
    }
    
    /**
     * mHtmlText keeps the raw input. Input that doesn't end in </html> is wrapped into a document.
     * Text already starting with <p> only gets html/body around it; other text becomes one <p>,
     * and each line break starts a new paragraph. "\n\n" is replaced first so that a blank line
     * yields one boundary instead of an empty paragraph.
     */
    public void setContent(String content) {
        mHtmlText = content;
        
        if (!StringUtils.isBlank(content) && !content.trim().endsWith("</html>")) {
            if (content.startsWith("<p>")) {
                content = "<html><body>" + content + "</body></html>";
            } else {
                content = "<html><body><p>" + content + "</p></body></html>";
                content = content.replace("\n\n", "</p><p>").replace("\n", "</p><p>").replace("\r\n", "</p><p>")
                        .replace("\n\r", "</p><p>");
            }
        }

        Document doc = Jsoup.parse(content);
        
        // The chapter name comes from <title>. Wrapped plain text has none, so name becomes an
        // empty string.
        name = doc.title();
        
        // 取正文
        List strs = new LinkedList();
        // Only direct children of body count as paragraphs. Their texts are joined with no
        // separator, so paragraph boundaries survive only in mParagraphBreaks.
        for (Element e : doc.body().children()) {
            strs.add(e.text());
        }
        
        final int paraCount = strs.size();
        mParagraphBreaks = new int[paraCount];
        
        StringBuilder textBuffer = new StringBuilder();
        int totalOffset = 0;
        for (int i = 0; i < paraCount; i++) {
            String str = (String) strs.get(i);
            textBuffer.append(str);
            totalOffset += str.length();
            
            mParagraphBreaks[i] = totalOffset;
        }
        
        mContent = textBuffer.toString();
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(String chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPrice() {
        return price;
    }

    
    /**
     * Parses price on first call, defaulting to 0 when NumberUtils can't parse it. A later
     * setPrice doesn't refresh the cached value.
     */
    public float getPriceInt() {
        if (priceInt < 0) {
            priceInt = NumberUtils.parseFloat(price, 0);
        }
        return priceInt;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    /**
     * A null charge mode caches 0. Otherwise Integer.parseInt is used, which throws
     * NumberFormatException for non-numeric text.
     */
    public int getChargeModeInt() {
        if (chargeModeInt < 0) {
            if (chargeMode == null) {
                chargeModeInt = 0;
            } else {
                chargeModeInt = Integer.parseInt(chargeMode);
            }
        }
        return chargeModeInt;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * Replaces any cached pages unconditionally.
     */
    public void layoutPages(int screenHeight) {
        mPages = TextPaginator.getInstance().paginate(this, mParagraphBreaks, screenHeight);
    }
    
    /**
     * 如果判定PageInfo参数发生变化, 或未分页时进行分页
     */
    public void tryLayoutPages(int screenHeight) {
        // Lays out when there are no pages yet. Otherwise it repaginates only when page 0's
        // recorded text size, font name or screen height differs from the current ReadSettings and
        // the given height; only the first page is checked.
        if (ListUtils.isEmpty(mPages)) {
            layoutPages(screenHeight);
        } else {
            int textSize = ReadSettings.getFontSize();
            String fontName = ReadSettings.getSystemFontName();
            PageInfo pageInfo = mPages.get(0);
            int h = pageInfo == null ? 0 : pageInfo.screenHeight;
            
            if (pageInfo == null || 
                    textSize != pageInfo.textSize ||
                    !TextUtils.equals(fontName, pageInfo.fontName) ||
                    h != screenHeight) {
                layoutPages(screenHeight);
            }
        }
    }
    
    /** 
     * 检测分页是否已经计算
     * 检测chapter是否已经分页, 仅分页不检查参数
     * */
    @Deprecated
    public void layoutPagesCheck() {
        // Lays out with height 0 only when no pages exist. An existing layout is kept even if the
        // settings have changed.
        if (mPages == null) {
            layoutPages(0);
        }
    }
    
    /**
     * 根据chapter中的偏移返回对应的页索引
     */
    public int offset2PageIndex(int startPosp) {
        // Returns -1 before layout. Page ranges are half-open [start, end). An offset in no page,
        // such as one past the last page, falls back to 0, not -1.
        if (mPages == null) { 
            return INVALID_CHAPTER_INDEX;
        }
        for (int i = 0; i < mPages.size(); i++) {
            PageInfo p = mPages.get(i);
            if (startPosp >= p.startPosition && startPosp < p.endPosition) {
               return i; 
            }
        }
        
        return 0;
    }
    
    public String getSentenceByOffset(int offset)
    {
        int[] range = getSentenceRangeByOffset(offset);
        
        // Returns null when the range is missing or falls outside mContent. Otherwise it treats
        // the range as [start, end).
        return range != null && range[0] >= 0 && range[1] <= mContent.length() ? 
                mContent.substring(range[0], range[1]) : null;
    }
    
    public int[] getSentenceRangeByOffset(int offset)
    {
        return StringUtils.getSentencesRangeByOffset2(mContent, offset, -1, false);
    }
    
    @Override
    public boolean equals(Object o) {
        // When the other chapter has a bookId, two chapters are equal if their chapterId and
        // bookId match. Otherwise it falls back to identity.
        if (o instanceof TextChapter) {
            TextChapter tc = (TextChapter) o;
            if (tc.bookId != null) {
                return  tc.chapterId == chapterId && tc.bookId.equals(bookId); 
            }
        }
        return super.equals(o);
    }
    
    /**
     * XXX lazy的
     */
    public int totalWordsCount() {
        // Counts lazily over the whole of mContent, using findWordsCount.
        if (mTotalWordsCount == 0) {
            mTotalWordsCount = computeWordsCount(mContent, 0, mContent.length());
        }
        
        return mTotalWordsCount;
    }
    
    private int computeWordsCount(String content, int startPosition, int endPosition) {  
        int wordsCount = 0;  
        wordsCount = findWordsCount(content, startPosition, endPosition);  
        return wordsCount;  
    }

    /** 查找文本中的单词数 */
    private int findWordsCount(String content, int startPosition, int endPosition) {
        int number = 0;  
        
        // A null string or an empty or negative range counts as 0 words.
        if (content == null || startPosition < 0 || endPosition <= startPosition) {
            return number;
        }
        
        // When called with endPosition equal to the length, as totalWordsCount does, this branch
        // is skipped and the whole string is scanned.
        if (content.length() > endPosition) {
            content = content.substring(startPosition, endPosition - 1);
        }
        
        int[] letterFlag = new int[content.length()]; // 0为字母或数字，1为其它字符
        int[] ret = new int[letterFlag.length];
        for (int i = 0; i < content.length(); i++) {  
            char ch = content.charAt(i);  
            int chInt = ch;

            // Only ASCII a-z, 0-9 and A-Z are flagged 0. Every other char is flagged 1, including
            // each CJK character, space and punctuation mark.
            if (((chInt >= 97) && (chInt <= 122)) 
                    || ((chInt >= 48) && (chInt <= 57)) 
                    || ((chInt >= 65) && (chInt <= 90))) { // 字符
                letterFlag[i] = 0; 
            } else {
                letterFlag[i] = 1; 
            }
        }  

        // The count is each non-alphanumeric char plus each run of alphanumerics. For example, "ab
        // 中1" gives flags 0,0,1,1,0 and ret 0,-1,1,1,0, which is 4 words: "ab", " ", "中", "1".
        for (int i = 0; i < letterFlag.length; i++) {   
            if (i != 0) {
                // 连续的字母数字只计一次
                if (letterFlag[i - 1] == 0 && letterFlag[i] == 0) {
                    ret[i] = -1;
                } else {
                    ret[i] = letterFlag[i];
                }
            } else {
                ret[i] = letterFlag[i];
            }
            
            if (ret[i] != -1) {
                ++number;
            }
        }  
        return number;  
    }

    /**
     * Paginates afresh through paginateWithTextSize with a last argument of 0, leaving mPages
     * untouched. It then flattens every page's lines, up to each page's first null, into one list;
     * 3000 is only the initial capacity.
     */
    public List<LineInfo> splitLinesForLrc(int screenHeight) {
        List<PageInfo> ps = TextPaginator.getInstance().paginateWithTextSize(this, mParagraphBreaks, screenHeight, 0);
       
        List<LineInfo> lines = new ArrayList<LineInfo>(3000);
        for (PageInfo pageInfo : ps) {
            for (LineInfo tempL : pageInfo.lines) {
                if (tempL == null) {
                    break;
                }
                lines.add(tempL);
            }
        }
        
        return lines;
    }

    /** 验证章节序号是否合法 */
    public static boolean isValidChapterIndex(String index) {
        // Valid only when the text parses to a positive int; unparsable text maps to -1 and fails,
        // so indices are 1-based.
        if (index != null && NumberUtils.parseInt(index, -1) > 0) {
            return true;  
        }
        return false;
    }
    
    /**
     * Accepts 1..maxInclusive.
     */
    public static boolean isValidChapterIndex(int index, int maxInclusive) {
        return index > 0 && index <= maxInclusive;
    }
    
    public static boolean isValidChapterIndex(int index) {
        return isValidChapterIndex(index, Integer.MAX_VALUE);
    }

    @Override
    public int compareTo(TextChapter another) {
        // Sorts chapters in ascending chapterId order.
        return this.chapterId - another.chapterId;
    }
    
    public PageInfo getPage(int index) {
        // Returns null when there are no pages or the index is past the end; a negative index
        // reaches List.get and throws.
        return !ListUtils.isEmpty(mPages) && mPages.size() > index ? mPages.get(index) : null;
    }
    
    public int getPagesCount() {
        return ListUtils.size(mPages);
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<PageInfo> getPages() {
        return mPages;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String content() {
        return mContent == null ? "" : mContent;
    }

    public String htmlText() {
        return mHtmlText;
    }

    /**
     * Returns 0, the chapter start, when the chapter is null or the page doesn't exist.
     */
    public static final int getPageOffset(TextChapter tc, int pageIndex) {
        // 内部做相关容错
        int startOffset = 0; // 0首页默认起始
        if (tc != null) {
            TextChapter.PageInfo pi = tc.getPage(pageIndex);
            if (pi != null) {
                startOffset = pi.startPosition;
            }
        }
        return startOffset;
    }
}
