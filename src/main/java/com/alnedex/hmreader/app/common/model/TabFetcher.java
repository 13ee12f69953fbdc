/*
 * Loads tab bar data from the bundled tab.json asset rather than the network, parsing its "tab"
 * node with TabInfoParser and passing the list to the callback.
 */
package com.alnedex.hmreader.app.common.model;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.LocalFileManager;
import com.alnedex.hmreader.app.bean.TabInfo;
import com.alnedex.hmreader.common.parser.TabInfoParser;

import java.util.ArrayList;

/**
 * tab栏数据请求
 */

public class TabFetcher {
    public void fetchTabs(Context context, ActionCallback<ArrayList<TabInfo>> callback) {
        LocalFileManager.newInstance().node("tab").parser(TabInfoParser.class).asset("tab.json").context(context)
            .callback(callback);
    }
}
