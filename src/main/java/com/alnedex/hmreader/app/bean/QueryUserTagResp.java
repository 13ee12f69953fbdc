package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 用户标签 (user/tags): 服务器时间和标签列表
 */
public class QueryUserTagResp {

    public long sysTime;
    public List<UserTag> tags;
}
