package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.options.LogOptions;

import java.util.HashMap;

/**
 * 配置日志的信息
 * 
 * @see ILogConfig#initConfig(android.content.Context, ILogConfiguration)
 * @FileName: ILogConfiguration
 */
public interface ILogConfiguration {

	/**
	 * 设置正式服务器地址
	 */
	public void setServerUrl(String url);

	/**
	 * 设置测试服务器地址
	 */
	public void setTestServerUrl(String testUrl);

	/**
	 * 配置日志最大流量
	 */
	public void setMaxDataTraffic(final int tranffic);

	/**
	 * 设置捕获数据频道名称
	 */
	public void setChannelId(String channelId);

	/**
	 * 设置捕获数据的Appid
	 */
	public void setAppId(String appid);

	/**
	 * 设置特定的日志过滤条件
	 * 
	 * @param cmdKey 命令词
	 * @param logOptions 日志配置
	 * @see LogOptions
	 */
	public void addLogOptions(String cmdKey, LogOptions logOptions);

	/**
	 * 必传参数集
	 */
	public void setRequiredParams(HashMap<String, String> params);

	/**
	 * 代理服务器地址
	 */
	public void setProxyServer(String proxyUrl, int proxyHost, String type);
}
