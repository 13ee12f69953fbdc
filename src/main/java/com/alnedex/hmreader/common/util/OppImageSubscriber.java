/*
 * Fresco controller listener that turns a loaded activity cover into the activity dialog. When the
 * final image is set and showDialog is true, it opens an ActivityInfoDialog with the content and
 * tag, hides the placeholder view and records the dialog as shown for sourceId. The dialog's
 * action click reaches callback through OppActDialogHandler. Intermediate images and failures are
 * ignored, so the dialog appears only after the full image has loaded.
 */
package com.alnedex.hmreader.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.common.timer.ActivityInfoDialog;

final class OppImageSubscriber extends com.facebook.drawee.controller.BaseControllerListener {
    final boolean showDialog;
    final Context context;
    final OppContent oppContent;
    final String tag;
    /**
     * Package-visible so OppActDialogHandler can read it.
     */
    final DialogUtils.OppActCallback callback;
    final SimpleDraweeView view;
    final String sourceId;

    OppImageSubscriber(boolean showDialog, Context context, OppContent oppContent,
                       String tag, DialogUtils.OppActCallback callback, SimpleDraweeView view,
                       String sourceId) {
        this.showDialog = showDialog;
        this.context = context;
        this.oppContent = oppContent;
        this.tag = tag;
        this.callback = callback;
        this.view = view;
        this.sourceId = sourceId;
    }

    /**
     * The image object is cast to ImageInfo before being passed on.
     */
    @Override
    public void onFinalImageSet(String id, Object image, Animatable animatable) {
        onImageShown(id, (ImageInfo) image, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object image) {
        onIntermediateImage(id, (ImageInfo) image);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    public void onIntermediateImage(String id, ImageInfo image) {

    }

    public void onImageShown(String id, ImageInfo image, Animatable animatable) {
        if (showDialog) {
            // context must be an Activity, or this cast throws ClassCastException.
            ActivityInfoDialog dialog = new ActivityInfoDialog((Activity) context, oppContent, tag, new OppActDialogHandler(this));
            dialog.show();

            view.setVisibility(View.GONE);
            OperationPositionManager.recordDialogShown(sourceId, oppContent);
        }
    }
}
