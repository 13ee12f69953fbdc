/*
 * Shows downloads still in progress from a cursor over ArticleDownloadProvider, drawing each
 * task's state on a round progress bar and letting the user pause, resume or delete tasks. Column
 * indexes are read once from the constructor's cursor and reused for every row. Tapping the bar
 * goes to DownloadingItemClickListener, which writes the control column; in selection mode a row
 * tap toggles the task id in the base class's selectedKeys. onDataChanged deletes the selected
 * tasks on the calling thread, while onSelectionCleared collects every task id and deletes them on
 * a new thread through DeleteDownloadTasksRunnable.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.widget.RoundProgressBar;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadingAdapter extends DownloadCursorAdapter {

    private int titleIndex;
    private int durationIndex;
    private int statusIndex;
    private int currentBytesIndex;
    private int totalBytesIndex;
    private int controlIndex;


    public DownloadingAdapter(Context context, int layout, Cursor cursor) {
        super(context, layout, cursor, new String[]{}, new int[]{});
        bindColumnIndexes(cursor);
    }

    /**
     * A failure during lookup is reported through ExceptionHandler with a localized message and
     * not rethrown; indexes assigned before it keep their values and the rest stay 0.
     */
    private void bindColumnIndexes(Cursor cursor) {
        if (cursor != null) {
            try {
                titleIndex = cursor.getColumnIndex("title");
                durationIndex=cursor.getColumnIndex("duration");
                statusIndex = cursor.getColumnIndex("status");
                currentBytesIndex = cursor.getColumnIndex("current_bytes");
                totalBytesIndex = cursor.getColumnIndex("total_bytes");
                controlIndex = cursor.getColumnIndex("control");
            } catch (Exception e) {
                String message = HMApp.getInstance().getString(R.string.downloading_query_sqlite);
                ExceptionHandler.reportError("error.downloading", new Exception(message, e));
            }
        }
    }


    /**
     * Package-visible so the click and dialog listeners can read the bar status and the row id
     * text at click time.
     */
    class DownloadingViewHolder {
        TextView titleView;
        TextView durationView;
        TextView sizeView;
        RoundProgressBar progressBar;
        TextView statusView;
        TextView rowIdView;
        ImageView selectView;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        DownloadingViewHolder downloadingViewHolder = new DownloadingViewHolder();

        downloadingViewHolder.titleView = (TextView) view.findViewById(R.id.title);
        downloadingViewHolder.durationView=(TextView) view.findViewById(R.id.duration);
        downloadingViewHolder.sizeView = (TextView) view.findViewById(R.id.size);
        downloadingViewHolder.progressBar = (RoundProgressBar) view.findViewById(R.id.progbar);
        downloadingViewHolder.statusView = (TextView) view.findViewById(R.id.status);
        downloadingViewHolder.rowIdView= (TextView) view.findViewById(R.id.rowId);
        downloadingViewHolder.selectView = (ImageView) view.findViewById(R.id.select);
        view.setTag(downloadingViewHolder);
        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        DownloadingViewHolder downloadingViewHolder = (DownloadingViewHolder) view.getTag();
        // The row id string becomes the selection key; the same id, read as a long, is written
        // into rowIdView, where the click listeners read it back to build the task URI.
        String rowId = cursor.getString(idColumn);
        downloadingViewHolder.titleView.setText(cursor.getString(titleIndex));
        downloadingViewHolder.durationView.setText(context.getString(R.string.duration,cursor.getString(durationIndex)));
        downloadingViewHolder.rowIdView.setText(String.valueOf(cursor.getLong(idColumn)));
        // The bar listener holds the view holder instead of a fixed id, so it acts on whatever
        // task the holder shows when tapped.
        downloadingViewHolder.progressBar.setOnClickListener(new DownloadingItemClickListener(this,downloadingViewHolder,context));
        int control=cursor.getInt(controlIndex);
        if(control==0){

        }
        int status = cursor.getInt(statusIndex);
        int totalBytes = cursor.getInt(totalBytesIndex);
        downloadingViewHolder.sizeView.setText(Formatter.formatFileSize(this.context, totalBytes));
        // The bar status numbers set below are what DownloadingItemClickListener compares against:
        // a bar showing 3 resumes on tap, any other status pauses.
        if (ArticleDownloadProvider.isFailed(status)) {
            downloadingViewHolder.progressBar.setStatus(5);
        }  else {
            downloadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            int currentBytes = cursor.getInt(currentBytesIndex);
            // A control value of 0 lets the provider status pick the bar state; any other control
            // value shows status 3, the same as a network block, so the next tap resumes the task.
            if(cursor.getInt(controlIndex)==0) {
                if (ArticleDownloadProvider.isBlockedOnNetwork(status)) {
                    downloadingViewHolder.progressBar.setStatus(3);
                } else if (ArticleDownloadProvider.isRunning(status)) {
                    //正在下载
                    downloadingViewHolder.progressBar.setStatus(0);
                } else if (ArticleDownloadProvider.isWaiting(status)) {
                    //等待下载
                    downloadingViewHolder.progressBar.setStatus(2);
                } else if (ArticleDownloadProvider.isFailed(status)) {
                    //失败
                    downloadingViewHolder.progressBar.setStatus(5);
                }

                // With a total of 0 or less the bar only resets progress to 0 and keeps its old
                // max; e.g. 300 of 1200 bytes fills a quarter of the bar.
                if (totalBytes > 0) {
                    downloadingViewHolder.progressBar.setMax(totalBytes);
                    downloadingViewHolder.progressBar.setProgress(currentBytes);
                } else {
                    downloadingViewHolder.progressBar.setProgress(0);
                }
            }else{
                downloadingViewHolder.progressBar.setStatus(3);
            }
        }
        // Outside selection mode no row listener is set here, and taps on the bar go to its own
        // listener.
        if (selectMode) {
            downloadingViewHolder.selectView.setVisibility(View.VISIBLE);
            if (selectedKeys.contains(rowId)) {
                downloadingViewHolder.selectView.setImageResource(R.mipmap.checkbox_checked);
            } else {
                downloadingViewHolder.selectView.setImageResource(R.mipmap.checkbox_normal);
            }
            view.setOnClickListener(new DownloadingCheckClickListener(this, rowId));
        } else {
            downloadingViewHolder.selectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataChanged() {
        // Deletes each selected task on the calling thread, then refreshes and empties the
        // selection; with nothing selected nothing happens.
        if (!selectedKeys.isEmpty()) {
            Iterator<String> selectedKeyIterator = selectedKeys.iterator();
            while (selectedKeyIterator.hasNext()) {
                String selectedKey = selectedKeyIterator.next();
                removeDownloadTask(selectedKey);
            }
            notifyDataSetChanged();
            selectedKeys.clear();
        }
    }

    /**
     * Package-visible so DeleteDownloadTasksRunnable can call it off the main thread. It reads the
     * task row first for its file path and for syncRecord, deletes the partial file at once, then
     * the provider row; an id with no row does nothing.
     */
    void removeDownloadTask(String taskId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(ArticleDownloadProvider.contentUri + "/" + taskId);

        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                String filePath=cursor.getString(cursor.getColumnIndex("_data"));
                if(filePath!=null) {
                    File file = new File(filePath);
                    if(file.exists()&&file.isFile()) {
                        file.delete();
                    }
                }
                contentResolver.delete(uri, null, null);
                // syncRecord receives the cursor still on the row just deleted and runs before the
                // cursor is closed.
                syncRecord(cursor);
            }
            cursor.close();
        }
    }

    @Override
    public void onSelectionCleared() {
        ContentResolver contentResolver = context.getContentResolver();
        // Ids are copied into a list and the cursor is closed before the thread starts, so the
        // background work never reads this cursor.
        Cursor cursor = contentResolver.query(ArticleDownloadProvider.contentUri, null, null, null, null);
        List<String> taskIds = new ArrayList<String>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("_id"));
                taskIds.add(taskId);
            }
            cursor.close();
            new Thread(new DeleteDownloadTasksRunnable(this, taskIds)).start();
        }
    }
}
