/*
 * Callback that receives an Android Message for handling.
 */
package com.iflytek.lab.handler;

import android.os.Message;

public interface HandleListener {
	public void handleMessage(Message msg);

}
