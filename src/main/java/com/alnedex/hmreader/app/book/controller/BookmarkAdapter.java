/*
 * Binds each bookmark to a list row, showing its chapter name, the time it was added as
 * year-month-day hour:minute, a whole-number reading percentage and its label. The owning fragment
 * supplies the localized progress text.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;

import com.iflytek.lab.util.DateTimeUtil;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

class BookmarkAdapter extends BaseListAdapter<Bookmark> {

    final BookmarkFragment owner;

    BookmarkAdapter(BookmarkFragment fragment, Context context, List<Bookmark> data, int layoutId) {
        super(context, data, layoutId);
        owner = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, Bookmark model, int position) {
        holder.setText(R.id.chapter, model.getChapterName());
        holder.setText(R.id.date, DateTimeUtil.millsToTime(model.getAddTime(), "yyyy-MM-dd HH:mm"));
        // The percentage is the offset's share of the total, computed in float and then truncated;
        // for example offset 250 of total 1000 gives 25.0, shown as 25.
        int progress = (int) (model.getOffset() * 100f / model.getTotal());
        holder.setText(R.id.progress, owner.getString(R.string.bookmark_progress, progress));
        holder.setText(R.id.label, model.getLabel());
    }
}
