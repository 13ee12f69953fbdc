/*
 * Supplies the reader's color themes: a fixed list of five day themes built once in a lazily
 * created singleton, a separate night theme, and a lookup by name. Each ReadTheme bundles a name,
 * the normal and selected button images, a page background image, and background, text, shadow and
 * highlight-background color resources.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTheme;

import java.util.ArrayList;
import java.util.List;

public class ReadThemeManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ReadThemeManager instance;

    private List<ReadTheme> themes;

   private ReadThemeManager() {

   }

    public static ReadThemeManager getInstance() {
        if (instance == null) instance = new ReadThemeManager();
        return instance;
    }

    /**
     * Builds the list only when it is null or empty. The same list object is returned each time,
     * so a change made by one caller is seen by every later caller. The order is white, yellow,
     * green, blue, dark_blue.
     */
    public List<ReadTheme> getThemes() {
        if (ListUtils.isEmpty(themes)) {
            themes = new ArrayList<>();
            ReadTheme white = new ReadTheme("white", R.mipmap.btn_read_bg_white_normal, R.mipmap.btn_read_bg_white_selected, R.mipmap.bg_read_white, R.color.read_settings_theme_white_background_color,
                    R.color.read_settings_theme_white_text_color, R.color.read_settings_theme_white_shadow_color, R.color.read_settings_theme_white_highlight_text_bg_color);
            ReadTheme yellow = new ReadTheme("yellow", R.mipmap.btn_read_bg_yellow_normal, R.mipmap.btn_read_bg_yellow_selected, R.mipmap.bg_read_yellow, R.color.read_settings_theme_yellow_background_color,
                    R.color.read_settings_theme_yellow_text_color, R.color.read_settings_theme_yellow_shadow_color, R.color.read_settings_theme_yellow_highlight_text_bg_color);
            ReadTheme green = new ReadTheme("green", R.mipmap.btn_read_bg_green_normal, R.mipmap.btn_read_bg_green_selected, R.mipmap.bg_read_green, R.color.read_settings_theme_green_background_color,
                    R.color.read_settings_theme_green_text_color, R.color.read_settings_theme_green_shadow_color, R.color.read_settings_theme_green_highlight_text_bg_color);
            ReadTheme blue = new ReadTheme("blue", R.mipmap.btn_read_bg_blue_normal, R.mipmap.btn_read_bg_blue_selected, R.mipmap.bg_read_blue, R.color.read_settings_theme_blue_background_color,
                    R.color.read_settings_theme_blue_text_color, R.color.read_settings_theme_blue_shadow_color, R.color.read_settings_theme_blue_highlight_text_bg_color);
            ReadTheme darkBlue = new ReadTheme("dark_blue", R.mipmap.btn_read_bg_dark_blue_normal, R.mipmap.btn_read_bg_dark_blue_selected, R.mipmap.bg_read_dark_blue, R.color.read_settings_theme_black_background_color,
                    R.color.read_settings_theme_dark_blue_text_color, R.color.read_settings_theme_dark_blue_shadow_color, R.color.read_settings_theme_dark_blue_highlight_text_bg_color);
            themes.add(white);
            themes.add(yellow);
            themes.add(green);
            themes.add(blue);
            themes.add(darkBlue);
        }
        return themes;
    }

    /**
     * Returns a new instance on each call, using the white button images with the black page
     * background. It is not in getThemes, so getThemeByName("night") does not find it and falls
     * back to white.
     */
    public ReadTheme getNightTheme() {
        return new ReadTheme("night", R.mipmap.btn_read_bg_white_normal, R.mipmap.btn_read_bg_white_selected, R.mipmap.bg_read_black, R.color.read_settings_theme_night_background_color,
                R.color.read_settings_theme_night_text_color, R.color.read_settings_theme_night_shadow_color, R.color.read_settings_theme_night_highlight_text_bg_color);
    }

    /**
     * Compares names exactly and case-sensitively against the listed themes. An unknown or null
     * name returns a new white theme built from the same resources as the listed one, but it is a
     * separate object, so compare themes by name rather than by identity.
     */
    public ReadTheme getThemeByName(String name) {
        List<ReadTheme> themes = getThemes();
        if (!ListUtils.isEmpty(themes)) {
            for (ReadTheme theme : themes) {
                if (theme.getName().equals(name)) return theme;
            }
        }
        return new ReadTheme("white", R.mipmap.btn_read_bg_white_normal, R.mipmap.btn_read_bg_white_selected, R.mipmap.bg_read_white, R.color.read_settings_theme_white_background_color,
                R.color.read_settings_theme_white_text_color, R.color.read_settings_theme_white_shadow_color, R.color.read_settings_theme_white_highlight_text_bg_color);
    }
}
