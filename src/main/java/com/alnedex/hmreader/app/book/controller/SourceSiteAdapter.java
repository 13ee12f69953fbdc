/*
 * List adapter for the site-selection screen that shows each BookSitesUpdate as a row with site
 * name, chapter name and a relative update time. setSelectedSiteId marks one site, and getView
 * paints that row in the highlight colour with the selected arrow while every other row uses the
 * normal and dim colours. Rows reuse their views through a holder stored in the view tag. The
 * sites list is held by reference and is never copied.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SourceSiteAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BookSitesUpdate> sites;
    private String selectedSiteId;
    /**
     * Both arrow drawables are loaded once in the constructor and shared by every row.
     */
    private Drawable selectedArrow, normalArrow;

    /**
     * These colours are static, so every adapter instance shares them.
     */
    private static int selectedColor = Color.parseColor("#F94F50");
    private static int normalTextColor = Color.parseColor("#333333");
    private static int dimTextColor = Color.parseColor("#999999");

    public SourceSiteAdapter(Context context, List<BookSitesUpdate> sites) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sites = sites;
        selectedArrow = ContextCompat.getDrawable(context, R.drawable.change_site_arrow_select);
        normalArrow = ContextCompat.getDrawable(context, R.drawable.change_site_arrow_normal);
    }

    /**
     * Setting the id triggers a full redraw. A null id matches no row, because
     * TextUtils.equals(null, "12") is false.
     */
    public void setSelectedSiteId(String selectSiteId) {
        this.selectedSiteId = selectSiteId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.size(sites);
    }

    @Override
    public Object getItem(int position) {
        return ListUtils.getItem(sites, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SourceSiteViewHolder holder;
        if (convertView != null) {
            holder = (SourceSiteViewHolder) convertView.getTag();
        } else {
            holder = new SourceSiteViewHolder();
            // Inflating with a null parent means the row's own root layout parameters are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.adapter_sourcesite_item, null);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.right_arrow);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.update_time);
            holder.siteNameView = (TextView) convertView.findViewById(R.id.site_name);
            holder.chapterNameView = (TextView) convertView.findViewById(R.id.chapter_name);
        }
        // This reads the list directly rather than through getItem, so position must be within the
        // list that getCount reported.
        BookSitesUpdate site = sites.get(position);
        //设置时间
        String updateTime = formatUpdateTime(site);
        holder.updateTimeView.setText(updateTime);
        //设置书源名称
        holder.siteNameView.setText(site.siteName);
        //设置章节名称
        String chapterName = getChapterName(site);
        holder.chapterNameView.setText(chapterName);

        // siteId is turned into a string before it is compared with the stored id, so a numeric
        // site id of 12 matches the selected string "12".
        if (TextUtils.equals(selectedSiteId, String.valueOf(site.siteId))) {
            holder.siteNameView.setTextColor(selectedColor);
            holder.chapterNameView.setTextColor(selectedColor);
            holder.updateTimeView.setTextColor(selectedColor);
            holder.icon.setImageDrawable(selectedArrow);
        } else {
            // The non-selected branch has to reset all three colours and the arrow, because a
            // reused view may still carry the highlight from an earlier row.
            holder.siteNameView.setTextColor(normalTextColor);
            holder.chapterNameView.setTextColor(dimTextColor);
            holder.updateTimeView.setTextColor(dimTextColor);
            holder.icon.setImageDrawable(normalArrow);
        }
        return convertView;
    }

    /**
     * Builds the relative-time label. Worked examples: 45 seconds gives "1分钟前更新", 90 minutes gives
     * 1 hour, 10 days within the last calendar month gives 10 days, and 70 days gives 70 / 29 = 2
     * months.
     */
    private String formatUpdateTime(BookSitesUpdate site) {
        String updateTime;
        // A finished book shows its status in place of a time, whatever upTime holds.
        if ("完本".equals(site.status)) {
            updateTime = "完本";
        } else {
            long siteTime = DateTimeUtil.timeDateToMills(site.upTime);
            long duration = System.currentTimeMillis() - siteTime;
            // A negative duration, from an update time later than the device clock, also falls
            // into this first branch and shows one minute.
            if (duration < 1000 * 60) {
                updateTime = "1分钟前更新";
            } else if (duration < 1000 * 60 * 60) {
                updateTime = duration / (1000 * 60) + "分钟前更新";
            } else if (duration < 1000 * 60 * 60 * 24) {
                updateTime = duration / (1000 * 60 * 60) + "小时前更新";
            } else {
                Date dateNow = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateNow);
                cal.add(Calendar.MONTH, -1);
                // updated within the last month: show days, otherwise months
                if (cal.getTime().getTime() < siteTime) {
                    long days = duration / (24 * 60 * 60 * 1000);
                    updateTime = days + "天之前更新";
                } else {
                    // The nested integer divisions give the same result as dividing by a 29-day
                    // month in milliseconds. For example, 40 days gives 40 / 29 = 1 month.
                    long month = (duration / (29 * 24 * 60 * 60))/1000;
                    updateTime = month + "月之前更新";
                }
            }
        }
        return updateTime;
    }

    /**
     * Returns the site's chapter name exactly as stored, with no formatting or null handling.
     */
    private String getChapterName(BookSitesUpdate site){
        String chName = site.chName;
        return chName;
    }

    private static class SourceSiteViewHolder {
        public ImageView icon;
        public TextView updateTimeView;
        public TextView siteNameView;
        public TextView chapterNameView;
    }
}
