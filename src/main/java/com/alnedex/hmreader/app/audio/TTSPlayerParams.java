/*
 * Holds the synthesizer settings that TTSPlayer reads and setAnchor rewrites in place, and moves
 * them to and from preferences. fromPreferences rebuilds them from stored keys, falling back to
 * the default anchor's voice name and to speed 50 when the stored speed is not in SPEED_LEVELS.
 * saveToPreferences writes those keys asynchronously. resolveResourcePath builds resource path
 * strings for offline and distributed voices, and speedLabel maps a speed level to its display
 * multiplier.
 */
package com.alnedex.hmreader.app.audio;

import android.util.Log;

import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;

public class TTSPlayerParams {

    public String engineType = "cloud";
    public String resourcePath;
    public String anchorName;
    public String voiceId;
    public String avatarUrl;
    public String extraParams = null;
    public boolean netCheck = false;
    public int effect = -1;

    /**
     * Must be one of SPEED_LEVELS to survive a reload through fromPreferences; any other value
     * comes back as 50.
     */
    public int speed = 50;
    public String pitch = "50";
    public int volume = 100;
    public String streamType = "3";
    public String timeout = "8000";
    public String ttsProcScale = "10000";

    /**
     * engineType is normalized to local, distributed or cloud; an unknown stored value becomes
     * cloud with no resourcePath.
     */
    public static TTSPlayerParams fromPreferences(VirtualAnchorRepository.VirtualAnchorSelection defAnchorSelection) {
        TTSPlayerParams params = new TTSPlayerParams();
        params.engineType = PreferenceUtils.getInstance().getString("engine_type", "cloud");
        params.anchorName = PreferenceUtils.getInstance().getString("anchor_identifier");
        params.avatarUrl = PreferenceUtils.getInstance().getString("anchor_avatar");
        if (defAnchorSelection == null) {
            Log.w("TTSPlayerParams", "找不到默认的主播");
        }

        // The default anchor is used only when no name is stored, and its identifier is
        // dereferenced without a null check.
        if (StringUtils.isBlank(params.anchorName) && defAnchorSelection != null) {
            params.anchorName = defAnchorSelection.identifier.voiceName;
        }

        if ("local".equals(params.engineType)) {
            params.engineType = "local";
            params.resourcePath = resolveResourcePath(params.anchorName, 2);
        } else if ("distributed".equals(params.engineType)) {
            params.engineType = "distributed";
            params.resourcePath = resolveResourcePath(params.anchorName, 3);
        } else {
            params.engineType = "cloud";
        }

        params.effect = PreferenceUtils.getInstance().getInt("effect", -1);
        params.speed = snapSpeed(PreferenceUtils.getInstance().getInt("speed", params.speed), 50);
        params.voiceId = PreferenceUtils.getInstance().getString("voice.id", null);
        return params;
    }

    /**
     * Returns the saved speed only if it is an exact level; for example 63 is kept and 60 becomes
     * 50.
     */
    private static int snapSpeed(int savedSpeed, int defaultSpeed) {
        for (int s : SPEED_LEVELS) {
            if (savedSpeed == s) {
                return savedSpeed;
            }
        }
        return defaultSpeed;
    }

    /**
     * Does nothing for null. resourcePath and the other synthesis settings are not stored;
     * fromPreferences derives resourcePath again from the engine type.
     */
    public static void saveToPreferences(TTSPlayerParams params) {
        if (params != null) {
            PreferenceUtils.getInstance().putStringAsync("engine_type", params.engineType);
            PreferenceUtils.getInstance().putStringAsync("anchor_identifier", params.anchorName);
            PreferenceUtils.getInstance().putStringAsync("voice.id", params.voiceId);
            PreferenceUtils.getInstance().putStringAsync("anchor_avatar", params.avatarUrl);
            PreferenceUtils.getInstance().putIntAsync("effect", params.effect);
            PreferenceUtils.getInstance().putIntAsync("speed", params.speed);
        }
    }

    public static void saveSpeed(int speed) {
        PreferenceUtils.getInstance().putIntAsync("speed", speed);
    }

    /**
     * SPEED_LEVELS and SPEED_LABELS are parallel arrays: entry i of one pairs with entry i of the
     * other.
     */
    public static final int[] SPEED_LEVELS = {25, 38, 50, 63, 75, 88, 100};
    public static final String[] SPEED_LABELS = {"0.50", "0.75", "1.00", "1.25", "1.50", "1.75", "2.00"};

    /**
     * Changes only name, voice id, avatar and engine type; resourcePath is not recomputed, and an
     * identifier matching none of the three checks leaves engineType as it was.
     */
    public void updateFromAnchor(VirtualAnchorRepository.VirtualAnchorSelection anchorSelection) {
        if (anchorSelection == null || anchorSelection.identifier.voiceName == null) {
            return;
        }
        anchorName = anchorSelection.identifier.voiceName;
        voiceId = anchorSelection.identifier.voiceId;
        avatarUrl = anchorSelection.anchor.absoluteIconUrl();
        if (anchorSelection.identifier.isOffline()) {
            engineType = "local";
        } else if (anchorSelection.identifier.isDis()) {
            engineType = "distributed";
        } else if (anchorSelection.identifier.isOnline()) {
            engineType = "cloud";
        }
    }

    /**
     * Scope 2 puts the common asset resource first, followed by a semicolon. The anchor file is
     * resolved as an asset when its path starts with tts/ and as a file path otherwise, so scope 3
     * yields a single path with no separator.
     */
    public static String resolveResourcePath(String anchorName, int scope) {
        StringBuilder builder = new StringBuilder();
        // the offline engine also needs the common resource
        if (scope == 2) {
            String commonFilePath = ResourceUtil.generateResourcePath(HMApp.getInstance(), ResourceUtil.RESOURCE_TYPE.assets,
                    String.format("tts/%s.jet", "common"));
            builder.append(commonFilePath).append(";");
        }

        String anchorFilePath = ContentFileManager.getInstance().getAnchorFilePath(anchorName, scope);
        if (anchorFilePath != null && anchorFilePath.startsWith("tts/")) {
            anchorFilePath = ResourceUtil.generateResourcePath(HMApp.getInstance(),
                    ResourceUtil.RESOURCE_TYPE.assets, anchorFilePath);
        } else {
            anchorFilePath = ResourceUtil.generateResourcePath(HMApp.getInstance(),
                    ResourceUtil.RESOURCE_TYPE.path, anchorFilePath);
        }
        builder.append(anchorFilePath);
        return builder.toString();
    }

    /**
     * Unknown speeds fall back to the entry at index 2; for example 88 gives "1.75" and 60 gives
     * "1.00".
     */
    public static String speedLabel(int speed) {
        for (int s = 0; s < SPEED_LEVELS.length; s++) {
            if (speed == SPEED_LEVELS[s]) {
                return SPEED_LABELS[s];
            }
        }
        return SPEED_LABELS[2];
    }
}
