package com.alnedex.hmreader.app.bookshelf;

import java.io.File;
import java.util.Comparator;

/**
 * 旧版下载信息文件排序：最近修改的在前
 */
class FileComparator implements Comparator<File> {

    final BookShelfModel model;

    FileComparator(BookShelfModel model) {
        this.model = model;
    }

    @Override
    public int compare(File lhs, File rhs) {
        long l = lhs.lastModified();
        long r = rhs.lastModified();
        return l == r ? 0 : (l > r ? -1 : 1);
    }
}
