package com.iflytek.statssdk.request;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.statssdk.control.UidManager;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.entity.pb.nano.UplogProtos;
import com.iflytek.statssdk.entity.pb.nano.UpmdProtos;
import com.iflytek.statssdk.request2.ExecutorDelivery;
import com.iflytek.statssdk.request2.HttpRequest;
import com.iflytek.statssdk.request2.RequestListener;
import com.iflytek.statssdk.upload.OnRequestEndListener;
import com.iflytek.statssdk.upload.UploadResult;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.util.ProtoJsonFormatter;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.util.crypto.CipherUtils;
import com.iflytek.statssdk.log.date.DateFormatter;
import com.iflytek.statssdk.device.DeviceIdInfo;
import com.iflytek.statssdk.io.GzipUtils2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * ************************
 * 参数构建
 * ************************
 * <pre>
 *   此类负责所有请求的基础参数（默认参数）。
 *   参数主要来源于三部分：配置（AppEnvironment、ServerConfig）、UidManager、请求参数（方法参数即为业务参数）
 * </pre>
 */
public class RequestHelper implements RequestListener {

	private OnRequestEndListener listener;

	public RequestHelper(OnRequestEndListener listener) {
		this.listener = listener;
		ExecutorDelivery.getInstance(null);
	}
	
	/**
	 * 是否丢弃请求（appId或channelId未设置）
	 */
	private boolean isConfigMissing() {
		AppEnvironment env = AppEnvironment.getInstance();
		String appid = env.getAppId();
		String channelId = env.getChannelId();
		// 无appId或channelId
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(channelId)) {
			if (Logger2.isEnabled()) {
				Logger2.d("RequestHelper", "request cancel | appId or channelId is not set!");
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 匿名登陆
	 * @return	是否发送了请求
	 */
	public boolean anonLogin() {
		// [1] 检查appId和channel
		if (isConfigMissing()) {
			return false;
		}
		// [2] 构造基础请求
		CommonProtos.CommonRequest baseRequest = buildCommonRequest();
		// [3] 构造业务请求
		AnonLogin.AnonLoginRequest requestBody = new AnonLogin.AnonLoginRequest();
		requestBody.base = baseRequest;
		// [4] 发送请求
		String url = ServerConfig.getUrlForApp("1017", false);
		sendRequest(url, "1017", baseRequest.traceId, requestBody);
		if (Logger2.isEnabled()) {
			Logger2.d("RequestHelper", "anonLogin | send request");
		}
		return true;
	}

	/**
	 * 上传活动日志
	 * @param json	活动日志的json数据（拿去请求的body，所以必须是json）
	 * @return	是否发送了请求
	 */
	public boolean uploadActiveLog(String json, String serverTime) {
		boolean retBl = false;
		// [1] 检查appId和channel
		if (isConfigMissing()) {
			retBl = false;
		}
		else {
			// [2] 匿名状态下，不允许使用活动接口。
			UidManager sphelper = UidManager.getInstance();
			if (!sphelper.hasUid()) {
				if (Logger2.isEnabled()) {
					Logger2.d("RequestHelper", "uploadActiveLog cancel | has no uid!");
				}
				retBl = false;
			}
			else {
				// [3] 构造基础请求
				CommonProtos.CommonRequest baseRequest = buildCommonRequest();
				// [3.1] 构造附件的JSON数据
				CommonProtos.MimePart part = new CommonProtos.MimePart();
				part.contentType = "application/json";
				part.data = encodeUtf8(json);
				if (part.data == null) {
					part.contentLength = "0";
				} else {
					part.contentLength = "" + part.data.length;
				}
				baseRequest.mimes = new CommonProtos.MimePart[1];
				baseRequest.mimes[0] = part;
				// 构造业务请求
				ActiveProtos.ActiveRequest requestBody = new ActiveProtos.ActiveRequest();
				requestBody.base = baseRequest;				//	基础字段
				requestBody.serverTime = serverTime;
				// [4] 发送请求
				String url = ServerConfig.getUrlForApp("1018", false);
				sendRequest(url, "1018", baseRequest.traceId, requestBody);
				if (Logger2.isEnabled()) {
					Logger2.d("RequestHelper", "uploadActiveLog | send request");
				}
				retBl = true;
			}
		}
		return retBl;
	}
	
	/**
	 * 上传用户通用行为日志
	 */
	public boolean uploadLog(String json,boolean  usefisrt) {
		boolean retBl = false;
		// [1] 检查appId和channel
		if (isConfigMissing()) {
			retBl = false;
		}
		else {
			UidManager sphelper = UidManager.getInstance();
			boolean hasUid = sphelper.hasUid();
			// [3] 构造基础请求
			CommonProtos.CommonRequest baseRequest = buildCommonRequest();
			// [3.1] 构造附件的JSON数据
			CommonProtos.MimePart part = new CommonProtos.MimePart();
			part.contentType = "application/json";
			part.data = encodeUtf8(json);
			if (part.data == null) {
				part.contentLength = "0";
			} else {
				part.contentLength = "" + part.data.length;
			}
			baseRequest.mimes = new CommonProtos.MimePart[1];
			baseRequest.mimes[0] = part;
			// 构造业务请求
			UplogProtos.UplogRequest requestBody = new UplogProtos.UplogRequest();
			requestBody.base = baseRequest;
			// [4] 发送请求
			String url = ServerConfig.getUrlForApp("1002", usefisrt);
			sendRequest(url, "1002", baseRequest.traceId, requestBody);
			if (Logger2.isEnabled()) {
				Logger2.d("RequestHelper", "uploadLog | send request");
			}
			retBl = true;
		}
		return retBl;
	}
	
	/**
	 * 上传用户接口监控日志
	 */
	public boolean uploadMonitorLog(String json) {
		boolean retBl = false;
		// [1] 检查appId和channel
		if (isConfigMissing()) {
			retBl = false;
		}
		else {
			UidManager sphelper = UidManager.getInstance();
			boolean hasUid = sphelper.hasUid();
			// [3] 构造基础请求
			CommonProtos.CommonRequest baseRequest = buildCommonRequest();
			// [3.1] 构造附件的JSON数据
			CommonProtos.MimePart part = new CommonProtos.MimePart();
			part.contentType = "application/json";
			part.data = encodeUtf8(json);
			if (part.data == null) {
				part.contentLength = "0";
			} else {
				part.contentLength = "" + part.data.length;
			}
			baseRequest.mimes = new CommonProtos.MimePart[1];
			baseRequest.mimes[0] = part;
			// 构造业务请求
			UpmdProtos.UpmdRequest requestBody = new UpmdProtos.UpmdRequest();
			requestBody.base = baseRequest;
			// [4] 发送请求
			String url = ServerConfig.getLogUrl();
			sendRequest(url, "9003", baseRequest.traceId, requestBody);
			if (Logger2.isEnabled()) {
				Logger2.d("RequestHelper", "uploadMonitorLog | send request");
			}
			retBl = true;
		}
		return retBl;
	}
	
	//------------RequestListener-------------------------------------------------------------
	@Override
	public void onStart(HttpRequest request) {
		InterfaceMonitorLog monitorlog = new InterfaceMonitorLog();
		monitorlog.a = ServerConfig.getEventName(request.getKey());
		monitorlog.b = request.getLabel();
		monitorlog.c = String.valueOf(request.getBodyLength());
		monitorlog.e = AppEnvironment.getInstance().getNetworkType();
		monitorlog.f = AppEnvironment.getInstance().getNetworkState();
		monitorlog.d = System.currentTimeMillis();
		request.setTag(monitorlog);
	}


	@Override
	public void onContentType(HttpRequest request, String contentType) {
		InterfaceMonitorLog monitorlog = (InterfaceMonitorLog) request.getTag();
		monitorlog.g = System.currentTimeMillis();
		
		monitorlog.k = request.getUrl();
		monitorlog.h = request.getIp();
		monitorlog.l = request.getRedirectUrl();
		monitorlog.i = request.getRedirectIp();
		monitorlog.j = contentType;
	}
	
	@Override
	public void onFirstByte(HttpRequest request) {
		InterfaceMonitorLog monitorlog = (InterfaceMonitorLog) request.getTag();
		monitorlog.m = System.currentTimeMillis();
	}
	
	@Override
	public void onResponse2(HttpRequest request, byte[] response) {
		if (listener == null) {
			if (Logger2.isEnabled()) {
				Logger2.d("RequestHelper", "onResponse(), listener is null!");
			}
		} else {
			InterfaceMonitorLog monitorlog = (InterfaceMonitorLog) request.getTag();
			monitorlog.n = System.currentTimeMillis();
			
			byte retByte[] = null;
			CommonProtos.CommonResponse base = null;
			Object data = null; // 如 config 业务数据，或是 userInfo 业务数据
			String message = null;//如 servertime 业务数据
			// 取得返回数据
			if (response == null || response.length == 0) {
				retByte = null;
				if (Logger2.isEnabled()) {
					Logger2.i("RequestHelper", " onResult | result is empty");
				}
				monitorlog.o = "failure";
				monitorlog.p = String.valueOf(801710);
				monitorlog.q = "Result data is empty";				
			} else {
				monitorlog.o = "success";
				monitorlog.p = "000000";
				monitorlog.r = String.valueOf(response.length);
				// 需要对返回数据进行处理
				retByte = decodeResult(request, response);
				if (retByte == null) {
					base = null;
				} else {
					try {
						// [1] 用户匿名登录 
						if ("1017".equals(request.getKey())) {
							AnonLogin.AnonLoginResponse responseBody = AnonLogin.AnonLoginResponse.parseFrom(retByte);
							if (responseBody == null) {
								throw new Exception("parse pb error");
							}
							logPacket(false, request.getKey(), request.getLabel(), responseBody);
							base = responseBody.base;
							AnonLogin.UserInfo userinfo = responseBody.userInfo;
							data = userinfo;
							if (Logger2.isEnabled()) {
								if (userinfo == null) {
									Logger2.d("RequestHelper", "anonLogin.onResponse(), no userInfo!");
								} else {
									Logger2.d("RequestHelper", "anonLogin.onResponse(), uid is " + userinfo.uid);
								}
							}
						} else if ("1018".equals(request.getKey())) {
							// [2] 上传活动日志
							ActiveProtos.ActiveResponse responseBody = ActiveProtos.ActiveResponse.parseFrom(retByte);
							logPacket(false, request.getKey(), request.getLabel(), responseBody);
							if (responseBody == null) {
								throw new Exception("parse pb error");
							}
							base = responseBody.base;
							message = responseBody.serverTime;
							data = responseBody.config;
						} else if ("1002".equals(request.getKey())) {
							//用户日志
							UplogProtos.UplogResponse responseBody = UplogProtos.UplogResponse.parseFrom(retByte);
							logPacket(false, request.getKey(), request.getLabel(), responseBody);
							if (responseBody == null) {
								throw new Exception("parse pb error");
							}
							base = responseBody.base;
						} else if ("9003".equals(request.getKey())) {
							//用户接口日志
							UpmdProtos.UpmdResponse responseBody = UpmdProtos.UpmdResponse.parseFrom(retByte);
							logPacket(false, request.getKey(), request.getLabel(), responseBody);
							if (responseBody == null) {
								throw new Exception("parse pb error");
							}
							base = responseBody.base;
						}
					} catch (Exception e) {
						if (Logger2.isEnabled()) {
							Logger2.d("RequestHelper", "onResponse(), ProtocolBuffer Parse Error!");
						}
						monitorlog.o = "failure";
						monitorlog.p = String.valueOf(801710);
						monitorlog.q = "Result ProtocolBuffer Parse Error";
						monitorlog.s = new String(response);
						base = null;
					}
				}
			}
			UploadResult result = buildUploadResult(request.getKey(), base);
			result.setData(data);
			result.setMessage(message);
			listener.onResponse(result, monitorlog);
		}
	}


	@Override
	public void onError(HttpRequest request, int errorCode, String errorMsg) {
		if (Logger2.isEnabled()) {
			Logger2.i("RequestHelper", "onErrorResponse(), errorCode is " + errorCode + ", errorMsg is " + errorMsg);
		}
		
		InterfaceMonitorLog monitorlog = (InterfaceMonitorLog) request.getTag();
		monitorlog.n = System.currentTimeMillis();
		monitorlog.o = "failure";
		monitorlog.p = String.valueOf(errorCode);
		monitorlog.q = errorMsg;
		
		// 记录URL地址
		monitorlog.k = request.getUrl();
		monitorlog.h = request.getIp();
		monitorlog.l = request.getRedirectUrl();
		monitorlog.i = request.getRedirectIp();
		if (listener != null) {
			listener.onResponse(new UploadResult(false, null, null), monitorlog);
		}
	}
	
	private UploadResult buildUploadResult(String cmd, CommonProtos.CommonResponse base) {
		UploadResult result = null;
		
		if (base == null) {
			result = new UploadResult(false, null, null);
		} else {
			if (Logger2.isEnabled()) {
				Logger2.d("RequestHelper", "onResponse(), cmd is " + cmd + "" + base.retCode + "" + base.desc);
			}
			boolean retBL = StringUtils2.equals(base.retCode, "000000");
			String uuid = null;
			String phone = null;
			CommonProtos.Entry[] extras = base.extras;
			if (extras != null && extras.length > 0) {
				for (CommonProtos.Entry extrasParam : extras) {
					if ("caller".equalsIgnoreCase(extrasParam.key)) {
						phone = extrasParam.value;
						if (Logger2.isEnabled()) {
							if (!StringUtils2.isEmpty(phone)) {
								Logger2.d("RequestHelper", "onResponse(), cmd is " + cmd + ", extrasParam.phoneNo = " + phone);
							}
						}
					} else if ("uid".equalsIgnoreCase(extrasParam.key)) {
						uuid = extrasParam.value;
						if (Logger2.isEnabled()) {
							if (!StringUtils2.isEmpty(uuid)) {
								Logger2.d("RequestHelper", "onResponse(), cmd is " + cmd + ", extrasParam.uid = " + uuid);
							}
						}
					}
				}
			}
			result = new UploadResult(retBL, uuid, phone);
		}
		return result;
	}

	/**
	 * 对结果进行解密、解压！
	 */
	private byte[] decodeResult(HttpRequest request, byte[] response) {
		byte retByte[] = null;
		if (Logger2.isEnabled()) {
			Logger2.i("RequestHelper", "result");
		}
		InterfaceMonitorLog monitorlog = (InterfaceMonitorLog) request.getTag();
		String datas = request.getExtra();
		byte[] gzipReturn = CipherUtils.encrypt(response, (datas + response.length).getBytes());
		if (gzipReturn == null) {
			if (Logger2.isEnabled()) {
				Logger2.i("RequestHelper", " onResult | encrypt Data error");
			}
			monitorlog.o = "failure";
			monitorlog.p = String.valueOf(801710);
			monitorlog.q = "Result encrypt Error";
			monitorlog.s = new String(response);
		} else {
			if (Logger2.isEnabled()) {
				Logger2.i("RequestHelper", "onResult gizpReturn data len = " + gzipReturn.length);
			}
			retByte = GzipUtils2.gzipDecompress(gzipReturn);
			if (retByte == null) {
				if (Logger2.isEnabled()) {
					Logger2.i("RequestHelper", " onResult | unGZip Data error");
				}
				monitorlog.o = "failure";
				monitorlog.p = String.valueOf(801710);
				monitorlog.q = "Result unGZip Errorr";
				monitorlog.s = new String(response);
			} else {
				if (Logger2.isEnabled()) {
					Logger2.i("RequestHelper", "onResult trueReturn data len = " + retByte.length);
				}
			}
		}
		return retByte;
	}
	
	private void notifyError(int errorCode, String errormsg, String cmd, String trace) {
		InterfaceMonitorLog monitorlog = new InterfaceMonitorLog();
		monitorlog.a = ServerConfig.getEventName(cmd);
		monitorlog.b = trace;
		monitorlog.p = String.valueOf(errorCode);
		monitorlog.q = errormsg;
		
		if (listener != null) {
			listener.onResponse(null, monitorlog);
		}
	}

	/**
	 * 发送请求
	 * @param url		请求地址
	 * @param cmd		请求接口标识
	 * @param message	请求体
	 */
	private void sendRequest(String url, String cmd, String traceId, MessageNano message) {
		logPacket(true, cmd, traceId, message);
		
		HttpRequest request = new HttpRequest(cmd, traceId, this);
		// 加密时调用
		String datas = DateFormatter.format("");
		request.setExtra(datas);
		url = url + "" + cmd + "" + datas;
		// [2] 压缩请求数据
		byte[] gzipData = GzipUtils2.gzipCompress(MessageNano.toByteArray(message));
		if (gzipData == null) {
			if (Logger2.isEnabled()) {
    			Logger2.i("RequestHelper", "sendRequest | gzip Data error ");
    		}
			notifyError(801706, "gzip Data error", cmd, traceId);
		} else {
			// [3] 加密请求数据
			byte[] refinedBytes = CipherUtils.encrypt(gzipData, (datas + gzipData.length).getBytes());
			request.execute(url, refinedBytes);
		}
	}

	/**
	 * 构建基础参数对象CommonRequest
	 */
	private CommonProtos.CommonRequest buildCommonRequest() {
		String temp;
		
		CommonProtos.CommonRequest base = new CommonProtos.CommonRequest();
		AppEnvironment env = AppEnvironment.getInstance();
		
		// [1] 获取appId
		temp = env.getAppId();
		if (!TextUtils.isEmpty(temp)) {
			base.appId = temp;
		}
		
		// [2] 获取通道号
		temp = env.getChannelId();
		if (!TextUtils.isEmpty(temp)) {
			base.df = temp;
		}
		
		// [3] 获取UID
		temp = UidManager.getInstance().getUid();
		if (!TextUtils.isEmpty(temp)) {
			base.uid = temp;
		}
		
		// [4] 设备信息识别码
		DeviceIdInfo deviceId = env.getDeviceIdInfo();
		if (deviceId != null) {
			if (!TextUtils.isEmpty(deviceId.imei)) {
				base.imei = deviceId.imei;
			}
		}
		
		// [5] mac信息
		temp = env.getUserAgent();
		if (!TextUtils.isEmpty(temp)) {
			base.mac = temp;
		}
		
		// [6] 手机的imsi信息
		temp = env.getDeviceId();
		if (!TextUtils.isEmpty(temp)) {
			base.imsi = temp;
		}
		
		// [7] 系统信息
		temp = env.getOsName();
		if (!TextUtils.isEmpty(temp)) {
			base.osid = temp;
		}
		
		// [8] 手机型号信息
		temp = env.getDeviceModelInfo();
		if (!TextUtils.isEmpty(temp)) {
			base.ua = temp;
		}
		
		// [9] 版本信息
		temp = env.getAppVersion();
		if (!TextUtils.isEmpty(temp)) {
			base.version = temp;
		}
		
		// [10] 电话号码，空就不传
		temp = env.getPhoneNo();
		if (!TextUtils.isEmpty(temp)) {
			base.caller = temp;
		}
		
		// [11] CPU信息
		temp = env.getPlatformInfo();
		if (!TextUtils.isEmpty(temp)) {
			base.cpu = temp;
		}
		
		// [12] AndroidId
		temp = env.getAndroidId();
		if (!TextUtils.isEmpty(temp)) {
			base.androidId = temp;
		}
		
		// [13] CelId
		temp = env.getNetworkName();
		if (!TextUtils.isEmpty(temp)) {
			base.cellId = temp;
		}

		// 13. AP(网络类型)
		temp = env.getNetworkType();
		if (!TextUtils.isEmpty(temp)) {
			base.ap = temp;
		}
		
		// [14] trace生成方式
		base.traceId = StringUtils2.generateTraceId();
		
		
		Map<String, String> requiredParams = ServerConfig.getRequiredParams();
		if (requiredParams != null && !requiredParams.isEmpty()) {
			base.extras = new CommonProtos.Entry[requiredParams.size()];
			int i = 0;
			for (Map.Entry<String, String> e : requiredParams.entrySet()) {
				if (e.getKey() == null || e.getValue() == null) {
					if (Logger2.isEnabled()) {
						Logger2.d("RequestHelper", "discard extra param, key:" + e.getKey() + ", value:" + e.getValue());
					}
				} else {
					CommonProtos.Entry entry = new CommonProtos.Entry();
					entry.key = e.getKey();
					entry.value = e.getValue();
					base.extras[i++] = entry;
				}
			}
		}
		return base;
	}

	/**
	 * 对字符串采用utf-8格式编码。拿去记录字节数
	 */
	private byte[] encodeUtf8(String data) {
		byte[] bytes = null;
		try {
    		bytes = data == null ? null : data.getBytes("utf-8");
    	} catch (UnsupportedEncodingException e) {
    		bytes = data.getBytes();
    	}
		return bytes;
	}

	/**
	 * 输出请求或响应数据包
	 */
	private void logPacket(boolean request, String cmd, String trace, MessageNano pb) {
		if (Logger2.isEnabled()) {
			String reqHead = request ? "LogSdkRequest = " : "LogSdkResponse = ";
			String contentKey = request ? "request_content" : "response_content";
			String message = ProtoJsonFormatter.format(pb);
			
			StringBuilder sbuilder = new StringBuilder();
			sbuilder.append(reqHead)
				.append("{")
				.append("\"cmd\":").append("\"").append(cmd).append("\"")
				.append(", ")
				.append("\"traceid\":").append("\"").append(trace).append("\"")
				.append(", ")
				.append("\"protocol_version\":").append("\"").append("3.1").append("\"")
				.append(", ")
				.append("\"").append(contentKey).append("\"").append(":").append(message)
				.append("}");
			Logger2.d("RequestHelper", sbuilder.toString());
			
		}
	}


	
}
