/*
 * Builds a Book from a flat book-detail JSON object, copying server fields through setters and
 * then resetting local reading and listening progress. parse delegates to parseBookDetail. Missing
 * keys give empty strings, 0 or false, so a Book is always returned for a non-null object.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;

import org.json.JSONObject;

public class BookDetailParser2 extends AbstractParser {

	@Override
	public Object parse(JSONObject json){
		return parseBookDetail(json);
	}
	
	public Book parseBookDetail(JSONObject json) {
		Book book = new Book();
		book.setBookId(json.optString("id"));
		book.setName(json.optString("name"));
		book.setDescription(json.optString("summary"));
		book.setWords(json.optString("words"));
		book.setAuthorId(json.optString("authorId"));
		book.setAuthor(json.optString("author"));
		book.setHomePage(json.optBoolean("isHomePage"));
		book.setAnchorId(json.optString("authorId"));
		// This anchorId value replaces the authorId value written just above, so only anchorId
		// survives.
		book.setAnchorId(json.optString("anchorId"));
		book.setAnchor(json.optString("anchor"));
		book.setStorageMedium(json.optString("storageMedium"));
		book.setCoverUrl(json.optString("coverUrl"));
		book.setSerialStatus(json.optString("serialStatus"));
		book.setFirstCategoryId(json.optString("firstCategoryId"));
		book.setFirstCategory(json.optString("firstCategory"));
		book.setSecondCategoryId(json.optString("secondCategoryId"));
		book.setSecondCategory(json.optString("secondCategory"));
		book.setThirdCategoryId(json.optString("thirdCategoryId"));
		book.setThirdCategory(json.optString("thirdCategory"));
		book.setLatestChapterName(json.optString("latestChapterName"));
		book.setLatestChapterId(json.optInt("latestChapterId"));
		book.setUpdateTime(json.optString("updateTime"));
		book.setChapterUpdateTime(json.optString("chapterUpdateTime"));
		book.setLatestChapterCount(json.optInt("latestChapterCount"));
		book.setHasAudio(json.optBoolean("isAudio"));
		book.setAudioUpdateTime(json.optString("audioUpdateTime"));
		book.setAudioLatestChapterCount(json.optInt("audioLatestChapterCount"));
		//添加存储介质
		book.setStorageMedium(json.optString("storageMedium"));
		
		// has() is tested, not the value, so a present but empty startChargeChapter still wins;
		// without that key, {"freeChapterCount":"20"} gives "20".
		if (json.has("startChargeChapter")) {
			book.setStartChargeChapter(json.optString("startChargeChapter"));
		} else {
			book.setStartChargeChapter(json.optString("freeChapterCount"));
		}
		// A freshly parsed book starts with no progress: read time 0, text chapter 0, offset 0,
		// audio chapter 0, listen time 0.
		book.setLastReadTime(0L);
		book.setUpdateStatus(false);
		book.setReadTextChapterId(0);
		book.setReadTextChapterOffset(0);
		book.setListenAudioChapterId(0);
		book.setListenTime(0L);
		
		//默认有可见性
		book.setVisibility(true);
		
		// The two-argument optString yields null, not an empty string, for a missing key, so
		// callers can tell absence apart.
		book.vipBookType = json.optString("vipBookType", null);
		book.endTime = json.optString("endTime", null);
		book.sourceSite = json.optString("sourceSite", null);
				
		return book;
	}
}
