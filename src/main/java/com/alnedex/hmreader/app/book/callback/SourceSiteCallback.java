/*
 * Interface that receives a list of source sites or an exception.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.SourceSite;

import java.util.List;

public interface SourceSiteCallback {

    void onError(IflyException e);

    void onSuccess(List<SourceSite> list);

}
