/*
 * Loads a Book from a DownloadItemInfo XML document, read from the app's assets when a Context is
 * given, otherwise from a file path. The root's direct child elements are matched by name and
 * their first child's value copied into the book; unknown, non-element and empty nodes are
 * skipped. Any parse or I/O error is printed and swallowed, so the caller gets null or a partly
 * filled Book, never an exception.
 */
package com.alnedex.hmreader.common.parser;

import android.content.Context;

import com.alnedex.hmreader.app.bean.Book;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DownloadItemXmlParser {

	public static Book loadBookFromXml(Context context,String fileName){
		InputStream input = null;
		Book book = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep entity references unexpanded so no external content is pulled in
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = null;
			// A non-null context makes fileName an asset path; the filesystem is tried only
			// without one, and a missing file returns null before any stream is opened.
			if(context != null){
				input = context.getResources().getAssets().open(fileName);
				document = builder.parse(input);
			}else if(new File(fileName).exists()){
				input = new FileInputStream(fileName);
				document = builder.parse(input);
			}else{
				return book;
			}
			
			Element root = document.getDocumentElement();
			String docName = root.getNodeName();
			NodeList nodes = root.getChildNodes();
			// The root must be named DownloadItemInfo and have at least one child node; otherwise
			// book stays null.
			if(nodes != null && docName != null && docName.equals("DownloadItemInfo") && nodes.item(0) != null){
				book = new Book();
				for(int i=0;i<nodes.getLength();i++){
					Node itemNode = nodes.item(i);
					if(itemNode.getNodeType() != Node.ELEMENT_NODE){
						continue;
					}
					
					if(itemNode.getNodeName().equals("coverURL")){
						if(itemNode.getFirstChild() != null){
							book.setCoverUrl(itemNode.getFirstChild().getNodeValue());
						}
					}else if(itemNode.getNodeName().equals("contentID")){
						if(itemNode.getFirstChild() != null){
							// The stored id carries a prefix, e.g. contentID 123 becomes "jz_123".
							book.setBookId("jz_"+itemNode.getFirstChild().getNodeValue());
						}
					}else if(itemNode.getNodeName().equals("contentName")){
						if(itemNode.getFirstChild() != null){
							book.setName(itemNode.getFirstChild().getNodeValue());
						}
					}else if(itemNode.getNodeName().equals("chapterIndex")){
						if(itemNode.getFirstChild() != null){
							String chapterId = itemNode.getFirstChild().getNodeValue();
							try {
								// A non-numeric index such as "abc" falls back to chapter 1.
								book.setReadTextChapterId(Integer.parseInt(chapterId));
							} catch (Exception e) {
								book.setReadTextChapterId(1);
								e.printStackTrace();
							}
						}
					}else if(itemNode.getNodeName().equals("writerID")){
						if(itemNode.getFirstChild() != null){
							book.setAuthorId(itemNode.getFirstChild().getNodeValue());
						}
					}else if(itemNode.getNodeName().equals("writerName")){
						if(itemNode.getFirstChild() != null){
							book.setAuthor(itemNode.getFirstChild().getNodeValue());
						}
					}else if(itemNode.getNodeName().equals("isListenLastTime")){
						if(itemNode.getFirstChild() != null){
							String readStr = itemNode.getFirstChild().getNodeValue();
							try {
								// parseBoolean is true only for "true" ignoring case, so "TRUE"
								// selects TTS and any other text selects text reading.
								if(Boolean.parseBoolean(readStr)){
									book.setReadType(Book.BOOK_READ_TYPE_TTS);
								}else{
									book.setReadType(Book.BOOK_READ_TYPE_READ);
								}
							} catch (Exception e) {
								book.setReadType(Book.BOOK_READ_TYPE_READ);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing in finally releases the asset or file stream on every path, including a
			// failed parse.
			if(input != null)
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		return book;
	}

}
