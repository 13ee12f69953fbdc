/*
 * Image-load listener for one banner item that records the outcome in two places: the adapter's
 * imageLoaded flag and the fragment's selectionMap, keyed by the content. Success stores true,
 * failure stores false, and intermediate images change nothing.
 */
package com.alnedex.hmreader.app.shelf2;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alnedex.hmreader.app.bean.OppContent;

class ContentImageListener extends BaseControllerListener<ImageInfo> {

    final BookShelfFragment.BannerAdapter holder;
    final OppContent content;

    ContentImageListener(BookShelfFragment.BannerAdapter holder, OppContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable arg) {
        holder.imageLoaded = true;
        // HeaderPageChangeListener reads this entry when the page is shown to report whether its
        // image loaded.
        holder.fragment.selectionMap.put(content, true);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        holder.imageLoaded = false;
        holder.fragment.selectionMap.put(content, false);
    }

}
