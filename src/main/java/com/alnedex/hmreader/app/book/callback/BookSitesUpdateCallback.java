/*
 * Interface that receives either a list of BookSitesUpdate entries or the exception that stopped
 * the load.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;

import java.util.List;

public interface BookSitesUpdateCallback {

    void onError(IflyException e);

    void onSuccess(List<BookSitesUpdate> list);
    
}
