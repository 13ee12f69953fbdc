/*
 * Callback contract for hot key loading: a start notice, then the loaded hot keys.
 */
package com.alnedex.hmreader.app.search.listener;

import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

import java.util.List;

public interface HotKeyListener {
    void onLoadStart2();
    void onHotKeysLoaded(List<HotKeyInfo> hotKeys);
}
