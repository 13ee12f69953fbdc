/*
 * Base dialog fragment that shows its dialog as a frameless panel at the bottom of the screen,
 * spanning the full width. The panel dims what is behind it, uses a custom window animation and
 * closes when touched outside. Style is set in onCreate, window attributes in onCreateDialog, and
 * the width in onStart once the window exists. It also offers toast helpers and pulls the
 * log-prefixed values out of its arguments.
 */
package com.alnedex.hmreader.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.util.ArrayList;
import java.util.Set;

public class BaseDialogFragment extends DialogFragment {

    public BaseDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets the platform pick its default theme for the frameless style.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.DialogAnimation1;
            lp.dimAmount = 0.3f;
            // Adding the dim flag makes the 0.3 dim amount set just above take effect.
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display width in pixels while the height attribute the window already
        // has is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    public void showToast(String toast) {
        // Any exception from showing the toast is printed and swallowed, not passed to the caller.
        try {
            CustomToast.showMessage(getActivity(), toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(@StringRes int toastId) {
        CustomToast.showMessage(getActivity(), getString(toastId));
    }

    /**
     * 获取fragment的Arguments中log.打头的值
     *
     * @return log.打头的Bundle
     */
    public Bundle getLogBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        // Works on a copy so removing keys leaves the fragment's own arguments intact; looping
        // over a snapshot of the keys avoids changing the key set mid-iteration. Example:
        // arguments {log.from, id} give a bundle holding only log.from.
        bundle = new Bundle(bundle);
        Set<String> keys = bundle.keySet();
        for (String key : new ArrayList<>(keys)) {
            if (!key.startsWith("log.")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }
}
