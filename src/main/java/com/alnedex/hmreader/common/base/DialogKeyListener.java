/*
 * Dialog key listener that hands key events to a shared back-key helper, but only when the host's
 * activity is a MainActivity.
 */
package com.alnedex.hmreader.common.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.util.DialogUtils;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final BaseActivity host;
	final AlertDialog dialog;

	DialogKeyListener(BaseActivity host, AlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (host.activity instanceof MainActivity) {
			DialogUtils.handleBackKey(keyCode, event, this.dialog, host.activity);
		}
		// Returning false leaves the event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}
}
