/*
 * Dialog button handler that starts the update described by the message it was created with,
 * through the host activity.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.UpdateMsg;

class UpdateDialogClickListener implements AlertDialog.OnClickListener {

	final BaseActivity host;
	final UpdateMsg msg;

	UpdateDialogClickListener(BaseActivity host, UpdateMsg msg) {
		this.host = host;
		this.msg = msg;
	}

	@Override
	public void onClick(View view) {
		host.startUpdate(msg);
	}
}
