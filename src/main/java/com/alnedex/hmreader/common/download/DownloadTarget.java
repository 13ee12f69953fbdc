/*
 * Result of DownloadUtils.openDownloadFile: the chosen path and an open output stream with status
 * 0, or two nulls and an error status code.
 */
package com.alnedex.hmreader.common.download;

import java.io.FileOutputStream;

public class DownloadTarget{
    String filePath;
    FileOutputStream outputStream;
    int statusCode;

    public DownloadTarget(String fileName, FileOutputStream outputStream, int statusCode) {
        this.filePath = fileName;
        this.outputStream = outputStream;
        this.statusCode = statusCode;
    }
}
