package com.iflytek.statssdk.upload.filter;

import com.iflytek.statssdk.entity.LogData;

import java.util.List;
import java.util.Map;

/**
 * 上传前的日志过滤器：输入按事件类型分组的待上传日志，返回允许本次上传的部分
 */
public interface UploadFilter {
    Map<String, List<LogData>> filter(Map<String, List<LogData>> logs);
}
