package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.upload.OnRequestEndListener;

import java.util.List;
import java.util.Map;

/**
 * 数据上传接口
 * @FileName: ILogUploadInterface
 */
public interface ILogUploadInterface {
	/**
	 * 请求上传数据
	 * @param uploadLogs 待上传的日志数据
	 * @param listener 上传结果的回调
	 * @param compress 是否压缩
	 */
	public boolean uploadLog(Map<String, List<String>> uploadLogs,
                             OnRequestEndListener listener, boolean compress);
}
