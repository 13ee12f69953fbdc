/*
 * Popup for an operation activity with a cover image loaded through Fresco, a close button and a
 * clickable cover. Separate listener classes hold a reference to the dialog and read its package
 * fields: CoverImageListener sets coverLoaded, and the show, close and cover-click listeners pass
 * coverLoaded and pageSource to the statistics calls. Dismissing the dialog also evicts the cover
 * from Fresco's cache.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppContent;

public class ActivityInfoDialog extends Dialog {

    Activity activity;

    OppContent oppContent;

    ActionCallback2 callback;

    /**
     * False until Fresco reports the final image and reset to false on failure; exposure and click
     * statistics record it, so they show whether the cover was visible at that moment.
     */
    boolean coverLoaded;

    String pageSource;

    private Uri coverUri;

    public ActivityInfoDialog(Activity context, OppContent oppContent, String pageSource, ActionCallback2 callback) {
        super(context);
        this.activity = context;
        this.oppContent = oppContent;
        this.pageSource = pageSource;
        this.callback = callback;
        // initViews reads oppContent.activity here, so oppContent and its activity must be
        // non-null when the dialog is constructed.
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_activityinfo);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new ExposureShowListener(this));
        SimpleDraweeView coverImage = (SimpleDraweeView) findViewById(R.id.image);
        ImageView closeBtn = (ImageView) findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new CloseClickListener(this));
        //加载运营活动图片和点击监听
        if (!StringUtils.isEmpty(oppContent.activity.absoluteCoverUrl())) {
            // coverUri stays null when the URL is empty, and dismiss then skips the cache
            // eviction.
            coverUri = Uri.parse(oppContent.activity.absoluteCoverUrl());
            CoverImageListener listener = new CoverImageListener(this);
            coverImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener))
                    .setUri(coverUri)
                    .build());
        }
        coverImage.setOnClickListener(new CoverClickListener(this));

        Window window = getWindow();
        if (window != null) {

            window.setWindowAnimations(R.style.DialogAnimation);
            // A default ColorDrawable is transparent, so only the layout draws, over the activity
            // that is half dimmed below.
            window.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams wl = window.getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            wl.dimAmount = 0.5f;
            getWindow().setAttributes(wl);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (coverUri != null) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                    .evictFromCache(coverUri);
        }
    }

    public interface ActionCallback2 {
        void onActionClick();
    }
}
