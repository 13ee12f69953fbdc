/*
 * Parses the raw verify code reply as JSON. It tells VerifyCodePresenter's view, three references
 * up, whether binding succeeded.
 */
package com.alnedex.hmreader.app.mine.presenter;

import org.json.JSONObject;

class VerifyCodeResultParser implements Runnable {
    final VerifyCodeCallback outer;
    final String result;

    VerifyCodeResultParser(VerifyCodeCallback outer, String result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(result);
            // Counts as success only when returnCode equals the fixed code string. A missing key
            // gives an empty string, which counts as failure.
            if ("0000".equals(json.optString("returnCode"))) {
                if (outer.outer.outer.view != null) {
                    outer.outer.outer.view.onBindPhoneSuccess();
                }
            } else {
                if (outer.outer.outer.view != null) {
                    outer.outer.outer.view.onBindPhoneFailure();
                }
            }
        } catch (Exception exp) {
            // Any exception thrown while parsing also ends as failure.
            exp.printStackTrace();
            if (outer.outer.outer.view != null) {
                outer.outer.outer.view.onBindPhoneFailure();
            }
        }
    }
}
