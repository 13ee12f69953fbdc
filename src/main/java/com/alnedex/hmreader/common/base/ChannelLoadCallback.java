/*
 * Marks the main activity's bookstore channels as loaded and then asks it for its statistics page.
 * A channel error leaves channelsLoaded unchanged.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.app.bookstore.channel.BookstoreFragment;

import java.util.List;

class ChannelLoadCallback implements BookstoreFragment.ChannelCallback {
    final MainActivity activity;

    ChannelLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelsLoaded(List<Channel> channels) {
        activity.channelsLoaded = true;
        activity.getStatisticsPage();
    }

    @Override
    public void onChannelsError(IflyException e) {
    }
}
