/*
 * Shows finished audio downloads from a cursor over the downloaded-content provider and deletes
 * them together with their files. Column indexes are read once from the constructor's cursor and
 * reused in every bindView, so later cursors must share that column layout. In selection mode each
 * row toggles its row id in the base class's selectedKeys; otherwise a tap goes to
 * AudioDownloadItemClickListener, which reads the record field to choose article or book playback.
 * onDataChanged removes the selected rows, and onSelectionCleared removes every row the provider
 * returns.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.download.DownloadedContract;

import java.io.File;
import java.util.Iterator;

public class DownloadedAdapter extends DownloadCursorAdapter {

    private int titleIndex;
    private int totalBytesIndex;
    private int durationIndex;



    /**
     * Read by the item click listener, whose outer type and outer id choose the playback path for
     * every row.
     */
    AudioDownloadRecord record;

    public DownloadedAdapter(Context context, AudioDownloadRecord record, int layout, Cursor cursor) {
        // Empty column and view arrays mean no column is bound automatically; all binding is done
        // by hand in bindView.
        super(context, layout, cursor, new String[]{}, new int[]{});
        this.record=record;
        bindColumnIndexes(cursor);
    }

    /**
     * With a null cursor nothing is assigned, so titleIndex, totalBytesIndex and durationIndex
     * stay 0.
     */
    private void bindColumnIndexes(Cursor cursor) {
        if (cursor != null) {
            idColumn = cursor.getColumnIndex(BaseColumns._ID);
            titleIndex = cursor.getColumnIndex("title");
            totalBytesIndex = cursor.getColumnIndex("total_bytes");
            durationIndex = cursor.getColumnIndex("duration");
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        // The holder is stored as the view's tag so bindView can reuse the found views without
        // searching the layout again.
        AudioDownloadViewHolder downloadedViewHolder = new AudioDownloadViewHolder();
        downloadedViewHolder.rowIdView = (TextView) view.findViewById(R.id.rowId);
        downloadedViewHolder.titleView = (TextView) view.findViewById(R.id.title);
        downloadedViewHolder.durationView = (TextView) view.findViewById(R.id.duration);
        downloadedViewHolder.sizeView = (TextView) view.findViewById(R.id.size);
        downloadedViewHolder.selectView = (ImageView) view.findViewById(R.id.select);
        view.setTag(downloadedViewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        AudioDownloadViewHolder downloadedViewHolder = (AudioDownloadViewHolder) view.getTag();
        if(cursor!=null) {
            // The row id string is both the selection key and the path segment used when the
            // record is deleted.
            String rowId=cursor.getString(idColumn);
            String filePath=cursor.getString(cursor.getColumnIndex("_data"));
            String title = cursor.getString(titleIndex);
            String outerId=cursor.getString(cursor.getColumnIndex("outer_id"));
            String outerItemId=cursor.getString(cursor.getColumnIndex("outer_item_id"));
            downloadedViewHolder.rowIdView.setText(rowId);
            downloadedViewHolder.titleView.setText(title);
            // Formatter turns the raw total_bytes count into a readable kB or MB figure before it
            // fills the audio_sum_size string.
            downloadedViewHolder.sizeView.setText(context.getString(R.string.audio_sum_size, Formatter.formatFileSize(context, cursor.getLong(totalBytesIndex))));
            downloadedViewHolder.durationView.setText(context.getString(R.string.duration, cursor.getString(durationIndex)));
            // Each bind sets a fresh listener in either mode, so a recycled row never keeps the
            // click action of the other mode.
            if (selectMode) {
                downloadedViewHolder.selectView.setVisibility(View.VISIBLE);
                if (selectedKeys.contains(rowId)) {
                    downloadedViewHolder.selectView.setImageResource(R.mipmap.checkbox_checked);
                } else {
                    downloadedViewHolder.selectView.setImageResource(R.mipmap.checkbox_normal);
                }
                view.setOnClickListener(new AudioDownloadCheckClickListener(this, rowId));
            } else {
                downloadedViewHolder.selectView.setVisibility(View.GONE);
                view.setOnClickListener(new AudioDownloadItemClickListener(this, filePath, context, outerItemId,outerId));
            }


        }


    }



    @Override
    public void onDataChanged() {
        // Deletes every selected row, then refreshes and empties the selection; with nothing
        // selected nothing happens.
        if (!selectedKeys.isEmpty()) {
            Iterator<String> selectedKeyIterator = selectedKeys.iterator();
            while (selectedKeyIterator.hasNext()) {
                String selectedKey = selectedKeyIterator.next();
                removeDownloadRecord(selectedKey);
            }
            notifyDataSetChanged();
            selectedKeys.clear();
        }
    }

    /**
     * Looks the record up by id first because the file path and the row handed to syncRecord come
     * from it; an id with no row does nothing.
     */
    private void removeDownloadRecord(String rowId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(DownloadedContract.contentUri + "/" + rowId);

        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // The file is deleted on a new thread while the provider row is deleted at once on
            // this one.
            if (!cursor.isAfterLast()) {
                String filePath=cursor.getString(cursor.getColumnIndex("_data"));
                if(filePath!=null) {
                    File file = new File(filePath);
                    if(file.exists()&&file.isFile()) {
                        new Thread(new FileDeleteRunnable(this, file)).start();
                    }
                }
                contentResolver.delete(uri, null, null);
                // syncRecord gets the cursor still positioned on the row just deleted, and the
                // cursor is closed only after it returns.
                syncRecord(cursor);
            }
            cursor.close();
        }
    }

    @Override
    public void onSelectionCleared() {
        ContentResolver contentResolver = context.getContentResolver();
        // Only the _id column is fetched; each id then goes through removeDownloadRecord, which
        // queries the full row again.
        Cursor cursor = contentResolver.query(DownloadedContract.contentUri, new String[]{BaseColumns._ID}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String rowId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                removeDownloadRecord(rowId);
            }
            cursor.close();
        }
    }

    /**
     * Caches the row's subviews; filled in newView and read back in bindView through the view tag.
     */
    private class AudioDownloadViewHolder {
        TextView titleView;
        TextView durationView;
        TextView sizeView;
        TextView rowIdView;
        ImageView selectView;
    }
}
