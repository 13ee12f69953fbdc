/*
 * Declares one entry point that applies an ILogConfiguration using an Android Context.
 */
package com.iflytek.statssdk.interfaces;

import android.content.Context;

/**
 * 初始化配置
 * @FileName: ILogConfig
 */
public interface ILogConfig {
	public void initConfig(Context context, ILogConfiguration config);
}
