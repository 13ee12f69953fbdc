/*
 * Fetches virtual anchor data from the server and provides static helpers that search an anchor
 * list for a voice. Every search skips null anchors, real anchors, empty identifier lists and
 * identifiers with an unsupported mode. It also tracks in preferences, under "key.old.anchors",
 * which voice names have already been seen. That string is a chain of ":voiceName:" keys joined by
 * "+", so new anchors can be detected. A pair of one anchor and one identifier is carried in
 * VirtualAnchorSelection.
 */
package com.alnedex.hmreader.app.book.model;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.download2.DownloadState;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.Cancelable;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.io.File;
import java.util.List;

public class VirtualAnchorRepository implements Cancelable {
    /**
     * Holds only the most recent call; a second request overwrites it, so cancel() stops only the
     * latest one.
     */
    private okhttp3.Call request;

    /**
     * Pairs an anchor with the single identifier chosen from it.
     */
    public static class VirtualAnchorSelection{
        public VirtualAnchor anchor;

        public VirtualAnchorIdentifierInfo identifier;

        public VirtualAnchorSelection(VirtualAnchor anchor, VirtualAnchorIdentifierInfo identifier) {
            this.anchor = anchor;
            this.identifier = identifier;
        }

        /**
         * The placeholder anchor is typed TYPE_REAL and its identifier has audioMode 0, so the
         * search helpers and support() all pass it over.
         */
        public static VirtualAnchorSelection createPlaceholder(String name){
            VirtualAnchor anchor = new VirtualAnchor();
            VirtualAnchorIdentifierInfo identifier = new VirtualAnchorIdentifierInfo();
            anchor.type = VirtualAnchor.TYPE_REAL;
            anchor.name = name;

            return new VirtualAnchorSelection(anchor, identifier);
        }

        /**
         * 1：已完成，0：下载中，2：下载失败，-1：其它
         */
        public static int getDownloadStatus(VirtualAnchorSelection anchorSelection){
            // Returns 1 for done, 0 for downloading, 2 for failed and -1 for everything else,
            // including a missing selection or offline URL.
            int status = -1;

            if(anchorSelection == null || TextUtils.isEmpty(anchorSelection.identifier.absoluteOffLineUrl()))
                return status;

            // With the offline-anchor feature on, this one offline voice counts as finished
            // without any file or task check.
            if(FeatureConfig.isTtsUseOfflineAnchor() && anchorSelection.identifier.isOffline() && "xiaofeng".equals(anchorSelection.identifier.voiceName))
                return 1;

            // The resource file is "<voiceName>.jet" inside the anchor directory for the
            // identifier's audioMode.
            String fileName = anchorSelection.identifier.voiceName + ".jet";
            File dir = ContentFileManager.getInstance().getAnchorDir(anchorSelection.identifier.audioMode);
            File file = new File(dir, fileName);

            DownloadTaskManager taskManager = DownloadTaskManager.getInstance(HMApp.getInstance());
            DownloadTask task = taskManager.getDownloadingTask(anchorSelection.identifier.absoluteOffLineUrl());

            // A status is reported only when the file exists and the download manager still tracks
            // a task for the URL; an existing file with no task stays -1.
            if(file.exists() && task != null){
                if(task.getDownloadState() == DownloadState.FINISHED){
                    status = 1;
                }else if(task.getDownloadState() == DownloadState.DOWNLOADING){
                    status = 0;
                }else if(task.getDownloadState() == DownloadState.FAILED){
                    status = 2;
                }
            }

            return status;
        }
    }

    /**
     * The response's "data" node is delivered to the callback as VirtualAnchorData; the call is
     * kept so cancel() can stop it.
     */
    public void requestVirtualAnchorData(ActionCallback<VirtualAnchorData> callback){
        String url = UrlConfig.getAnchorVirtualsUrl();

        RequestBuilder builder = RequestBuilder.create().get().setUrl(url)
                .setDataNodeName("data")
                .setCallback(callback);

        request = RequestManager.getInstance().enqueue(builder);
    }

    @Override
    public void cancel() {
        // Clearing the field makes a repeated cancel() do nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Returns the first identifier whose voiceName, audioMode and effect all match; effect -1
     * accepts either effect. If no identifier matches on all three, it returns the first supported
     * identifier with that voiceName. For example, searching "v" with mode 2 over identifiers [v
     * mode 1, v mode 2] skips the first as the fallback and returns the second. Returns null if
     * the list is empty, the name is blank, or no identifier has that name.
     */
    public static VirtualAnchorSelection findAnchor(List<VirtualAnchor> anchors, String voiceName, int effect, int audioMode) {
        if (ListUtils.isEmpty(anchors) || StringUtils.isBlank(voiceName)) return null;

        VirtualAnchorSelection compromiseAnchor = null;
        boolean needNewEffect = effect == 1;

        for (VirtualAnchor anchor : anchors) {
            if (anchor == null || ListUtils.isEmpty(anchor.identifers) || anchor.type == VirtualAnchor.TYPE_REAL)
                continue;

            for (VirtualAnchorIdentifierInfo identifier : anchor.identifers) {
                if (identifier == null || !voiceName.equals(identifier.voiceName) || !identifier.support())
                    continue;

                if (audioMode == identifier.audioMode && (effect == -1 || needNewEffect == identifier.isNewEffect())) {
                    return new VirtualAnchorSelection(anchor, identifier);
                }

                // Only the first voiceName match is kept as the fallback; later partial matches
                // never replace it.
                if (compromiseAnchor == null) {
                    compromiseAnchor = new VirtualAnchorSelection(anchor, identifier);
                }
            }

        }

        return compromiseAnchor;
    }

    /**
     * Both the anchor and the identifier must carry isDefault; the first such pair in list order
     * is returned, otherwise null.
     */
    public static VirtualAnchorSelection findDefaultAnchor(List<VirtualAnchor> anchors) {
        if (ListUtils.isEmpty(anchors)) return null;

        for (VirtualAnchor anchor : anchors) {
            if (anchor == null || !anchor.isDefault || ListUtils.isEmpty(anchor.identifers) || anchor.type == VirtualAnchor.TYPE_REAL)
                continue;

            for (VirtualAnchorIdentifierInfo identifierInfo : anchor.identifers) {
                if (identifierInfo == null || !identifierInfo.isDefault || !identifierInfo.support())
                    continue;

                return new VirtualAnchorSelection(anchor, identifierInfo);
            }
        }

        return null;
    }

    /**
     * Returns the first supported identifier of the first usable virtual anchor in list order, or
     * null.
     */
    public static VirtualAnchorSelection findFirstSupportedAnchor(List<VirtualAnchor> anchors) {
        if (ListUtils.isEmpty(anchors)) return null;

        for (VirtualAnchor anchor : anchors) {
            if (anchor == null || !ListUtils.isNotEmpty(anchor.identifers) || anchor.type == VirtualAnchor.TYPE_REAL)
                continue;

            for (VirtualAnchorIdentifierInfo identifierInfo : anchor.identifers) {
                if (identifierInfo == null || !identifierInfo.support())
                    continue;

                return new VirtualAnchorSelection(anchor, identifierInfo);
            }
        }

        return null;
    }

    /**
     * Flattens every supported identifier of every virtual anchor into its own pair, so an anchor
     * with two usable voices yields two entries; a null or empty input gives an empty list, not
     * null.
     */
    public static List<VirtualAnchorSelection> buildAnchorPairs(List<VirtualAnchor> anchors) {
        List<VirtualAnchorSelection> ret = ListUtils.newList();
        if (ListUtils.isEmpty(anchors)) return ret;

        for (VirtualAnchor anchor : anchors) {
            if (anchor == null || !ListUtils.isNotEmpty(anchor.identifers) || anchor.type == VirtualAnchor.TYPE_REAL)
                continue;

            for (VirtualAnchorIdentifierInfo info : anchor.identifers) {
                if (info != null && info.support()) {
                    ret.add(new VirtualAnchorSelection(anchor, info));
                }
            }

        }

        return ret;
    }

    /**
     * Wrapping the name in colons keeps keys from matching inside longer names: ":ab:" does not
     * contain ":a:".
     */
    final private static String anchorKey(VirtualAnchorSelection anchor) {
        return ":" + anchor.identifier.voiceName + ":";
    }

    /**
     * Returns false when nothing is stored yet, so a first run reports no unsaved anchors;
     * otherwise it returns true on the first pair whose key is missing from the stored string.
     */
    public static boolean hasUnsavedAnchors(List<VirtualAnchorSelection> anchors) {
        if (ListUtils.isEmpty(anchors)) return false;

        String string = PreferenceUtils.getInstance().getString("key.old.anchors", null);

        if (StringUtils.isBlank(string)) return false;

        for (VirtualAnchorSelection anchor : anchors) {
            if (anchor == null) continue;

            if (!string.contains(anchorKey(anchor))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Saves only when the stored value is blank or lacks the "+" and ":" separators; a well-formed
     * stored list is left unchanged even if the anchors differ.
     */
    public static void saveAnchorsIfChanged(List<VirtualAnchorSelection> anchors) {
        String string = PreferenceUtils.getInstance().getString("key.old.anchors", null);

        if (StringUtils.isBlank(string) || !string.contains("+") || !string.contains(":")) {
            saveAnchors(anchors);
        }
    }

    /**
     * An empty list leaves the stored value alone; otherwise the stored value is replaced, for
     * example ":a:+:b:+" for voices a and b.
     */
    public static void saveAnchors(List<VirtualAnchorSelection> anchors) {
        if (ListUtils.isEmpty(anchors)) return;

        StringBuilder stringBuilder = new StringBuilder();
        for (VirtualAnchorSelection anchor : anchors) {
            if (anchor == null) continue;

            stringBuilder.append(anchorKey(anchor)).append("+");
        }

        PreferenceUtils.getInstance().putStringAsync("key.old.anchors", stringBuilder.toString());
    }

    /**
     * Rebuilds the stored key list from the anchors cached by VirtualAnchorManager, and does
     * nothing if there is no cache.
     */
    public final static void syncAnchorsToPrefs() {
        VirtualAnchorData lastVirtualAnchorData = VirtualAnchorManager.getCachedAnchor();

        if (lastVirtualAnchorData == null) return;

        List<VirtualAnchorRepository.VirtualAnchorSelection> buildAnchorPairs = VirtualAnchorRepository.buildAnchorPairs(lastVirtualAnchorData.anchors);

        saveAnchors(buildAnchorPairs);
    }

    /**
     * Like hasUnsavedAnchors, this returns false while nothing is stored yet.
     */
    public static boolean isAnchorUnsaved(VirtualAnchorSelection anchor) {
        if (anchor == null) return false;

        String string = PreferenceUtils.getInstance().getString("key.old.anchors", null);

        return !StringUtils.isBlank(string) && !string.contains(anchorKey(anchor));
    }

    /**
     * Appends the key only if it is missing, so repeated calls do not add duplicates; a missing
     * stored value starts from an empty string.
     */
    public static void markAnchorSaved(VirtualAnchorSelection anchor) {
        if (anchor == null) return;

        String string = PreferenceUtils.getInstance().getString("key.old.anchors", null);

        if (string == null) {
            string = "";
        }

        String key = anchorKey(anchor);

        if (!string.contains(key)) {
            string = string + key + "+";

            PreferenceUtils.getInstance().putStringAsync("key.old.anchors", string);
        }
    }

    /**
     * Compares only the identifiers' voiceName, effect and audioMode; the anchor objects are not
     * compared. Two null arguments count as the same.
     */
    public static boolean isSameAnchor(VirtualAnchorSelection anchor, VirtualAnchorSelection otherAnchor) {
        if (anchor == otherAnchor) return true;

        if (anchor == null || otherAnchor == null) return false;

        boolean voiceEqual = TextUtils.equals(anchor.identifier.voiceName, otherAnchor.identifier.voiceName);
        boolean effectEqual = anchor.identifier.effect == otherAnchor.identifier.effect;
        boolean audioModeEqual = anchor.identifier.audioMode == otherAnchor.identifier.audioMode;

        return voiceEqual && effectEqual && audioModeEqual;
    }
}
