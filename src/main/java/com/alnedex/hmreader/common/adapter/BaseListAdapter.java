/*
 * A BaseAdapter base for ListViews that display a List<T> with a single row layout. Subclasses
 * supply bindView. getView obtains a ViewHolder for the row, binds the matching item when its
 * position lies inside the list, and returns the holder's root view. A nonzero fixedCount replaces
 * the list size as the row count. enqueueToPlayer asks the player service where its playing
 * article sits within a given list.
 */
package com.alnedex.hmreader.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Held weakly. Once the Context is collected, getView returns null.
     */
    protected WeakReference<Context> contextRef;
    protected List<T> items;
    private int layoutResId;

    /**
     * Zero means use items.size(). Any other value becomes the row count even if the list is
     * shorter or longer, while getItem still indexes items directly.
     */
    int fixedCount = 0;
    public boolean canLoadMore = true;

    public BaseListAdapter(Context context,
                           List<T> items,
                           int layoutResId) {
        this.contextRef = new WeakReference<>(context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public int getCount() {
        return fixedCount != 0 ? fixedCount : items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (contextRef != null && contextRef.get() != null) {
            ViewHolder holder = ViewHolder.obtain(contextRef.get(), convertView, parent, layoutResId);
            // Rows past the end of items, for example rows 3 to 9 when fixedCount is 10 and items
            // holds 3, are inflated but left unbound.
            if (items != null && position >= 0 && position <= items.size() -1) {
                bindView(holder, items.get(position), position);
            }
            view = holder.getRootView();
        }

        return view;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    public void clear() {
        // The list passed to the constructor must be mutable and non-null, since it is cleared in
        // place.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for a null list, when no player service exists, or when NumberUtils.isIn rejects
     * the service position against 3 and 4. Otherwise it returns whatever indexOfPlayingArticle
     * reports.
     */
    protected int enqueueToPlayer(ArrayList<Article> articles) {
        int start = -1;
        if (articles != null) {
            PlayerService service = HMApp.getPlayerService();
            if (service != null && NumberUtils.isIn(service.getPosition(), 3, 4)) {
                start = service.indexOfPlayingArticle(articles);

            }
        }
        return start;
    }

    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    public int getFixedCount() {
        return fixedCount;
    }
}
