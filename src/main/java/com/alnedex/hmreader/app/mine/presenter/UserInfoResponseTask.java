/*
 * Interprets a phone binding response on whatever thread runs it. A returnCode of "0000" calls
 * onSuccess. Any other code, including a missing one that optString turns into an empty string,
 * calls onSendCodeError(null). A JSON parse error prints the stack trace and does the same.
 */
package com.alnedex.hmreader.app.mine.presenter;

import org.json.JSONObject;

class UserInfoResponseTask implements Runnable {
    final UserInfoUpdateCallback callback;
    final String rawResponse;

    UserInfoResponseTask(UserInfoUpdateCallback callback, String rawResponse) {
        this.callback = callback;
        this.rawResponse = rawResponse;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(rawResponse);
            String code = json.optString("returnCode");
            if("0000".equals(code)) {
                if(callback.presenter.view != null)
                    callback.presenter.view.onSuccess();
            }
            else {
                if (callback.presenter.view != null)
                    callback.presenter.view.onSendCodeError(null);
            }

        } catch (Exception e){
            e.printStackTrace();
            if(callback.presenter.view != null)
                callback.presenter.view.onSendCodeError(null);
        }
    }
}
