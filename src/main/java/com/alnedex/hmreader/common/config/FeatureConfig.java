/*
 * Reads runtime feature switches from the config.properties asset. A private, lazily created
 * singleton loads the file once on first use. Every public getter passes its own key to getFlag,
 * which parses the stored text with Boolean.valueOf. If loading fails, the stack trace is printed
 * and the properties stay empty, so every switch then reads false.
 */
package com.alnedex.hmreader.common.config;

import com.alnedex.hmreader.common.base.HMApp;

import java.io.InputStream;
import java.util.Properties;

/**
 * 运行时的一些特性开关，读取config.properties文件
 */
public class FeatureConfig {

    private static FeatureConfig instance;

    private Properties properties = new Properties();

    private static FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        return instance;
    }

    private FeatureConfig() {
        // The try-with-resources closes the asset stream even when load throws.
        try (InputStream in = HMApp.getInstance().getAssets().open("config.properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key gives null, and Boolean.valueOf(null) is false. Only "true", in any letter
     * case, yields true, so "1" or "yes" read as false.
     */
    private static boolean getFlag(String key) {
        String flag = getInstance().properties.getProperty(key);
        return Boolean.valueOf(flag);
    }

    /**
     * “我的”页面是否展示收藏
     */
    public static boolean isMineShowFavorite() {
        return getFlag("mine_show_favorite");
    }

    /**
     * 搜索中是否展示文章
     */
    public static boolean isSearchShowArticle() {
        return getFlag("search_show_article");
    }

    /**
     * 作者页面是否展示文章
     */
    public static boolean isAuthorShowArticle() {
        return getFlag("author_show_article");
    }

    /**
     * 是否显示“分享”
     */
    public static boolean isShowShare() {
        return getFlag("show_share");
    }

    /**
     * Tab页是否展示商城
     */
    public static boolean isTabShowMall() {
        return getFlag("tab_show_mall");
    }

    /**
     * 是否有文章功能(启动时预加载文章)
     */
    public static boolean isArticleEnabled() {
        return getFlag("show_article");
    }

    public static boolean isTtsUseOfflineAnchor() {
        return getFlag("tts_use_offline_anchor");
    }

    public static boolean isBuildAsChargeVersion() {
        return getFlag("is_build_as_charge_version");
    }

}
