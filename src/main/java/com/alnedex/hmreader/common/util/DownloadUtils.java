/*
 * Queues and checks downloads by writing rows to the ArticleDownloadProvider content provider;
 * each row carries the source uri and the target _data path. Book chapters and article audio are
 * skipped when already complete or already recorded, reported through DownloadCallback. Otherwise
 * each is also saved in an AudioDownloadRecord that groups downloads by book or author. APK files
 * live under the external cache's temp folder, named by apkName. isDownloadComplete compares the
 * DownloadedContract total_bytes with the file length, and isDownloading reads the provider
 * status. downloadApk, refreshDownloadState and cancelDownload use both to decide whether to
 * restart, drop or delete a download.
 */
package com.alnedex.hmreader.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.view.FileView;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;
import com.alnedex.hmreader.common.audio.AudioDownloadManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;

/**
 * 下载工具类
 */
public class DownloadUtils {
    /**
     * Decides in three steps: a finished chapter file calls onAlreadyDownloaded, an existing
     * record calls onAlreadyDownloading, and only otherwise does it call onStartDownload and
     * insert a new row. The callback may be null.
     */
    public static void downloadBookChapter(Book book, AudioChapter chapter, DownloadCallback downloadCallback) {
        if (ContentFileManager.getInstance().isChapterAudioComplete(chapter)) {
            if (null != downloadCallback) {
                downloadCallback.onAlreadyDownloaded();
            }
        } else if (ContentFileManager.getInstance().hasChapterAudioRecord(chapter)) {
            if (null != downloadCallback) {
                downloadCallback.onAlreadyDownloading();
            }
        } else {
            if (null != downloadCallback) {
                downloadCallback.onStartDownload();
            }

            // Saves the book-level grouping record (name, author, cover) before the chapter's
            // provider row is inserted.
            AudioDownloadRecord audioDownloadRecord = new AudioDownloadRecord();
            audioDownloadRecord.setOuterId(chapter.getBookId());
            audioDownloadRecord.setOuterTitle(book.getName());
            audioDownloadRecord.setOuterSubtitle(book.getAuthor());
            audioDownloadRecord.setOuterThumb(book.getCoverUrl());
            audioDownloadRecord.setOuterType("book");
            audioDownloadRecord.setLastDownloadTime(System.currentTimeMillis());
            AudioDownloadManager.getInstance().saveRecord(audioDownloadRecord);

            ContentValues values = new ContentValues();
            values.put("title", chapter.getName());
            //downLoadDirectory和fileName对应
            values.put("_data", ContentFileManager.getInstance().getAudioFilePath(chapter.getBookId(), chapter.getChapterId()));
            values.put("control", 0);
            //下载地址
            values.put("uri", chapter.absoluteAudioUrl());
            //总时长
            values.put("duration", chapter.getDuration());
            //封面地址
            values.put("thumbnail", book.absoluteCoverUrl());
            //是否在状态栏通知
            values.put("notification_when_downloading", 0);
            //是否打开download包
            values.put("open_when_downloaded", 0);
            //最新一次修改的时间
            values.put("last_modified", System.currentTimeMillis());
            //媒体类型（图片、音乐、文本）
            values.put("media_type", "audio");
            //外部信息Id，区分是哪本书或哪篇文章
            values.put("outer_type", "book");
            values.put("outer_id", book.getBookId());
            values.put("outer_sort", Integer.valueOf(chapter.getChapterId()));
            values.put("outer_item_id", Integer.valueOf(chapter.getChapterId()));

            HMApp.getInstance().getContentResolver().insert(ArticleDownloadProvider.contentUri, values);
        }
    }

    /**
     * Same three-way check as downloadBookChapter, for an article. Here the provider row is
     * inserted first, then the article is saved to the playlist store and the author-level
     * grouping record is written.
     */
    public static void downloadArticleAudio(Author author, Article article, DownloadCallback downloadCallback) {
        if (ContentFileManager.getInstance().isArticleAudioComplete(article)) {
            if (null != downloadCallback) {
                downloadCallback.onAlreadyDownloaded();
            }
        } else if (ContentFileManager.getInstance().hasArticleAudioRecord(article)) {
            if (null != downloadCallback) {
                downloadCallback.onAlreadyDownloading();
            }
        } else {
            if (null != downloadCallback) {
                downloadCallback.onStartDownload();
            }

            ContentValues values = new ContentValues();
            values.put("title", article.getTitle());
            values.put("description", article.getAuthor());
            values.put("_data", ContentFileManager.getInstance().getArticleAudioPath(article.getArticleId()));
            values.put("duration", article.getAudioDuration());
            values.put("thumbnail", article.absoluteCoverUrl());
            values.put("control", 0);
            values.put("uri", article.absoluteAudioUrl());
            values.put("notification_when_downloading", 0);
            values.put("open_when_downloaded", 0);
            values.put("last_modified", System.currentTimeMillis());
            values.put("media_type", "audio");
            values.put("outer_type", "author");
            values.put("outer_id", article.getAuthorId());
            // An author's articles are ordered by their update time, whereas book chapters sort by
            // chapter id.
            values.put("outer_sort", article.getUpdateTime());
            values.put("outer_item_id", article.getArticleId());
            HMApp.getInstance().getContentResolver().insert(ArticleDownloadProvider.contentUri, values);

            ArticlePlaylistManager.getInstance().saveArticle(article);
            AudioDownloadRecord audioDownloadRecord = new AudioDownloadRecord();
            audioDownloadRecord.setOuterId(author.getAuthorId());
            audioDownloadRecord.setOuterTitle(author.getName());
            audioDownloadRecord.setOuterThumb(author.getIconUrl());
            audioDownloadRecord.setOuterType("author");
            audioDownloadRecord.setLastDownloadTime(System.currentTimeMillis());
            AudioDownloadManager.getInstance().saveRecord(audioDownloadRecord);
        }
    }

    /**
     * True only when a DownloadedContract row exists for url and its total_bytes equals the length
     * of temp/apkName in the external cache. A missing file has length 0, so it matches only a row
     * whose total is 0; no row or a null cursor gives false. Example: total_bytes 5,242,880 with a
     * 5,242,880-byte file is complete, while a 4,000,000-byte file is not.
     */
    public static boolean isDownloadComplete(Context context, String url, String apkName) {
        boolean is = false;
        File file = new File(new File(context.getExternalCacheDir(), "temp"), apkName);
        Cursor cursor = context.getContentResolver().query(DownloadedContract.contentUri, null, "uri=?",
                new String[]{url}, null);
        if (cursor != null) {
            boolean isExist = cursor.getCount() > 0;
            if (isExist) {
                // Only the first matching row is compared.
                cursor.moveToNext();
                long total = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                long file_length = file.length();
                is = total == file_length;
            }
            cursor.close();
        }
        return is;
    }

    /**
     * Returns quietly on an empty url or name. A complete file is handed to fileView, and a
     * running download only shows a toast when openPackage is set. Otherwise the old row and any
     * partial file are removed and a fresh row is inserted, with the notify and open flags written
     * as 1 or 0.
     */
    public static void downloadApk(Context context, String apkUrl, String apkName, boolean openPackage, boolean isOpen, boolean isNotify, FileView fileView) {
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            return;
        }

        File file = new File(new File(context.getExternalCacheDir(), "temp"), apkName);

        boolean downloadComplete = isDownloadComplete(context, apkUrl, apkName);
        if (downloadComplete) {
            if (fileView != null) {
                fileView.showFile(file);
            }
        } else {
            boolean downloading = isDownloading(context, apkUrl);
            if (downloading) {
                if (openPackage) {
                    showToast(context, R.string.downloading_apk);
                }
            } else {
                // Deleting earlier rows for this url first leaves only the new row for it in the
                // provider.
                context.getContentResolver().delete(ArticleDownloadProvider.contentUri, "uri=?", new String[]{apkUrl});

                if (file.exists()) {
                    file.delete();
                }
                ContentValues values = new ContentValues();
                values.put("title", apkName);
                //downLoadDirectory和fileName对应
                values.put("_data", file.getAbsolutePath());
                values.put("control", 0);
                //下载地址
                values.put("uri", apkUrl);
                if (isNotify) {
                    values.put("notification_when_downloading", 1);
                } else {
                    values.put("notification_when_downloading", 0);
                }

                //最新一次修改的时间
                values.put("last_modified", System.currentTimeMillis());
                if (isOpen) {
                    values.put("open_when_downloaded", 1);
                } else {
                    values.put("open_when_downloaded", 0);
                }
                // Unlike the audio rows, APK rows also set visibility to 0 and leave out
                // media_type and the outer fields.
                values.put("visibility", 0);
                context.getContentResolver().insert(ArticleDownloadProvider.contentUri, values);
            }
        }
    }

    /**
     * Drops the record of a download that neither runs nor finished with its whole file (the file
     * was deleted or cut short), so that the next download of it starts afresh.
     */
    public static void refreshDownloadState(Context context, String url, String apkName) {
        // isDownloading is checked before isDownloadComplete, so a download still in progress is
        // never touched even if its file length already matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(apkName)
                || isDownloading(context, url) || isDownloadComplete(context, url, apkName)) {
            return;
        }
        File file = new File(new File(context.getExternalCacheDir(), "temp"), apkName);
        if (file.exists()) {
            file.delete();
        }
        context.getContentResolver().delete(ArticleDownloadProvider.contentUri, "uri=?", new String[]{url});
    }

    /**
     * Reads the status of the first provider row for url. Waiting, running and blocked-on-network
     * statuses count as downloading; any other status, or no row, does not. Query errors are
     * reported and give false.
     */
    public static boolean isDownloading(Context context, String url) {
        boolean isDownLoading = false;
        try {
            Cursor cursor = context.getContentResolver().query(ArticleDownloadProvider.contentUri, null, "uri=?", new String[]{url}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    isDownLoading = ArticleDownloadProvider.isWaiting(status) || ArticleDownloadProvider.isRunning(status) || ArticleDownloadProvider.isBlockedOnNetwork(status);
                }
                cursor.close();
            }
        } catch (Exception e) {
            String msg = HMApp.getInstance().getString(R.string.download_help_apkdownloading);
            ExceptionHandler.reportError("error.download.helper", new Exception(msg, e));
        }
        return isDownLoading;
    }

    /**
     * 取消下载
     */
    public static void cancelDownload(Context context, String apkUrl, String apkName) {
        // Only a download still in progress is cancelled; a finished or failed one keeps its row
        // and file.
        boolean downloading = isDownloading(context, apkUrl);
        if (downloading) {
            File file = new File(new File(context.getExternalCacheDir(), "temp"), apkName);
            context.getContentResolver().delete(ArticleDownloadProvider.contentUri, "uri=?", new String[]{apkUrl});
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void showToast(Context context, int strId) {
        CustomToast.showMessage(context, context.getString(strId));
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Exactly one of these is called per download request, and only when a callback is passed.
     */
    public interface DownloadCallback {
        void onAlreadyDownloaded();

        void onAlreadyDownloading();

        void onStartDownload();
    }
}
