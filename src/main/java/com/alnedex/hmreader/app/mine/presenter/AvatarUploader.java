/*
 * Uploads an avatar file through UserManager. An AvatarUploadCallback sends the outcome back to
 * the view given at construction.
 */
package com.alnedex.hmreader.app.mine.presenter;

import java.io.File;

import com.alnedex.hmreader.app.mine.view.AvatarView;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class AvatarUploader {
    UserManager model;
    AvatarView view;

    public AvatarUploader(AvatarView view) {
        this.view = view;
        model = new UserManager();
    }

    public void uploadAvatar(final File file) {
        model.uploadAvatar(file, new AvatarUploadCallback(this));
    }

}
