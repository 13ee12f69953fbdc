/*
 * Extracts a Book from the object under the "book" key of a response, or returns null when that
 * key is absent or is not a JSON object. Fields map as in the book-detail parser, without storage
 * medium or charge chapter handling, and local progress is reset to zero.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;

import org.json.JSONObject;

public class BookParser2 extends AbstractParser {

	@Override
	public Object parse(JSONObject json){
		return parseBook(json);
	}
	
	public Book parseBook(JSONObject json) {

		Book book = null;
		// Without a "book" key the method returns null, so callers must check the result before
		// use.
		if(json.has("book")){
			
			JSONObject bookObject;
			try {
				// getJSONObject throws for a non-object value such as a string; the exception is
				// caught here and treated like a missing book.
				bookObject = json.getJSONObject("book");
			} catch (Exception e) {
				bookObject = null;
				e.printStackTrace();
			}
			
			if(bookObject != null){
				book = new Book();
				book.setBookId(bookObject.optString("id"));
				book.setName(bookObject.optString("name"));
				book.setDescription(bookObject.optString("summary"));
				book.setWords(bookObject.optString("words"));
				book.setAuthorId(bookObject.optString("authorId"));
				book.setAuthor(bookObject.optString("author"));
				book.setHomePage(bookObject.optBoolean("isHomePage"));
				book.setAnchorId(bookObject.optString("authorId"));
				// anchorId replaces the authorId value set just above.
				book.setAnchorId(bookObject.optString("anchorId"));
				book.setAnchor(bookObject.optString("anchor"));
				book.setCoverUrl(bookObject.optString("coverUrl"));
				book.setSerialStatus(bookObject.optString("serialStatus"));
				book.setFirstCategoryId(bookObject.optString("firstCategoryId"));
				book.setFirstCategory(bookObject.optString("firstCategory"));
				book.setSecondCategoryId(bookObject.optString("secondCategoryId"));
				book.setSecondCategory(bookObject.optString("secondCategory"));
				book.setThirdCategoryId(bookObject.optString("thirdCategoryId"));
				book.setThirdCategory(bookObject.optString("thirdCategory"));
				book.setLatestChapterName(bookObject.optString("latestChapterName"));
				book.setLatestChapterId(bookObject.optInt("latestChapterId"));
				book.setUpdateTime(bookObject.optString("updateTime"));
				book.setChapterUpdateTime(bookObject.optString("chapterUpdateTime"));
				book.setLatestChapterCount(bookObject.optInt("latestChapterCount"));
				book.setHasAudio(bookObject.optBoolean("isAudio"));
				book.setAudioUpdateTime(bookObject.optString("audioUpdateTime"));
				book.setAudioLatestChapterCount(bookObject.optInt("audioLatestChapterCount"));
				book.setLastReadTime(0L);
				book.setUpdateStatus(false);
				book.setReadTextChapterId(0);
				book.setReadTextChapterOffset(0);	
				book.setListenAudioChapterId(0);
				book.setListenTime(0L);
				
				// These three are read from the outer json, not bookObject, so they must sit
				// beside "book" at the top level; missing keys give null.
				book.vipBookType = json.optString("vipBookType", null);
				book.endTime = json.optString("endTime", null);
				book.sourceSite = json.optString("sourceSite", null);
			}
			
		}
		
		return book;
	}
}
