/*
 * Plays a finished download when its row is tapped outside selection mode. A missing file stops
 * the click with a message. For author-type records all matching rows are gathered into an article
 * playlist and the player screen opens on this row's article; for book-type records the book and
 * chapter are looked up and the listen screen opens at that chapter. Any other outer type does
 * nothing.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;
import com.alnedex.hmreader.common.audio.AudioChapterManager;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.download.DownloadedContract;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AudioDownloadItemClickListener implements View.OnClickListener {

    final DownloadedAdapter adapter;
    final String filePath;
    final Context context;
    final String outerItemId;
    final String outerId;

    AudioDownloadItemClickListener(DownloadedAdapter adapter, String filePath, Context context,String outerItemId,String outerId) {
        this.adapter = adapter;
        this.filePath=filePath;
        this.context=context;
        this.outerItemId=outerItemId;
        this.outerId=outerId;
    }

    @Override
    public void onClick(View v) {
        File audioFile=new File(filePath);
        if(!audioFile.exists()){
            // The toast is shown only when the context is an Activity; with another context the
            // click just returns.
            if(context instanceof Activity) {
                CustomToast.showMessage(context, context.getString(R.string.file_not_found));
            }
            return;
        }
        if ("author".equals(adapter.record.getOuterType())) {
            // The query keeps rows whose visibility is 1 and whose outer id and type match the
            // adapter's record, so the playlist holds every such downloaded article, in provider
            // order.
            String[] projection={BaseColumns._ID, "outer_type", "outer_id", "outer_item_id"};
            String selection="visibility=? AND outer_id=? AND outer_type=?";
            String[] args={String.valueOf(1),adapter.record.getOuterId(),adapter.record.getOuterType()};
            ContentResolver resolver=context.getContentResolver();
            Cursor cursor=resolver.query(DownloadedContract.contentUri,projection,selection,args,null);
            if(cursor!=null){
                List<String> articleIds=new ArrayList<String>();
                while(cursor.moveToNext()){
                    articleIds.add(cursor.getString(cursor.getColumnIndex("outer_item_id")));
                }
                cursor.close();

                // Articles are resolved from their outer item ids, and the result is copied into a
                // new ArrayList before it is handed to the player screen.
                List<Article> articles=ArticlePlaylistManager.getInstance().getArticlesByIds(articleIds);
                ArrayList<Article> playlist = new ArrayList<Article>(articles);
                Article article=ArticlePlaylistManager.getInstance().getArticleById(outerItemId);

                ArticlePlayerActivity.start(context,article,playlist);
            }
        }else if ("book".equals(adapter.record.getOuterType())) {
            // The book comes from this row's own outer_id, while the author branch above uses the
            // adapter record's outer id.
            Book book= BookHelper.getInstance().findBook(outerId);
            // outer_item_id is parsed as an int for the chapter lookup; a non-numeric value throws
            // NumberFormatException.
            AudioChapter chapter=AudioChapterManager.getInstance().findChapter(outerId,Integer.parseInt(outerItemId));
            BookReadListenActivity.startAudioChapter(context,book,chapter,"from_book_audio_download_complete",null);
        }

    }
}
