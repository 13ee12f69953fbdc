/*
 * Binds each error type to a list row that shows its tip and a checkbox. The checkbox tag is set
 * to the type id as a string, which collectSelectedTypes reads back. The box is ticked only when
 * that id is in the activity's savedTypeIds, so a reused row is always reset.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.widget.CheckBox;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ErrorType;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

class ErrorTypeAdapter extends BaseListAdapter<ErrorType> {
    final ErrorCorrectionActivity activity;

    ErrorTypeAdapter(ErrorCorrectionActivity activity, Context context, List<ErrorType> data, int resId) {
        super(context, data, resId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, ErrorType data, int position) {
        holder.setText(R.id.name, data.getTip());
        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
        checkBox.setTag(data.getId().toString());
        if (activity.savedTypeIds.contains(data.getId().toString())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
