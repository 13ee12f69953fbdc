/*
 * Wraps an AlertDialog click listener, forwarding each click to it unchanged and doing nothing
 * when the wrapped listener is null.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DialogClickWrapper implements AlertDialog.OnClickListener{

        final BaseActivity activity;
        final AlertDialog.OnClickListener listener;

        DialogClickWrapper(BaseActivity activity,AlertDialog.OnClickListener listener){
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onClick(v);
            }
        }
    }
