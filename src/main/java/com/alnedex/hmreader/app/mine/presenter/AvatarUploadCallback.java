/*
 * Reports the result of an avatar upload to AvatarUploader's view. It also logs the raw reply and
 * the returned icon URL under a fixed tag.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.UploadAvatar;

class AvatarUploadCallback extends ActionCallback<UploadAvatar> {
    final AvatarUploader outer;

    AvatarUploadCallback(AvatarUploader outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(UploadAvatar result) {
        onAvatarUploaded((UploadAvatar) result);
    }

    @Override
    public void onRawResponse(String result) {
        if (StringUtils.isNotBlank(result)) {
            Logging.i("UserUploadAvatarPresenter", "LogUtils message data:" + result);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // On failure only onUploadStart is called, and the exception is not passed to the view.
        if (outer.view != null) {
            outer.view.onUploadStart();
        }
    }

    public void onAvatarUploaded(UploadAvatar upload) {
        // A null upload skips the log but is still passed to showUploadResult, so the view must
        // accept null.
        if (upload != null) {
            Logging.i("UserUploadAvatarPresenter", "LogUtils message url:" + upload.iconUrl);
        }
        if (outer.view != null) {
            outer.view.showUploadResult(upload);
        }
    }
}
