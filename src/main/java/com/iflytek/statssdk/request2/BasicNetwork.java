/*
 * Sends an HttpRequest's body as one POST over HttpURLConnection and returns the whole response
 * body as bytes, looping to follow 301 and 302 redirects. performRequest runs on the calling
 * thread and records the request's resolved IPs. It opens the connection through the shared static
 * proxy if one was set, and reports progress to the request's RequestListener. readStream drains
 * the body and uses the request's started flag so onFirstByte fires once. Every failure leaves as
 * a RequestException carrying an error code.
 */
package com.iflytek.statssdk.request2;

import com.iflytek.statssdk.log.Logger2;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BasicNetwork {

	/**
	 * Shared by every request in the process; a value set here applies to connections opened after
	 * the call, and null means a direct connection.
	 */
	private static ProxyConfig proxy;
	
	public static void setProxy(ProxyConfig proxy) {
		BasicNetwork.proxy = proxy;
	}
	
	public static byte[] performRequest(HttpRequest request) throws RequestException {
		InputStream inputStream = null;
		RequestListener listener = request.getListener();
		if (listener != null) {
			listener.onStart(request);
		}

		// Each pass opens one connection; a 301 or 302 stores Location in the request and loops,
		// so the next pass's getRequestUrl returns the redirect target.
		while (true) {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(request.getRequestUrl());
				// Each host is resolved at most once per request: the original url on the first
				// pass, the redirect url on the pass after a redirect.
				if (null == request.getIp()) {
					String ip = HttpUtil.resolveIp(request.getUrl());
					request.setIp(ip);
				}
				if (null != request.getRedirectUrl() && null == request.getRedirectIp()) {
					String redirectIp = HttpUtil.resolveIp(request.getRedirectUrl());
					request.setRedirectIp(redirectIp);
				}
				
		        if(proxy == null){
		          connection = (HttpURLConnection)url.openConnection();
		        }else{
		          InetSocketAddress socketAddress = new InetSocketAddress(proxy.host, proxy.port);
		          connection = (HttpURLConnection)url.openConnection(new Proxy(Proxy.Type.HTTP, socketAddress));
		          if(proxy.proxyAuth != null){
		            connection.setRequestProperty("Proxy-Authorization", proxy.proxyAuth);
		          }
		        }
				// 发送POST请求必须设置如下两行  
		        connection.setDoOutput(true);  
		        connection.setDoInput(true);  
		        // Post 方式不能使用缓存  
		        connection.setUseCaches(false);  
		        connection.setRequestMethod("POST");  
				connection.addRequestProperty("Content-Type", request.getContentType());
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(60000);

				byte[] postData = request.getBody();
				if (null != postData) {
					Logger2.d("BasicNetwork", "post | postBody.length = " + postData.length);
					
					// post请求的参数 
					DataOutputStream outputStream = new DataOutputStream(
				            connection.getOutputStream()); 
					outputStream.write(postData); 
			        outputStream.close();  
				}

				int httpStatus = connection.getResponseCode();
				
				// Case-insensitive so Content-Type and Location lookups match any casing the
				// server sends; the status line's null key is skipped and only each header's first
				// value is kept.
				Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				Map<String, List<String>> headers = connection.getHeaderFields();
				for(Map.Entry<String, List<String>> entry : headers.entrySet()) {
					 if (null != entry.getKey() && !entry.getValue().isEmpty()){
						 headerMap.put(entry.getKey(), entry.getValue().get(0));
					 }
				}
				
				if (httpStatus == 200) {
					
		            if (listener != null) {
		            	listener.onContentType(request, headerMap.get("Content-Type"));
		            }
					
					// getContentLength is -1 when the length is unknown, so only an explicit zero
					// skips reading and falls through to error 801703.
					int contentLength = connection.getContentLength();
					if (contentLength != 0) {
						inputStream = connection.getInputStream();
						byte[] bytes;
						try {
							bytes = readStream(request, inputStream);
						} finally {
							inputStream.close();
						}

						if (bytes != null) {
							return bytes;
						}
					}

					// Reached after a 200 with zero content length; the catch below rethrows it
					// unchanged, so the code stays 801703.
					RequestException exception = new RequestException();
					exception.setErrorCode(801703);
					throw exception;
				} else if(httpStatus == 301 || httpStatus == 302){
					String encodeKey = "Location"; 
					String redirectUrl = headerMap.get(encodeKey);  
					
					if (Logger2.isEnabled()) {
						Logger2.i("BasicNetwork", request.getUrl() + " redirect to " + redirectUrl);
					}
					
					request.setRedirectUrl(redirectUrl);
				} else {
					// Any other status becomes an IOException so the catch below wraps it with
					// code 801702.
					throw new IOException("http status code:" + httpStatus);
				}
			} catch (Throwable e) {
				if (Logger2.isEnabled()) {
					Logger2.e("BasicNetwork", "post error", e);
				}

				// Exceptions already built in the try keep their code; everything else, including
				// URL, IO and timeout errors, is wrapped with its cause and code 801702.
				if (e instanceof RequestException) {
					throw (RequestException) e;
				}

				RequestException exception = new RequestException(e);
				exception.setErrorCode(801702);
				throw exception;
			} finally {
				// Runs on every pass, including before a redirect loop, so each connection is
				// released before the next opens.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks; an empty body returns an empty array and never fires
	 * onFirstByte.
	 */
	public static byte[] readStream(HttpRequest request, InputStream inputStream) throws IOException {
		int nRead = 0;
		byte[] buf = new byte[1024];
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((nRead = inputStream.read(buf)) != -1) {
			if (!request.isStarted()) {
				request.markStarted();
				
				RequestListener listener = request.getListener();
				if (listener != null) {
					listener.onFirstByte(request);
				}
			}
			
			outputStream.write(buf, 0, nRead);
		}

		outputStream.close();
		inputStream.close();

		return outputStream.toByteArray();
	}
}
