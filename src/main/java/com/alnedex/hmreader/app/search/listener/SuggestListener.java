/*
 * Callback contract for suggestion loading, with start and end notices and the loaded suggestions.
 */
package com.alnedex.hmreader.app.search.listener;

import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import java.util.List;

public interface SuggestListener {
    void onLoadStart();
    void onLoadEnd();
    void onSuggestsLoaded(List<SuggestInfo> suggests);
}
