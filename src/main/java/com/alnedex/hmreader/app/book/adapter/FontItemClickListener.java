/*
 * Handles a tap on a font row. A visible check box means the font is usable, so the tap selects
 * it: the adapter's selectedPosition changes, the font listener gets the font file path, and the
 * list redraws. Otherwise the tap starts or resumes the download.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.iflytek.lab.widget.RoundProgressBar;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.cache.ContentFileManager;

class FontItemClickListener implements View.OnClickListener {

    final FontAdapter adapter;
    final CheckBox checkBox;
    final int position;
    final Font font;
    final ImageView icon;
    final RoundProgressBar progressBar;

    FontItemClickListener(FontAdapter adapter, CheckBox checkBox, int position, Font font, ImageView icon, RoundProgressBar progressBar) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.font = font;
        this.icon = icon;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.getVisibility() == View.VISIBLE) {
            // Tapping the row that is already selected does nothing.
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position;
                if (adapter.fontSelectListener != null) {
                    String path = "";
                    // Position 0 gets an empty path; any other position gets the font directory
                    // plus the file name taken from the download URL.
                    if (position != 0) {
                        path = ContentFileManager.getInstance().getFontDir() + "/" + ContentFileManager.getInstance().getFileNameFromUrl(font.absoluteDownloadUrl());
                    }
                    adapter.fontSelectListener.onFontSelected(path, font);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // The button is swapped for the progress bar at once, and the rebind that follows sets
            // the row from the task manager's state.
            icon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            adapter.downloadFont(font);
            adapter.notifyDataSetChanged();
        }
    }
}
