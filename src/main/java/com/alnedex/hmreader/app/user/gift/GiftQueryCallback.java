/*
 * Receives gift-list results posted by GiftQuery, each tagged with the status value the query was
 * made for.
 */
package com.alnedex.hmreader.app.user.gift;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.QueryGiftResp;

public interface GiftQueryCallback {

    void onGiftLoaded(int status, QueryGiftResp resp);

    void onGiftFailed(int status, IflyException error);
}
