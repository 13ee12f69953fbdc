package com.alnedex.hmreader.common.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;

import java.io.File;

/**
 * 内容文件管理器
 */
public class ContentFileManager {

	private static File externalDir;
	private static ContentFileManager instance;

	private ContentFileManager() {

	}

	public static ContentFileManager getInstance() {
		if (instance == null) {
			instance = new ContentFileManager();
		}

		return instance;
	}

	public String getDownloadInfoPath() {
		return HMApp.getInstance().getFilesDir().getAbsolutePath() + "/downloadinfos";
	}

	private File getChapterDir(String bookId, boolean autoCreate) {
		if (externalDir == null) {
			externalDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");
		}
		File chapterDir = new File(externalDir, getBookChapterPath(bookId));
		if (autoCreate && !chapterDir.exists()) {
			chapterDir.mkdirs();
		}

		return chapterDir;
	}
    
	public String getExternalStoragePath() {
		File storageDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			storageDir = Environment.getExternalStorageDirectory();
		}

		return storageDir == null ? "" : storageDir.toString();
	}

	/**
	 * 获取缓存文件夹
	 */
	public File getCachedChapterDir(String bookId, boolean autoCreate) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalCacheDir();
		File cachedDir = new File(baseDir, getBookChapterPath(bookId));
		if (autoCreate && !cachedDir.exists()) {
			cachedDir.mkdirs();
		}

		return cachedDir;
	}

	/**
	 * 获取第三方网络文件Cache文件夹
	 */
	public File getThirdCacheDir(String bookId, String provider, boolean autoCreate) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalCacheDir();
		File cachedDir = new File(baseDir, getThirdCacheChapterPath(bookId, provider));
		if (autoCreate && !cachedDir.exists()) {
			cachedDir.mkdirs();
		}
		return cachedDir;
	}

	/**
	 * 获取第三方网络的Cache文件夹
	 */
	final File getThirdCacheBookDir(String bookId) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalCacheDir();
		File cachedDir = new File(baseDir, getThirdCacheBookPath(bookId));
		if (!cachedDir.exists()) {
			cachedDir.mkdirs();
		}
		return cachedDir;
	}

	public File getCachedChapterFile(String bookId, String provider, int iChapterId, boolean autoCreate) {
		File file = getThirdCacheDir(bookId, provider, autoCreate);
		file = new File(file, String.valueOf(iChapterId) + ".html");
		return file;
	}
	
	public File getCachedChapterFile(String bookId, String provider, int iChapterId) {
		return getCachedChapterFile(bookId, provider, iChapterId, true);
	}

	/**
	 * 是否存在已缓存下来的文本内容
	 */
	public boolean hasCachedChapter(String bookId, String provider, int iChapterId) {
		File chapter = getCachedChapterFile(bookId, provider, iChapterId, false);
		return chapter != null && chapter.exists();
	}

	/**
	 * 获取第三方网络文件下载文件夹
	 */
	public File getThirdDownloadDir(String bookId, String provider, boolean autoCreate) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");
		File downloadDir = new File(baseDir, getThirdDownloadChapterPath(bookId, provider));
		if (autoCreate && !downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		return downloadDir;
	}
	
	public File getThirdDownloadDir(String bookId, String provider) {
		return getThirdDownloadDir(bookId, provider, true);
	}

	/**
	 * 获取第三方网络的下载文件夹
	 */
	final File getThirdDownloadBookDir(String bookId) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");
		File downloadDir = new File(baseDir, getThirdDownloadBookPath(bookId));
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		return downloadDir;
	}

	/**
	 * 获取已下载的章节文件
	 */
	public File getDownloadedChapterFile(String bookId, String provider, int iChapterId, boolean autoCreate) {
		File file = getThirdDownloadDir(bookId, provider, autoCreate);
		file = new File(file, String.valueOf(iChapterId) + ".html");
		return file;
	}
	
	public File getThirdDownloadChapterFile(String bookId, String provider, int iChapterId) {
		File file = getThirdDownloadDir(bookId, provider);
		file = new File(file, String.valueOf(iChapterId) + ".html");
		return file;
	}

	/**
	 * 是否存在已下载的文本内容
	 */
	public boolean hasDownloadedChapter(String bookId, String provider, int iChapterId) {
		File chapterFile = getDownloadedChapterFile(bookId, provider, iChapterId, false);
		return chapterFile != null && chapterFile.exists();
	}

	/**
	 * 获取书籍录音目录
	 */
	private File getBookAudioDir(String bookId) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");

		String bookDir = getBookAudioPath(bookId);
		File audioDir = new File(baseDir, bookDir);
		if (!audioDir.exists()) {
			audioDir.mkdirs();
		}

		return audioDir;
	}

	/**
	 * 获取书籍目录
	 */
	private File getBookDir(String bookId) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");

		String bookDir = getBookRelPath(bookId);
		File bookFileDir = new File(baseDir, bookDir);
		if (!bookFileDir.exists()) {
			bookFileDir.mkdirs();
		}

		return bookFileDir;
	}

	public String getBookFilePath(String bookId, int chapterId) {
		File bookDir = getBookDir(bookId);
		File bookFile = new File(bookDir, toNumberString(chapterId));
		return bookFile.getAbsolutePath();
	}

	public File getAnchorDir(int rsType) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");
		File keyDir = null;
		if (rsType == 3) {
			keyDir = new File(baseDir, "anchor/dis");
		} else {
			keyDir = new File(baseDir, "anchor");
		}
		if (!keyDir.exists()) {
			keyDir.mkdirs();
		}
		return keyDir;
	}

	public String getAnchorFilePath(String offlineRole, int rsType) {
		String path = "";
		if (TextUtils.isEmpty(offlineRole)) {
			return path;
		}
		path += offlineRole + "";
		if (FeatureConfig.isTtsUseOfflineAnchor() && "xiaofeng".equals(offlineRole)) {
			return path;
		}
		File anchorDir = getAnchorDir(rsType);
		if (!anchorDir.exists()) {
			anchorDir.mkdirs();
		}
		File anchorFile = new File(anchorDir.getAbsolutePath(), offlineRole + "");
		if (anchorFile.exists()) {
			path = anchorFile.getPath();
		} else {
			path = "";
		}
		return path;
	}

	private String toNumberString(int num) {
		return num + "";
	}

	public String getChapterFilePath(String bookId, int chapterId, boolean autoCreate) {
		File chapterDir = getChapterDir(bookId, autoCreate);
		File chapterFile = new File(chapterDir, getChapterHtmlName(chapterId));
		return chapterFile.getAbsolutePath();
	}

	public String getCachedChapterFilePath(String bookId, int chapterId, boolean autoCreate) {
		File chapterDir = getCachedChapterDir(bookId, autoCreate);
		File chapterFile = new File(chapterDir, getChapterHtmlName(chapterId));
		return chapterFile.getAbsolutePath();
	}

	public String getAudioFilePath(String bookId, int chapterId) {
		File audioChapterDir = getBookAudioDir(bookId);
		File bookFile = new File(audioChapterDir, toIdString(chapterId));
		return bookFile.getAbsolutePath();
	}

	public String getArticleAudioPath(String articleId) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");
		return new File(baseDir, getArticleAudioRelPath(articleId)).getAbsolutePath() + "/"
				+ getArticleAudioFileName(articleId);
	}

	private String getChapterHtmlName(int chapterId) {
		return chapterId + ".html";
	}

	private String toIdString(int id) {
		return id + "";
	}

	private String getArticleAudioFileName(String articleId) {
		return articleId + "";
	}

	private String getBookChapterPath(String bookId) {
		return "book/" + bookId + "/chapter";
	}

	private static String getThirdCacheChapterPath(String bookId, String provider) {
		return "book/third/cache/" + bookId + "/" + provider + "/chapter";
	}

	/**
	 * 获取 cache book 路径
	 */
	private static String getThirdCacheBookPath(String bookId) {
		return "book/third/cache/" + bookId;
	}

	private static String getThirdDownloadChapterPath(String bookId, String provider) {
		return "book/third/download/" + bookId + "/" + provider + "/chapter";
	}

	/**
	 * 获取 download book 路径
	 */
	private static String getThirdDownloadBookPath(String bookId) {
		return "book/third/download/" + bookId;
	}

	/**
	 * 清除书籍缓存文件
	 */
	public static void clearCachedChapters(String bookId, String keepRelativePath, boolean sync) {
		Runnable run = new CacheDeleteTask(bookId, keepRelativePath);
		if (sync) {
			run.run();
		} else {
			CommonExecutor.execute(run);
		}
	}

	/**
	 * 清除书籍下载文件
	 */
	public static void clearDownloadedChapters(String bookId, String keepRelativePath, boolean sync) {
		Runnable run = new DownloadDeleteTask(bookId, keepRelativePath);
		if (sync) {
			run.run();
		} else {
			CommonExecutor.execute(run);
		}
	}

	private String getBookAudioPath(String bookId) {
		return "book/" + bookId + "/audio";
	}

	private String getBookRelPath(String bookId) {
		return "book/" + bookId + "";
	}

	private String getArticleAudioRelPath(String articleId) {
		return "article/" + articleId + "/audio";
	}

	/**
	 * 包含的章节文本内容是否可以用
	 */
	public boolean hasDownloadedAudio(String bookId, int chapterId) {
		String destPath = getChapterFilePath(bookId, chapterId, false);
		File dest = new File(destPath);
		return dest.exists() && dest.length() > 0;
	}

	public String getContentFilePath(String bookId, int chapterId) {
		StringBuilder path = new StringBuilder();
		path.append(getExternalStoragePath()).append("/readApp/download/content/").append("hm_").append(bookId)
				.append("/chapter/").append("chapter_").append(chapterId).append(".html.eg");
		return path.toString();
	}

	/**
	 * 缓存目录中的章节文本是否存在且非空
	 */
	public boolean hasCachedAudio(String bookId, int chapterId) {
		String destPath = getCachedChapterFilePath(bookId, chapterId, false);
		File dest = new File(destPath);
		return dest.exists() && dest.length() > 0;
	}

	public boolean isArticleAudioComplete(Article article) {
		ContentResolver resolver = HMApp.getInstance().getApplicationContext().getContentResolver();
		Cursor cursor = resolver.query(DownloadedContract.contentUri, null, "uri=?",
				new String[] { article.absoluteAudioUrl() }, null);
		if (null != cursor) {
			boolean isComplete = cursor.getCount() > 0;
			if (!isComplete || !hasArticleAudioFile(article)) {
				if (cursor != null) {
					cursor.close();
				}
				return false;
			}
			cursor.moveToNext();
			long totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
			cursor.close();
			long audioLength = new File(getArticleAudioPath(article.getArticleId())).length();
			return audioLength == totalBytes;
		} else {
			return false;
		}
	}

	public boolean isChapterAudioComplete(AudioChapter chapter) {
		if (null != chapter) {
			String absoluteAudioUrl = chapter.absoluteAudioUrl();
			ContentResolver resolver = HMApp.getInstance().getApplicationContext().getContentResolver();
			Cursor cursor = resolver.query(DownloadedContract.contentUri, null, "uri=?",
					new String[] { absoluteAudioUrl }, null);
			if (null != cursor) {
				boolean isComplete = cursor.getCount() > 0;
				if (!isComplete || !hasChapterAudioFile(chapter)) {
					cursor.close();
				} else {
					cursor.close();
					return true;
				}
			}
		}

		return false;
	}

	public boolean hasAudioFile(String bookId, int chapterId) {
		String path = getAudioFilePath(bookId, chapterId);
		return new File(path).exists();
	}

	public boolean hasArticleAudioRecord(Article article) {
		ContentResolver resolver = HMApp.getInstance().getApplicationContext().getContentResolver();
		Cursor cursor = resolver.query(ArticleDownloadProvider.contentUri, null, "uri=?",
				new String[] { article.absoluteAudioUrl() }, null);
		boolean exist = false;
		if (cursor != null) {
			exist = cursor.getCount() > 0;
			cursor.close();
		}

		return exist;
	}

	public boolean hasChapterAudioRecord(AudioChapter chapter) {
		ContentResolver resolver = HMApp.getInstance().getApplicationContext().getContentResolver();
		Cursor cursor = resolver.query(ArticleDownloadProvider.contentUri, null, "uri=?",
				new String[] { chapter.absoluteAudioUrl() }, null);

		boolean exist = false;
		if (cursor != null) {
			exist = cursor.getCount() > 0;
			cursor.close();
		}

		return exist;
	}

	public boolean hasArticleAudioFile(Article article) {
		String path = getArticleAudioPath(article.getArticleId());
		return new File(path).exists();
	}

	private boolean hasChapterAudioFile(AudioChapter chapter) {
		String path = getAudioFilePath(chapter.getBookId(), chapter.getChapterId());
		return new File(path).exists();
	}

	public File getFontDir() {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");
		File fontDir = new File(baseDir, "font");
		if (!fontDir.exists()) {
			fontDir.mkdirs();
		}
		return fontDir;
	}

	/**
	 * 从下载url中提取文件名
	 */
	public String getFileNameFromUrl(String url) {
		Uri uri = Uri.parse(url);
		return uri.getLastPathSegment();
	}
    
	
	public File getBookDirectory(String bookId) {
		Context context = HMApp.getInstance().getApplicationContext();
		File baseDir = context.getExternalFilesDir("");
		return new File(baseDir, "book/" + bookId);
	}    
	
	public File getLegacyContentDir(String bookId) {
		StringBuilder path = new StringBuilder(getExternalStoragePath());
		path.append("/").append("readApp/download/content/").append("hm_").append(bookId);
		return new File(path.toString());
	}

	/**
	 * 获取目录文件
	 */
	public static File getCatalogFile(Book book, String catalogVersion, boolean autoCreate) {
		Context context = HMApp.getInstance().getApplicationContext();
		File catalogDir = context.getExternalFilesDir("catalog");
		if (autoCreate && catalogDir != null && !catalogDir.exists()) {
			catalogDir.mkdirs();
		}
		return new File(catalogDir, book.getBookId() + "." + book.getStorageMedium() + "." + catalogVersion + "");
	}
}
