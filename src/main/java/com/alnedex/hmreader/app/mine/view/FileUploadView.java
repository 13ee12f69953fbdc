/*
 * Callbacks that hand a screen a file, a URL, a date or a text message.
 */
package com.alnedex.hmreader.app.mine.view;

import java.io.File;
import java.util.Date;

public interface FileUploadView {
    void showFile(File file);

    void showUrl(String url);

    void showDate(Date date);

    void showMessage(String message);
}
