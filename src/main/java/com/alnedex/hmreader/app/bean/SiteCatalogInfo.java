package com.alnedex.hmreader.app.bean;

/**
 * 第三方书在某个来源站点上的目录 (/site/book/catalog): 目录文件地址 (相对 fastdfsUrl)、站点 id 和该站点的解析规则
 */
public class SiteCatalogInfo {

    public String url;
    public Long siteId;
    public String ruleInfo;
}
