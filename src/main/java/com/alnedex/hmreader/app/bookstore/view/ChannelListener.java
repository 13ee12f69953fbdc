/*
 * Events a channel load reports to the view: the start of loading, the parsed channel list, an
 * error, and the end of the load.
 */
package com.alnedex.hmreader.app.bookstore.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Channel;

import java.util.List;

public interface ChannelListener {

   void onError(IflyException exception);

   void onChannels(List<Channel> channels);

   void onLoadingStart();

   void onFinish();
}
