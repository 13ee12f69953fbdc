/*
 * Interface for loading text chapter info through start, error and finish events; success brings
 * the list along with a file MD5 string.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.util.List;

public interface TextChapterInfoCallback {

    void onStart();

    void onError(IflyException e);

    void onSuccess(List<TextChapterInfo> list, String fileMD5);

    void onFinish();

}
