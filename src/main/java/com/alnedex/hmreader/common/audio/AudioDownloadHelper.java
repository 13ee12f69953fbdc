/*
 * Counts and removes the rows that match a record's outer_id and outer_type in two
 * content-provider tables, then brings the record kept by AudioDownloadManager in line.
 * deleteRecordAndFiles works through both URIs in turn. For each one it reads the "_data" file
 * paths, passes them to a FileDeleteTask on a new thread and then deletes the rows. Last,
 * cleanupRecordState counts both tables again to decide whether the manager's record is deleted or
 * only hidden. The single instance is created lazily and holds no other state.
 */
package com.alnedex.hmreader.common.audio;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;

import java.util.ArrayList;
import java.util.List;

public class AudioDownloadHelper {

    private static AudioDownloadHelper instance;

    public static AudioDownloadHelper getInstance() {
        if(instance == null) {
            instance = new AudioDownloadHelper();
        }
        return instance;
    }

    private AudioDownloadHelper() {

    }

    /**
     * 在下载表中统计指定文章的记录数量
     */
    public int countInDownloadTable(AudioDownloadRecord record) {
        // Returns the number of rows under ArticleDownloadProvider.contentUri that share the
        // record's outer_id and outer_type, or 0 when the query returns no cursor.
        int count = 0;
        ContentResolver resolver = HMApp.getInstance().getContentResolver();
        Cursor cursor = resolver.query(ArticleDownloadProvider.contentUri, null,
                "outer_id=? AND outer_type=?",
                new String[]{record.getOuterId(), record.getOuterType()}, null);
        if(cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * 在文章表中统计指定文章的记录数量
     */
    public int countInAudioTable(AudioDownloadRecord record) {
        // Same count as countInDownloadTable, but against DownloadedContract.contentUri.
        int count = 0;
        ContentResolver resolver = HMApp.getInstance().getContentResolver();
        Cursor cursor = resolver.query(DownloadedContract.contentUri, null,
                "outer_id=? AND outer_type=?",
                new String[]{record.getOuterId(), record.getOuterType()}, null);
        if(cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }


    /**
     * 删除指定记录下对应的文件
     */
    public void deleteRecordAndFiles(AudioDownloadRecord record) {
        ContentResolver resolver = HMApp.getInstance().getContentResolver();
        for (Uri uri : new Uri[]{ArticleDownloadProvider.contentUri, DownloadedContract.contentUri}) {
            // The paths must be read before the delete below, because once the rows are gone their
            // "_data" values can no longer be queried.
            Cursor cursor =
                    resolver.query(uri, new String[]{"_data"},
                            "outer_id=? AND outer_type=?",
                            new String[]{record.getOuterId(), record.getOuterType()}, null);
            if (cursor != null) {
                List<String> paths = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("_data"));
                    paths.add(name);
                }

                // File removal runs on its own thread, so files may still exist when this method
                // returns, while the rows are deleted synchronously below.
                new Thread(new FileDeleteTask(this, paths)).start();
                cursor.close();
            }
            // Rows are deleted even when the query returned a null cursor, in which case no files
            // are queued.
            resolver.delete(uri,
                    "outer_id=? AND outer_type=?",
                    new String[]{record.getOuterId(), record.getOuterType()});
        }
        cleanupRecordState(record);
    }

    /**
     * The manager's record is touched only when no ArticleDownloadProvider rows remain. If
     * DownloadedContract rows also remain at 0, the record is deleted; otherwise it is kept with
     * visibility false. Example: counts 0 and 2 give a hidden record; 0 and 0 delete it; 1 and any
     * leave it unchanged.
     */
    private void cleanupRecordState(AudioDownloadRecord record) {
        int recordInAd = countInDownloadTable(record);
        int recordInAdt = countInAudioTable(record);
        // 从正式文章表中删除一条记录时，看一下单文件下载表中有没有，如果存在，就把visibility值由true转为false
        // 否则就把这条记录从单文件下载表中根除，这样就可以不要在后面对这条记录进行显示了
        if(recordInAd == 0) {
            AudioDownloadRecord record1 = AudioDownloadManager.getInstance().findRecord(record.getOuterId(), record.getOuterType());
            if (record1 != null) {
                if (recordInAdt == 0) {
                    AudioDownloadManager.getInstance().deleteRecord(record1);
                } else {
                    record1.setVisibility(false);
                    AudioDownloadManager.getInstance().updateRecord(record1);
                }
            }
        }
    }
}
