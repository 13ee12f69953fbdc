/*
 * Binds rows of a download cursor to views in the way SimpleCursorAdapter does, mapping each name
 * in from to the view id at the same index in to. Column indexes are resolved on construction and
 * on each changeCursor. A row's child views are looked up once when the row is created and cached
 * per row, and bindView then fills each cached view from the column at the same index. Subclasses
 * build selection on top of this, using a select mode and a list of selected keys. Helpers count
 * download rows for an outer id and type and tidy the matching audio record.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.audio.AudioDownloadManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class DownloadCursorAdapter extends ResourceCursorAdapter {

    /**
     * When set, it gets the first try at each view; returning false falls back to the text or
     * image default.
     */
    private ViewValueBinder     viewBinder;
    protected int[]             viewIds;
    private String[]            fromColumns;
    /**
     * When set, convertToString uses it ahead of converterColumn.
     */
    private CursorStringConverter converter;
    /**
     * -1 means no column is used by convertToString.
     */
    private int                 converterColumn        = -1;
    /**
     * Index i holds the cursor column for fromColumns[i], and so for viewIds[i]; it is null while
     * there is no cursor.
     */
    protected int[]             columnIndices;
    /**
     * Maps a row view to its child views in viewIds order; the weak keys let entries drop once a
     * row view is no longer referenced.
     */
    private final WeakHashMap<View, View[]> viewCache  =   new WeakHashMap<>();

    protected boolean selectMode;
    protected OnSelectionListener listener;
    protected List<String> selectedKeys;
    protected Context context;
    /**
     * Decoded once per adapter from a mipmap resource, for subclasses to show while images load.
     */
    protected Bitmap placeholder;
    /**
     * Index of the _id column, read once from the constructor's cursor. It is -1 if that cursor
     * lacks the column, and stays 0 if the cursor was null.
     */
    protected int idColumn;

    public DownloadCursorAdapter(Context context, int layout, Cursor c, String[] from,
                                 int[] to) {
        super(context, layout, c);
        this.selectedKeys = new ArrayList<>();
        this.context = context;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_loading_placeholder);
        if(c != null) {
            idColumn    = c.getColumnIndex("_id");
        }
        viewIds         = to;
        fromColumns     = from;
        // from and to must have the same length, since bindView reads columnIndices[i] for each
        // viewIds[i].
        findColumns(fromColumns);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View    itemView = super.newView(context, cursor, parent);
        return  cacheViews(itemView);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        View    dropDownView = super.newDropDownView(context, cursor, parent);
        return  cacheViews(dropDownView);
    }

    /**
     * Looks up every id in viewIds once per row view; an id absent from the row stores null, which
     * bindView skips.
     */
    private View cacheViews(View v) {
        int     count       = viewIds.length;
        View[]  newViews    = new View[count];
        for (int i = 0; i < count; i++) {
            newViews[i] = v.findViewById(viewIds[i]);
        }
        viewCache.put(v, newViews);
        return  v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on the view having passed through newView or newDropDownView, which put it in the
        // cache.
        final   View[]  views   = viewCache.get(view);
        final   ViewValueBinder    binder  = viewBinder;
        final   int     count   = viewIds.length;
        final   int[]   columns = columnIndices;

        for(int i = 0; i < count; i++) {
            final   View            v           = views[i];
            if(v == null) continue;
            // A binder that returns true has handled the view itself. Otherwise the column text is
            // used, with null read as "".
            final   boolean         bound       = binder != null ? binder.setViewValue(v, cursor, columns[i]) : false;

            if(!bound) {
                String  text    = cursor.getString(columns[i]);
                if(text == null) {
                    text = "";
                }
                if(v instanceof TextView) {
                    setViewText((TextView) v, text);
                } else if(v instanceof ImageView) {
                    setViewImage((ImageView) v, text);
                } else {
                    // Only TextView and ImageView get a default binding; a view of any other type
                    // needs the binder to return true for it.
                    throw new IllegalStateException(v.getClass().getName() + " is not a  view that can be bounds by this SimpleCursorAdapter");
                }
            }
        }
    }

    public abstract void onDataChanged();

    public abstract void onSelectionCleared();

    public  interface   ViewValueBinder {
        boolean setViewValue(View view, Cursor cursor, int columnIndex);
    }

    public  interface   CursorStringConverter {
        CharSequence    toText(Cursor cursor);
    }

    public  interface   OnSelectionListener {
        void onItemSelected(int selectedCount);
    }

    /**
     * A value that parses as an int is taken as a drawable resource id; anything else, such as a
     * file path, is parsed as a URI.
     */
    public void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Order of preference is the converter, then the text of converterColumn, then the base
        // class conversion.
        return  converter!=null ? converter.toText(cursor) : converterColumn>-1 ? cursor.getString(converterColumn) : super.convertToString(cursor);
    }

    private void findColumns(String[] from) {
        Cursor cursor = getCursor();
        if(cursor != null) {
            int count = from.length;
            // The index array is reused when its length already matches.
            if(columnIndices == null || columnIndices.length != count)
                columnIndices = new int[count];

            for (int i = 0; i < count; i++) {
                // A name missing from the cursor throws IllegalArgumentException here, so a cursor
                // without every from column fails on construction or on changeCursor.
                columnIndices[i] = cursor.getColumnIndexOrThrow(from[i]);
            }
        }else
            columnIndices = null;
    }

    @Override
    public void changeCursor(Cursor c) {
        // Column positions are looked up again because the new cursor may order its columns
        // differently.
        super.changeCursor(c);
        findColumns(fromColumns);
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering select mode starts with no keys selected; leaving it keeps them.
        if(selectMode)
            selectedKeys.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the key if it is absent and removes it if present, then redraws.
     */
    protected void toggleSelection(String key){
        if(selectedKeys.contains(key)) {
            selectedKeys.remove(key);
        } else {
            selectedKeys.add(key);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts rows of the downloaded-audio table whose outer_id and outer_type both match. A null
     * cursor counts as 0, and the cursor is closed before returning.
     */
    protected int countAudioRecords(String outerId, String outerType) {
        Cursor cursor = HMApp.getInstance().getContentResolver().query(DownloadedContract.contentUri, null, "outer_id=? AND outer_type=?",
                new String[]{outerId, outerType}, null);
        int count = 0;
        if(cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Same count, taken against the article download table.
     */
    protected int countArticleRecords(String outerId, String outerType) {
        Cursor cursor = HMApp.getInstance().getContentResolver().query(ArticleDownloadProvider.contentUri, null, "outer_id=? AND outer_type=?",
                new String[]{outerId, outerType}, null);
        int count = 0;
        if(cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    // Deletes the audio download record when nothing refers to it any more, otherwise hides it
    protected void syncRecord(Cursor cursor) {
        // The cursor must be positioned on a row that has outer_id and outer_type columns.
        String outerId = cursor.getString(cursor.getColumnIndex("outer_id"));
        String outerType = cursor.getString(cursor.getColumnIndex("outer_type"));
        int audioRecordCount = countAudioRecords(outerId, outerType);
        int articleRecordCount = countArticleRecords(outerId, outerType);
        // Worked cases: audio 0 and article 0 deletes the record, while audio 0 and article 2
        // keeps it but hidden. Any audio row leaves the record untouched, as does a missing
        // record.
        if(audioRecordCount == 0) {
            AudioDownloadRecord record = AudioDownloadManager.getInstance().findRecord(outerId, outerType);
            if(record != null) {
                if(articleRecordCount == 0) {
                    AudioDownloadManager.getInstance().deleteRecord(record);
                } else {
                    record.setVisibility(false);
                    AudioDownloadManager.getInstance().updateRecord(record);
                }
            }
        }
    }

}
