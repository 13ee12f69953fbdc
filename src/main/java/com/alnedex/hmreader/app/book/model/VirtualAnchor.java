/*
 * Data model for an anchor (a voice persona) as received from the server. It holds its labels,
 * icon and a list of identifier infos, one per voice variant. Anchors whose type equals TYPE_REAL
 * are skipped by the repository's search helpers. @Keep keeps the field names intact for
 * reflective mapping.
 */
package com.alnedex.hmreader.app.book.model;

import android.support.annotation.Keep;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VirtualAnchor {

    /**
     * type value that marks a real voice actor; any other value means a virtual anchor.
     */
    public static final int TYPE_REAL = 1;

    public long id;

    public String name;
    /**
     * 1:real声优，其它：virtual主播
     */
    public int type;

    public int sex;

    public String iconUrl;

    public String summary;

    public List<String> labels;

    public List<VirtualAnchorIdentifierInfo> identifers;

    public boolean isDefault;

    /**
     * Blank labels are ignored, and the list is created lazily on the first valid label.
     */
    public void addLabel(String label) {
        if (StringUtils.isBlank(label)) return;

        if (labels == null) {
            labels = new ArrayList<>();
        }

        labels.add(label);
    }

    /**
     * Each label is prefixed with a space, so ["calm","male"] gives " calm male" with a leading
     * space; returns null for a null or empty list.
     */
    public String buildLabels() {
        if (ListUtils.isEmpty(labels)) return null;

        StringBuilder sb = new StringBuilder();
        for (String label : labels) {
            sb.append(" ").append(label);
        }

        return sb.toString();
    }

    /**
     * Resolves the stored relative icon path into a full URL through AppConfigHelper.
     */
    public String absoluteIconUrl() {
        return AppConfigHelper.resolveOssUrl(this.iconUrl);
    }
}
