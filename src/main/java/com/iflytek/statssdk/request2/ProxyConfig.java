package com.iflytek.statssdk.request2;

/**
 * HTTP代理配置：代理主机、端口和可选的Proxy-Authorization头
 */
public class ProxyConfig {

    public final String host;
    public final int port;
    public final String proxyAuth;

    public ProxyConfig(String host, int port, String proxyAuth) {
        this.host = host;
        this.port = port;
        this.proxyAuth = proxyAuth;
    }
}
