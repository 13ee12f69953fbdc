/*
 * Interface for reporting a text chapter download request through start, error, finish, and
 * success with the list of download infos.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;

import java.util.List;

public interface ChapterDownloadCallback {

    void onStart();

    void onError(IflyException e);

    void onSuccess(List<TextChapterDownloadInfo> list);

    void onFinish();

}
