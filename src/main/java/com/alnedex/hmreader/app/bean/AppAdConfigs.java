package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 广告配置 (app/advertconfig): 开屏、书详情、搜索、阅读菜单和章末页各自的广告位开关
 */
public class AppAdConfigs {

    private AdConfig openScreenConfig;
    private AdConfig bookDetailConfig;
    private AdConfig searchConfig;
    private AdConfig bookContentMenuConfig;
    public AdConfig bookContentLastPageConfig;

    public AdConfig getOpenScreenConfig() {
        return openScreenConfig;
    }

    public AdConfig getBookDetailConfig() {
        return bookDetailConfig;
    }

    public AdConfig getSearchConfig() {
        return searchConfig;
    }

    public AdConfig getBookContentMenuConfig() {
        return bookContentMenuConfig;
    }

    /**
     * 一个广告位: ifOpen 为 1 时开启; 列表里从 start 起每隔 interval 条插一条广告
     */
    public static class AdConfig {
        private int ifOpen;
        private int start;
        private int interval;
        private List<Advert> adverts;

        public int getIfOpen() {
            return ifOpen;
        }

        public int getStart() {
            return start;
        }

        public int getInterval() {
            return interval;
        }

        public List<Advert> getAdverts() {
            return adverts;
        }
    }

    /**
     * 广告位上的一条广告; platformType "1" 为自有原生广告, "2" 为百度广告
     */
    public static class Advert {
        private String id;
        private String name;
        private String unitId;
        private String platformAppId;
        private String platformAppName;
        private String platformAppPackageName;
        private String platformType;
        private String imgSizeType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getPlatformAppId() {
            return platformAppId;
        }

        public String getPlatformAppName() {
            return platformAppName;
        }

        public String getPlatformAppPackageName() {
            return platformAppPackageName;
        }

        public String getPlatformType() {
            return platformType;
        }

        public String getImgSizeType() {
            return imgSizeType;
        }
    }
}
