package com.alnedex.hmreader.app.bean;

/**
 * 活动吹风信息 (ActivityListInfo.activityList), 表 ACTIVITY_INFO
 */
public class ActivityInfo {

    private Long id;
    private String description;

    public ActivityInfo(Long id, String description) {
        this.id = id;
        this.description = description;
    }

    public ActivityInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
