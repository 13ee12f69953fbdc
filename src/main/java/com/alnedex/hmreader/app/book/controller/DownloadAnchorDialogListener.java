/*
 * Dialog click handler that stores the show_download_anchor_dialog flag as true and then asks the
 * fragment to download the selected virtual anchor.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

class DownloadAnchorDialogListener implements AlertDialog.OnClickListener {
    final VirtualAnchorSelection anchor;
    final AnchorDialogFragment controller;

    DownloadAnchorDialogListener(AnchorDialogFragment controller, VirtualAnchorSelection anchor) {
        this.controller = controller;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // With a null anchor the click does nothing at all, and the preference is left untouched.
        if (anchor != null) {
            // The flag is written before the download call, so it stays saved even if that call
            // fails.
            PreferenceUtils.getInstance().putBoolean("show_download_anchor_dialog", true);
            controller.downloadAnchor(anchor);
        }
    }
}
