/*
 * Intercepts the hardware volume keys while the anchor dialog is shown. Only the key-down action
 * changes the volume, one step down or up, but both down and up actions of those keys are
 * consumed, so the system does not also handle them. Every other key is left unconsumed.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.lab.util.NumberUtils;

class VolumeKeyListener implements DialogInterface.OnKeyListener {

    final AnchorDialogFragment controller;

    VolumeKeyListener(AnchorDialogFragment controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (NumberUtils.isIn(keyCode, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    controller.volumeDown();
                } else {
                    controller.volumeUp();
                }
            }
            result = true;
        }
        return result;
    }
}
