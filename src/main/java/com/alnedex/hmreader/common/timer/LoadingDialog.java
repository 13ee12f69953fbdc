/*
 * Minimal progress dialog with one text view whose message is set just before it is shown.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnedex.hmreader.R;

public class LoadingDialog extends Dialog {

    /**
     * The text1 view from loading_dialog, assigned in the constructor, so it is ready before
     * showMessage can run.
     */
    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(android.R.id.text1);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // The content behind is dimmed at 0.3.
            wl.dimAmount = 0.3f;
            getWindow().setAttributes(wl);
        }
    }

    public void showMessage(String message) {
        // While the dialog is showing, the call is ignored and the old text stays; a new message
        // appears only after a dismissal.
        if (!isShowing()) {
            messageView.setText(message);
            show();
        }
    }

}
