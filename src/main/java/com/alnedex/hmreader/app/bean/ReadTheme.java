package com.alnedex.hmreader.app.bean;

import android.support.v4.content.ContextCompat;

import com.alnedex.hmreader.common.base.HMApp;

/**
 * 阅读背景主题: 选择按钮的两种图标、背景图, 以及背景、文字、阴影和高亮的颜色资源。
 * 颜色的 getter 返回解析后的颜色值, 图片的 getter 返回资源 id。同名的主题视为同一个。
 */
public class ReadTheme {

    private final String name;
    private final int normalIcon;
    private final int selectedIcon;
    private final int background;
    private final int backgroundColorRes;
    private final int textColorRes;
    private final int shadowColorRes;
    private final int highlightTextBgColorRes;

    public ReadTheme(String name, int normalIcon, int selectedIcon, int background, int backgroundColorRes,
                     int textColorRes, int shadowColorRes, int highlightTextBgColorRes) {
        this.name = name;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.background = background;
        this.backgroundColorRes = backgroundColorRes;
        this.textColorRes = textColorRes;
        this.shadowColorRes = shadowColorRes;
        this.highlightTextBgColorRes = highlightTextBgColorRes;
    }

    public String getName() {
        return name;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getBackground() {
        return background;
    }

    public int getBackgroundColor() {
        return color(backgroundColorRes);
    }

    public int getTextColor() {
        return color(textColorRes);
    }

    public int getHighlightTextBgColor() {
        return color(highlightTextBgColorRes);
    }

    private static int color(int resId) {
        return ContextCompat.getColor(HMApp.getContext(), resId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReadTheme)) {
            return false;
        }
        String otherName = ((ReadTheme) o).name;
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "ReadTheme{name='" + name + "', shadowColorRes=" + shadowColorRes + '}';
    }
}
