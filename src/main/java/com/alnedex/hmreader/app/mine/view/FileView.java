/*
 * Single callback that hands a screen a File to show.
 */
package com.alnedex.hmreader.app.mine.view;

import java.io.File;

public interface FileView {
    void showFile(File file);
}
