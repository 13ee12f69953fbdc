/*
 * Wraps one inflated row view and caches its child views by id, so repeated lookups skip
 * findViewById. The holder stores itself as the root view's tag, which is how obtain recovers it
 * when a ListView recycles that row. The setters look up a child by id and do nothing when no such
 * child exists.
 */
package com.alnedex.hmreader.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private View root;
    private SparseArray<View> views = new SparseArray<>();

    /**
     * Inflating with attachToRoot false keeps the parent's layout params without adding the view
     * to the parent. The tag links the view back to this holder for reuse.
     */
    private ViewHolder(Context context, View convertView, ViewGroup parent, int layoutResId) {
        root = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        root.setTag(this);
    }

    /**
     * A recycled convertView must have come from this method. Otherwise getTag is not a ViewHolder
     * and the cast fails, or it returns null.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutResId) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, convertView, parent, layoutResId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T)view;
    }

    /**
     * A missing id is ignored here and in the other setters. A view id that is not a TextView
     * fails in the cast inside findView.
     */
    public void setText(int viewId, String txt) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(txt);
        }
    }

    public void setTextResource(int viewId, int strResId) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(strResId);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public View getRootView() {
        return root;
    }
}
