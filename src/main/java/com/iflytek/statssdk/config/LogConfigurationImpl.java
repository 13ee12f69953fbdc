/*
 * Implements ILogConfiguration by checking its string arguments and passing each setting to
 * ServerConfig, AppEnvironment, LogConfigController or BasicNetwork. An empty string argument
 * throws RuntimeException rather than being ignored.
 */
package com.iflytek.statssdk.config;

import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.interfaces.ILogConfiguration;
import com.iflytek.statssdk.request.AppEnvironment;
import com.iflytek.statssdk.request.ServerConfig;
import com.iflytek.statssdk.request2.BasicNetwork;
import com.iflytek.statssdk.request2.ProxyConfig;
import com.iflytek.statssdk.util.StringUtils2;

import java.util.HashMap;

public class LogConfigurationImpl implements ILogConfiguration {

	@Override
	public void setRequiredParams(HashMap<String, String> params) {
		// The map is merged as given, with no check on its entries.
		ServerConfig.addRequiredParams(params);
	}

	@Override
	public void setServerUrl(String url) {
		if (StringUtils2.isEmpty(url)) {
			// ServerConfig.setServerUrl would silently ignore an empty url, so the failure is
			// raised here instead.
			throw new RuntimeException("server url cannot be empty");
		}
		
		ServerConfig.setServerUrl(url);
	}

	@Override
	public void setTestServerUrl(String url) {
		if (StringUtils2.isEmpty(url)) {
			throw new RuntimeException("test server url cannot be empty");
		}
		
		ServerConfig.setTestServerUrl(url);
	}

	@Override
	public void setAppId(String appId) {
		if (StringUtils2.isEmpty(appId)) {
			throw new RuntimeException("appId cannot be empty");
		}
		
		// When called from the configuration class that AppEnvironment.loadMetaData runs, this
		// replaces any appId just read from the manifest metadata.
		AppEnvironment.getInstance().setAppId(appId);
	}

	@Override
	public void setChannelId(String channelId) {
		if (StringUtils2.isEmpty(channelId)) {
			throw new RuntimeException("channelId cannot be empty");
		}
		
		AppEnvironment.getInstance().setChannelId(channelId);
	}
	
	@Override
	public void addLogOptions(String type, LogOptions options) {
		LogConfigController.setLogOptions(type, options);
	}

	@Override
	public void setMaxDataTraffic(int traffic) {
		LogConfigController.setMaxDataTraffic(traffic);
	}

	@Override
	public void setProxyServer(String address, int port, String typeName) {
		if (StringUtils2.isEmpty(address)) {
	         // Only the host is checked; port and typeName pass through unchanged.
	         throw new RuntimeException("proxy host cannot be empty");
	    }
		
	     BasicNetwork.setProxy(new ProxyConfig(address, port, typeName));
	}
}
