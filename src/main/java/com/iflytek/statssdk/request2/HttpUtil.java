/*
 * Resolves the host of an http or https URL string to an IP address text and logs how long the
 * lookup took; returns null for a null URL or an unresolvable host.
 */
package com.iflytek.statssdk.request2;

import com.iflytek.statssdk.log.Logger2;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HttpUtil {

	public static String resolveIp(String url) {
		String serverIp = null;

		long beginTime = System.currentTimeMillis();
		
		if (url != null) {
			String path = url;
			if (path.contains("http://")) {
				path = path.replaceAll("http://", "");
			}

			if (path != null && path.contains("https://")) {
				path = path.replaceAll("https://", "");
			}
			
			String domain[] = null;
			if (path != null ) {
				domain =path.split("/");
			}

			InetAddress inetAddress = null;
			if (domain != null) {
			    // Host is the text before the first slash; a port is cut only when its colon
			    // follows any ']', so example.com:8080 becomes example.com while [::1] keeps its
			    // colons.
			    try {
			        String host = domain[0];
			        int colon = host.lastIndexOf(':');
			        if (colon > host.lastIndexOf(']')) {
			            host = host.substring(0, colon);
			        }
			        inetAddress = InetAddress.getByName(host);
			    } catch (UnknownHostException e) {
			    }
			}
			if (inetAddress != null) {
				serverIp = inetAddress.getHostAddress();
			}
			
			if (Logger2.isEnabled()) {
				Logger2.d("HttpUtil", 
						"url:" + url 
						+ ", server ip:" + serverIp 
						+ ", get server ip cost:" + (System.currentTimeMillis() - beginTime));
			}
		}
		
		return serverIp;
	}
}
