package com.alnedex.hmreader.app.bean;

import java.util.List;

public class ActivityListInfo {
    public List<ActivityInfo> activityList; //活动吹风信息列表
    public long sysTime;
}
