/*
 * Receives the result of a channel list request and forwards each stage to the loader's listener
 * when one is set: start, parsed channels, error and finish. The raw response text is written
 * through the loader's repository only when useCache is set, which ChannelLoader does only for
 * network loads. The first failure is not reported. It switches to loading cached channels with
 * this same callback, and only a later failure reaches the listener's onError.
 */
package com.alnedex.hmreader.app.bookstore.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Channel;

import java.util.List;

class ChannelLoadCallback extends ActionCallback<List<Channel>> {

   final ChannelLoader loader;
   final boolean useCache;
   /**
    * Set on the first failure so the cache fallback is tried once. A failure during that fallback
    * is reported to the listener instead of starting another cache load.
    */
   private boolean failedOnce;

   ChannelLoadCallback(ChannelLoader loader, boolean useCache) {
      this.loader = loader;
      this.useCache = useCache;
   }

   @Override
   public void onResponse(List<Channel> parsed) {
      deliver(parsed);
   }

   @Override
   public void onStart() {
      super.onStart();
      if (loader.listener != null) {
         loader.listener.onLoadingStart();
      }
   }

   public void deliver(List<Channel> channels) {
      if (loader.listener != null) {
         loader.listener.onChannels(channels);
      }
   }

   @Override
   public void onRawResponse(String rawData) {
      super.onRawResponse(rawData);
      if (useCache) {
         // Saving here, before parsing reaches onResponse, keeps the newest network response as
         // the cache that later offline loads read.
         loader.channelSource.saveChannels(rawData);
      }
   }

   @Override
   public void onFailure(IflyException exception) {
      if (failedOnce) {
         if (exception != null && "-7777".equals(exception.getCode())) {
            if (loader.listener != null) {
               loader.listener.onError(exception);
            }
            return;
         }
         if (loader.listener != null) {
            loader.listener.onError(exception);
         }
      } else {
         failedOnce = true;
         // The same callback is reused, so cached channels arrive through onResponse like network
         // ones. failedOnce is now set, so the fallback cannot repeat.
         loader.channelSource.loadCachedChannels(this);
      }
   }

   @Override
   public void onFinish() {
      super.onFinish();
      if (loader.listener != null) {
         loader.listener.onFinish();
      }
   }
}
