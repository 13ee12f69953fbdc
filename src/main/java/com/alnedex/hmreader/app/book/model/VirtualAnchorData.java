/*
 * Holds the anchor list returned by the server together with an app id and a display setting.
 * support() reports whether any usable virtual voice exists.
 */
package com.alnedex.hmreader.app.book.model;

import android.support.annotation.Keep;

import com.iflytek.lab.util.ListUtils;

import java.util.List;

@Keep
public class VirtualAnchorData {

    public String mscAppId;

    public int lineShow;

    public List<VirtualAnchor> anchors;

    /**
     * Returns true on the first non-null virtual anchor that has at least one non-null identifier
     * with a supported audioMode; real anchors and empty identifier lists are skipped.
     */
    public boolean support() {
        if (ListUtils.isEmpty(anchors)) return false;

        for (VirtualAnchor anchor : anchors) {
            if (anchor == null || ListUtils.isEmpty(anchor.identifers) || anchor.type == VirtualAnchor.TYPE_REAL)
                continue;

            for (VirtualAnchorIdentifierInfo info : anchor.identifers) {
                if (info != null && info.support()) return true;
            }
        }

        return false;
    }


}
