/*
 * Grid adapter for reading themes. Each cell shows the theme's selected icon when its name equals
 * the stored selected name, and its normal icon otherwise. setSelectedThemeName does not notify
 * the adapter, so the caller must refresh it for icons to change.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTheme;

import java.util.List;

public class ReadThemeAdapter extends BaseAdapter {

    private List<ReadTheme> themes;
    private LayoutInflater inflater;
    private String selectedThemeName;

    public ReadThemeAdapter(Context context, List<ReadTheme> themes) {
        this.themes = themes;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedThemeName(String selectedThemeName) {
        this.selectedThemeName = selectedThemeName;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadTheme theme = themes.get(position);
        // Recycled cells are reused, and only the icon is set for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_read_theme, parent, false);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
        // The comparison is called on the theme's name, so a null selected name just leaves every
        // theme unselected.
        boolean selected = theme.getName().equals(selectedThemeName);
        int iconId = selected ? theme.getSelectedIcon() : theme.getNormalIcon();
        iconView.setImageResource(iconId);
        return convertView;
    }
}
