/*
 * Interface that receives a bookmark list or an exception, followed by a finish call.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Bookmark;

import java.util.List;

public interface BookmarkCallback {

    void onError(IflyException e);

    void onSuccess(List<Bookmark> list);

    void onFinish();

}
