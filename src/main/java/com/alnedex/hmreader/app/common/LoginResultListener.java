/*
 * Reacts to an activity result. On RESULT_OK it passes the current user id to the page's
 * JavaScript loginSuccessCallback function and shows a login-success toast; any other result code
 * is ignored.
 */
package com.alnedex.hmreader.app.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.widget.CustomToast;

class LoginResultListener implements ActivityResultListener {
    final JSInterface jsInterface;


    LoginResultListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Logging.d("JSInterface", "LogUtils message clickTopTipsForTask");
            // The try covers only building and loading the callback URL, so the toast is still
            // shown if notifying the page throws.
            try {
                String url = "javascript:loginSuccessCallback('"
                        + UserManager.getInstance().getUserId() + "')";
                Log.d("TAG", url);
                jsInterface.webView.loadUrl(url);
            } catch (Exception e){
                e.printStackTrace();
            }
            CustomToast.showMessage(jsInterface.context, jsInterface.context.getString(R.string.login_success));
        }

    }
}
