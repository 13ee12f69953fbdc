/*
 * Callbacks for an avatar upload: its start and its UploadAvatar result.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.UploadAvatar;

public interface AvatarView {
    void onUploadStart();

    void showUploadResult(UploadAvatar result);
}
