/*
 * Bottom sheet with two choice buttons and a close button. A choice passes a fixed string literal
 * to the FileUploadView's showUrl and then dismisses the sheet.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.FileUploadView;

public class SexSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Receiver of the chosen value; it must be non-null before a choice button is clicked.
     */
    FileUploadView listener;

    public SexSelectDialog(Context context, FileUploadView fileUploadView) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.listener = fileUploadView;
        setContentView(R.layout.select_sex_dialog);

        Window window = getWindow();
        // The sheet sits at the bottom on a white background, is stretched to the full screen
        // width, and can be cancelled by Back or by tapping outside.
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        findViewById(R.id.btn_male).setOnClickListener(this);
        findViewById(R.id.btn_female).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views match no case and do nothing; for the two choice buttons,
        // showUrl runs before dismiss.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_male:
                listener.showUrl("男");
                dismiss();
                break;
            case R.id.btn_female:
                listener.showUrl("女");
                dismiss();
                break;
        }
    }

}
