package com.iflytek.statssdk.upload.filter;

import android.content.Context;

import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.device.NetworkUtils;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.log.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 去掉空的事件分组；在移动数据网络下当日统计流量用完时，推迟本次上传（日志留在存储里，
 * 等到WIFI或第二天再传）。流量上限单位为MB，来自 ILogConfiguration.setMaxDataTraffic。
 */
public class EventFilter implements UploadFilter {

    private final Context context;
    private final int maxDataTraffic;

    public EventFilter(Context context, int maxDataTraffic) {
        this.context = context;
        this.maxDataTraffic = maxDataTraffic;
    }

    @Override
    public Map<String, List<LogData>> filter(Map<String, List<LogData>> logs) {
        if (logs == null || logs.isEmpty()) {
            return logs;
        }
        if (maxDataTraffic > 0 && NetworkUtils.isDataNetwork(context)
                && LogSettings.getDailyTrafficUsed() >= maxDataTraffic * 1024L * 1024L) {
            if (Logger2.isEnabled()) {
                Logger2.d("EventFilter", "filter(), daily data traffic used up, upload later");
            }
            return null;
        }
        Map<String, List<LogData>> result = new HashMap<String, List<LogData>>();
        for (Map.Entry<String, List<LogData>> entry : logs.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
