/*
 * Holds the reader's display settings in static fields backed by a private SharedPreferences file,
 * and owns one shared Paint configured from them. init loads everything once, checking font sizes
 * against ReadMenuView.fontSizes and building the Paint. Nearly every getter and setter calls init
 * first, so the fields are filled lazily on first access. Setters update a field, adjust the Paint
 * where it depends on that value, then call saveSettings, which writes all settings back. The
 * Paint's size and measured character width feed the line-width helpers at the end.
 */
package com.alnedex.hmreader.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.controller.FontDialogFragment;
import com.alnedex.hmreader.app.book.model.ReadThemeManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.ReadMenuView;

import java.util.List;

public class ReadSettings {

    private static ReadTheme theme;

    /**
     * Font sizes are kept in unscaled units; sizeToPixels halves them and multiplies by the
     * display's scaled density.
     */
    private static int fontSize = 36;

    private static int lrcFontSize = 36;

    /**
     * Negative until sizeToPixels first reads scaledDensity, then reused for every later
     * conversion.
     */
    public static float density = -1;

    private static int flipMode = 2;

    private static float brightness = 0.5f;

    private static boolean useSystemBrightness = true;

    private static boolean volumeKeyControl = true;

    /**
     * 系统字体标志位
     */
    private static boolean systemFontTag = false;

    /**
     * 字体名
     */
    private static String systemFontName = "";

    private static String systemFontPath = "";

    private static Paint paint;

    private static int charWidth = 0;

    private static PageLayout pageLayout;

    private static boolean initialized = false;

    /**
     * Reads the page padding and screen width from resources when constructed; getPageLayout
     * caches one instance.
     */
    public static class PageLayout {
        public float paddingVertical;
        public float paddingHorizontal;
        public int screenWidth;

        public PageLayout() {
            Resources resources = HMApp.getInstance().getResources();
            paddingVertical = resources.getDimension(R.dimen.book_page_padding_vertical);
            paddingHorizontal = resources.getDimension(R.dimen.book_page_padding_horizontal);
            screenWidth = resources.getDisplayMetrics().widthPixels;
        }
    }

    private ReadSettings() {
    }

    /**
     * The synchronized block only claims the one-time load; the loading itself runs outside the
     * lock. The load reruns whenever paint is still null.
     */
    public static void init(Context context) {
        synchronized (ReadSettings.class) {
            if (!initialized || paint == null) {
                initialized = true;
            } else {
                return;
            }
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        String themeName = sharedPreferences.getString("theme", "white");
        int tempFontSize = sharedPreferences.getInt("font_size", 36);
        int tempLrcFontSize = sharedPreferences.getInt("lrc_font_size", 36);

        boolean isContain = false;
        boolean lrcIsContain = false;
        try {
            // A stored size counts as valid only if it equals column 1 of some row of
            // ReadMenuView.fontSizes. The reading and subtitle sizes are checked separately, and
            // if the scan throws, both flags stay false.
            for (int i = 0; i < ReadMenuView.fontSizes.length; i++) {
                if (ReadMenuView.fontSizes[i][1] == tempFontSize) {
                    isContain = true;
                }
                if(ReadMenuView.fontSizes[i][1] == tempLrcFontSize) {
                    lrcIsContain = true;
                }
            }
        } catch (Exception e) {

        }

        // An invalid size falls back to row 3, column 1 of the table; for example, a stored value
        // found in no row is replaced by that entry.
        if (!isContain) {
            tempFontSize = ReadMenuView.fontSizes[3][1];
        }
        if(!lrcIsContain) {
            tempLrcFontSize = ReadMenuView.fontSizes[3][1];
        }
        boolean isNight = sharedPreferences.getBoolean("night_mode", false);
        // Night mode wins over the stored theme name. The name is not overwritten while night mode
        // is saved, so the day theme can be restored.
        if (isNight) {
            theme = ReadThemeManager.getInstance().getNightTheme();
        } else {
            theme = ReadThemeManager.getInstance().getThemeByName(themeName);
        }
        fontSize = tempFontSize;
        lrcFontSize = tempLrcFontSize;
        systemFontTag = sharedPreferences.getBoolean("system_font_tag", false);
        systemFontName = sharedPreferences.getString("system_font_name", "");
        systemFontPath = sharedPreferences.getString("system_font_road", "");

        flipMode = sharedPreferences.getInt("flip_mode", 2);
        brightness = sharedPreferences.getFloat("brightness", 0.5f);
        useSystemBrightness = sharedPreferences.getBoolean("use_system_brightness", true);
        volumeKeyControl = sharedPreferences.getBoolean("volume_key_control", true);

        // paint is assigned before measureCharWidth runs, because measureCharWidth goes through
        // getPaint, which calls init again; with paint set, that nested call returns at once.
        paint = new Paint();
        // Letter spacing needs API 21; older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            paint.setLetterSpacing(0.05f);
        }
        paint.setAntiAlias(true);

        float textSize = sizeToPixels(getFontSize());

        paint.setTextSize(textSize);
        paint.setColor(theme.getTextColor());

        Typeface typeface = CommonUtils.createFromFile(systemFontPath);
        paint.setTypeface(typeface);
        measureCharWidth();
    }

    /**
     * Nothing is written until a theme is loaded. Every field is written on each save, and apply
     * finishes the write in the background. In night mode the theme name key is left untouched.
     */
    private static void saveSettings() {
        if (theme == null) {
            return;
        }
        SharedPreferences sharedPreferences = HMApp.getInstance().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (ReadThemeManager.getInstance().getNightTheme().equals(theme)) { // 夜间模式
            editor.putBoolean("night_mode", true);
        } else {
            editor.putBoolean("night_mode", false);
            editor.putString("theme", theme.getName());
        }

        editor.putInt("font_size", fontSize);
        editor.putInt("lrc_font_size", fontSize);
        editor.putInt("flip_mode", flipMode);

        editor.putBoolean("system_font_tag", systemFontTag);
        editor.putString("system_font_name", systemFontName);
        editor.putString("system_font_road", systemFontPath);

        editor.putFloat("brightness", brightness);
        editor.putBoolean("use_system_brightness", useSystemBrightness);
        editor.putBoolean("auto_switch_theme", false);
        editor.putBoolean("volume_key_control", volumeKeyControl);
        editor.apply();
    }

    public static ReadTheme getTheme() {
        if (theme == null) {
            init(HMApp.getInstance());
        }
        return theme;
    }

    /**
     * Reads the stored name directly. Since night-mode saves skip the name, this returns the last
     * day theme even while night mode is on.
     */
    public static String getThemeName() {
        SharedPreferences sharedPreferences = HMApp.getInstance().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        String themeName = sharedPreferences.getString("theme", "white");
        return themeName;
    }

    /**
     * Themes compare by name: "night" selects the night theme, and any other name goes through
     * getThemeByName. Only a real change recolours the paint and saves.
     */
    public static ReadTheme setTheme(String themeName) {
        init(HMApp.getInstance());
        if (theme.getName().equals(themeName)) {
            return theme;
        } else {
            if ("night".equals(themeName)) {
                theme = ReadThemeManager.getInstance().getNightTheme();
            } else {
                theme = ReadThemeManager.getInstance().getThemeByName(themeName);
            }
            paint.setColor(theme.getTextColor());
            saveSettings();
            return theme;
        }
    }

    public static String getSystemFontPath() {
        init(HMApp.getInstance());
        return systemFontPath;
    }

    public static String getSystemFontName() {
        init(HMApp.getInstance());
        return systemFontName;
    }

    /**
     * Replaces the shared Paint's typeface at once and stores both the path and the Font's name.
     */
    public static void setSystemFont(String fontPath, Font font) {
        init(HMApp.getInstance());
        systemFontName = font.getName();
        systemFontPath = fontPath;

        Typeface typeface = FontDialogFragment.loadTypeface(fontPath);
        getPaint().setTypeface(typeface);
        saveSettings();
    }

    public static boolean isSystemFontTag() {
        init(HMApp.getInstance());
        return systemFontTag;
    }

    public static void setSystemFontTag(boolean systemFontTag) {
        init(HMApp.getInstance());
        ReadSettings.systemFontTag = systemFontTag;
        saveSettings();
    }

    public static float getBrightness() {
        init(HMApp.getInstance());
        return brightness;
    }

    public static void setBrightness(float brightness) {
        init(HMApp.getInstance());
        // Saves only when the value differs, so repeated calls with the same brightness write
        // nothing.
        if (ReadSettings.brightness != brightness) {
            ReadSettings.brightness = brightness;
            saveSettings();
        }
    }

    public static boolean isUseSystemBrightness() {
        init(HMApp.getInstance());
        return useSystemBrightness;
    }

    public static void setUseSystemBrightness(boolean useSystemBrightness) {
        init(HMApp.getInstance());
        ReadSettings.useSystemBrightness = useSystemBrightness;
        saveSettings();
    }

    public static int getFontSize() {
        init(HMApp.getInstance());
        return fontSize;
    }

    /**
     * Example: size 36 with scaledDensity 3.0 gives 36 / 2 = 18, times 3.0 = 54 pixels. The
     * halving is integer division, so 37 also gives 54.
     */
    public static int sizeToPixels(int size) {

        if (density < 0) {
            DisplayMetrics dm = HMApp.getInstance().getResources().getDisplayMetrics();
            density = dm.scaledDensity;
        }
        float realSize = size / 2 * density;
        return (int) realSize;
    }

    /**
     * Pixel size of the listen page's subtitle text: the stored subtitle size, or defaultSize
     * while none is stored.
     */
    public static int getLrcTextSize(int defaultSize) {
        init(HMApp.getInstance());
        return sizeToPixels(lrcFontSize > 0 ? lrcFontSize : defaultSize);
    }

    /**
     * Height of one subtitle row at the given pixel size: the text's line height plus half the
     * size as spacing. Each LineInfo is one laid-out row, so all rows share it; 0 without rows.
     */
    public static int measureLrcItemHeight(List<TextChapter.LineInfo> lines, int textSize) {
        if (lines == null || lines.isEmpty()) {
            return 0;
        }
        // Copies the shared Paint so the typeface is kept while the size change leaves the reading
        // paint alone. Example: textSize 40 with descent minus ascent 46.3 gives 47 + 20 = 67.
        Paint measurePaint = new Paint(getPaint());
        measurePaint.setTextSize(textSize);
        Paint.FontMetrics metrics = measurePaint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent) + textSize / 2;
    }

    public static void setFontSize(int fontSize) {
        // The paint size is set and the settings saved before the character width is remeasured at
        // the new size.
        init(HMApp.getInstance());
        ReadSettings.fontSize = fontSize;
        float textSize = sizeToPixels(fontSize);
        paint.setTextSize(textSize);
        saveSettings();
        measureCharWidth();
    }

    public static boolean isVolumeKeyControl() {
        init(HMApp.getInstance());
        return volumeKeyControl;
    }

    public static Paint getPaint() {
        init(HMApp.getInstance());
        return paint;
    }

    /**
     * Measures the width of one CJK character at the current font size, rounded up (53.2 becomes
     * 54). It also resets the shared paint's size to fontSize.
     */
    private static void measureCharWidth() {
        Paint paint = getPaint();
        paint.setTextSize(sizeToPixels(fontSize));
        String text = "汉";
        float[] widths = new float[1];
        paint.getTextWidths(text, widths);
        charWidth = (int) Math.ceil(widths[0]);
    }

    public static int getCharWidth() {
        init(HMApp.getInstance());
        return charWidth;
    }

    public static int getFlipMode() {
        init(HMApp.getInstance());
        return flipMode;
    }

    public static void setFlipMode(int flipMode) {
        init(HMApp.getInstance());
        if (ReadSettings.flipMode != flipMode) {
            ReadSettings.flipMode = flipMode;
            saveSettings();
        }
    }

    private static String getPrefsName() {
        String prefsName = IflyHelper.getPackageName() + ".read_settings";
        return prefsName;
    }

    public static PageLayout getPageLayout() {
        init(HMApp.getInstance());
        // A layout whose vertical padding is not positive is treated as unset and rebuilt. The
        // check repeats inside the lock so that concurrent callers build it once.
        if (pageLayout == null || pageLayout.paddingVertical <= 0) {
            synchronized (PageLayout.class) {
                if (pageLayout == null || pageLayout.paddingVertical <= 0) {
                    pageLayout = new PageLayout();
                }
            }
        }
        return pageLayout;
    }

    public static int averageLineWidth(List<TextChapter.LineInfo> lineInfos, int charWidth) {
        init(HMApp.getInstance());
        PageLayout pageLayout = getPageLayout();
        // Example: screen 1080 with padding 48 gives maxWidth 984. With charWidth 54, a 950-wide
        // line at originX 0 counts (950 + 54 = 1004 > 984), but 920 does not (974 <= 984).
        int maxWidth = (int) (pageLayout.screenWidth - 2 * pageLayout.paddingHorizontal);
        int count = 0;
        int sum = 0;
        for (TextChapter.LineInfo lineInfo : lineInfos) {
            // 只统计从左侧起排、且比最大宽度少不足一个字符的行
            if (lineInfo.originX > 0 || lineInfo.width >= maxWidth || lineInfo.width + charWidth <= maxWidth) {
                continue;
            } else {
                count++;
                sum += lineInfo.width;
            }
        }
        // With no qualifying line, including an empty list, the full maxWidth is returned;
        // otherwise the mean is truncated by integer division.
        if (count == 0) {
            return maxWidth;
        }

        int averageWidth = sum / count;
        return averageWidth;
    }

}
