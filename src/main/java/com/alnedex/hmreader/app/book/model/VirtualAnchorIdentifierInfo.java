/*
 * Describes one voice variant of an anchor: its voice name, effect flag, playback mode and offline
 * resource location. audioMode 1 means online only, 2 means offline only and 3 means both. The
 * helper methods turn that mode into network and download needs.
 */
package com.alnedex.hmreader.app.book.model;

import android.support.annotation.Keep;

import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

@Keep
public class VirtualAnchorIdentifierInfo {
    public final static int TTS_ONLINE = 1;
    public final static int TTS_OFFLINE = 2;
    public final static int TTS_DIS = 3;

    public long identiferId;

    public String voiceName;

    public String voiceId;

    public int effect;

    public String offlineUrl;

    public String packetSize;

    /**
     * 1：在线，2：离线，3：同时支持
     */
    public int audioMode;

    public boolean isDefault;

    /**
     * True for online (1) and dual (3) modes.
     */
    public boolean needNetworkForPlay() {
        return isDis() || isOnline();
    }

    public boolean isOnline() {
        return TTS_ONLINE == this.audioMode;
    }

    /**
     * True for offline (2) and dual (3) modes, so mode 3 needs both the network and a downloaded
     * resource.
     */
    public boolean needDownloadRes() {
        return isOffline() || isDis();
    }

    public boolean isOffline() {
        return TTS_OFFLINE == this.audioMode;
    }

    public boolean isDis() {
        return TTS_DIS == this.audioMode;
    }

    /**
     * Returns null for a null or blank offlineUrl instead of resolving it.
     */
    public String absoluteOffLineUrl() {
        return StringUtils.isBlank(offlineUrl) ? null : AppConfigHelper.resolveOssUrl(offlineUrl);
    }

    /**
     * Any audioMode other than 1, 2 or 3, including the default 0, is unsupported.
     */
    public boolean support() {
        return NumberUtils.isIn(audioMode, TTS_ONLINE, TTS_OFFLINE, TTS_DIS);
    }

    /**
     * effect 1 marks the new effect; every other value counts as the old one.
     */
    public boolean isNewEffect() {
        return effect == 1;
    }
}
