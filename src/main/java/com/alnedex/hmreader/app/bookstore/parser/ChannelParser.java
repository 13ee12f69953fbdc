/*
 * Turns one JSON object into a Channel by copying its id, pageTitle and pageLink fields into id,
 * title and url. parse only delegates to parseChannel, which callers can use directly to get the
 * typed result.
 */
package com.alnedex.hmreader.app.bookstore.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Channel;

import org.json.JSONObject;

public class ChannelParser extends AbstractParser {

   @Override
   public Object parse(JSONObject jObj) {
      Channel channel = parseChannel(jObj);
      return channel;
   }

   public Channel parseChannel(JSONObject jObj) {
      Channel channel = new Channel();
      channel.setId(jObj.optString("id"));
      channel.setTitle(jObj.optString("pageTitle"));
      channel.setUrl(jObj.optString("pageLink"));
      return channel;
   }
}
