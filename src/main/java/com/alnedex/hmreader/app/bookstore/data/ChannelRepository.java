/*
 * Fetches the bookstore channel list from the server, writes raw JSON to a cache file, and reads
 * that file back. fetchChannels and loadCachedChannels both parse the "pages" node with
 * ChannelParser and report through an ActionCallback. saveChannels writes the file under the
 * external cache directory at http/channel.json, which loadCachedChannels reads. The repository
 * never calls saveChannels itself, so the caller chooses when the cache is refreshed.
 */
package com.alnedex.hmreader.app.bookstore.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.LocalFileManager;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.app.bookstore.parser.ChannelParser;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.io.File;
import java.util.List;

public class ChannelRepository {

    /**
     * Not final: both save and load build the path from these fields at call time, so changing
     * them moves where both look.
     */
    public static String channelFileName = "channel.json";
    public static String cacheDirName = "http";

    /**
     * 从服务器请求获取最新的书城频道数据
     */
    public void fetchChannels(ActionCallback<List<Channel>> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getChannelPagesUrl())
                .setDataNodeName("pages")
                .setTimeout(24 * 60 * 60)
                .setParser(ChannelParser.class)
                .setCallback(callback));
    }

    /**
     * 将新数据保存到本地，替换原有旧的缓存数据
     */
    public void saveChannels(String json) {
        File cacheDir = new File(HMApp.getInstance().getExternalCacheDir(), cacheDirName);
        // The result of mkdirs is not checked; if the directory is missing, the write fails and
        // the exception is only printed, so the caller never learns of it.
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        // Builds the same path that loadCachedChannels reads.
        File channelFile = new File(cacheDir + "/" + channelFileName);
        try {
            FileUtils.writeDataToFile(channelFile.getPath(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地已缓存的书城频道数据
     */
    public void loadCachedChannels(ActionCallback<List<Channel>> callback) {
        File channelFile = new File(HMApp.getInstance().getExternalCacheDir() + "/" + cacheDirName + "/" + channelFileName);
        // With no cache file, the callback gets onStart and then onFailure with code "-7777"; a
        // null callback is simply ignored.
        if (channelFile.exists()) {
            LocalFileManager.newInstance()
                    .file(channelFile.getAbsolutePath())
                    .parser(ChannelParser.class)
                    .node("pages")
                    .context(HMApp.getInstance())
                    .callback(callback);
        } else {
            if (callback != null) {
                callback.onStart();
                callback.onFailure(new IflyException("-7777",""));
            }
        }
    }
}
