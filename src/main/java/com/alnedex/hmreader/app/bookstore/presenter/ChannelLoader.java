/*
 * Starts a channel list load and picks network or cache by whether the app context currently
 * reports a network connection. The listener and repository fields are package-visible so
 * ChannelLoadCallback can reach them during the load.
 */
package com.alnedex.hmreader.app.bookstore.presenter;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bookstore.data.ChannelRepository;
import com.alnedex.hmreader.app.bookstore.view.ChannelListener;
import com.alnedex.hmreader.common.base.HMApp;

public class ChannelLoader {

   ChannelListener listener;
   ChannelRepository channelSource;

   public ChannelLoader(ChannelListener listener) {
      this.listener = listener;
      this.channelSource = new ChannelRepository();
   }

   public void load() {
      boolean fetchFromNetwork = IflyHelper.isConnectNetwork(HMApp.getInstance());
      // The connectivity flag also serves as the callback's useCache switch, so only responses
      // fetched from the network are written back to the cache.
      final ChannelLoadCallback callback = new ChannelLoadCallback(this, fetchFromNetwork);
      if (fetchFromNetwork) {
         channelSource.fetchChannels(callback);
      } else {
         channelSource.loadCachedChannels(callback);
      }
   }
}
