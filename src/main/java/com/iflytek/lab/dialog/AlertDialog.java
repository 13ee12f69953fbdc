/*
 * Builds a full-width dialog from layout_alert_dialog that is anchored to the bottom of the
 * screen. The title, all buttons and both dividers start hidden, and each fluent setter reveals
 * its part and returns this. Setting the left or right button hides the center button and the
 * second divider, so the center button survives only if it is set after them. Left and right
 * clicks run the listener and then dismiss the dialog. A center click dismisses first unless it
 * was asked to stay open. show() sets the gravity, background, animation and width before the
 * dialog first appears.
 */
package com.iflytek.lab.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.lab.R;
import com.iflytek.lab.util.CommonUtils;

/**
 * Alert弹框
 */
public class AlertDialog extends Dialog {

    private static final String TAG = AlertDialog.class.getName();

    /**
     * Index values accepted by setHighlight.
     */
    public static final int BTN_LEFT = 0; // 左边按钮
    public static final int BTN_RIGHT = 1; // 右边按钮
    public static final int BTN_CENTER = 2; // 中间按钮

    private TextView titleView;
    private TextView messageView;
    private Button leftBtn;
    private Button rightBtn;
    private Button centerBtn;
    private View divider1;
    private View divider2;

    /**
     * Kept for the string resource lookups and for the screen width used in show().
     */
    private Context mContext;

    public AlertDialog(Context context) {
        super(context);
        this.mContext = context;

        // 设置无标题样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 点击边缘关闭
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.layout_alert_dialog);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        centerBtn = (Button) findViewById(R.id.centerBtn);
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);

        // messageView is not hidden here, so its starting visibility is whatever the layout
        // declares.
        titleView.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        centerBtn.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // If there is no window, the dialog is shown with default window settings.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.windowAnimations = R.style.AlertDialog;
                // The width is set to the full screen width in pixels, so the dialog spans the
                // screen edge to edge.
                wl.width = CommonUtils.getScreenWidth(mContext);
                window.setAttributes(wl);
            }
        }

        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A null title leaves the title hidden. An empty string still makes it visible, and
     * setDialogitle shows it even for null.
     */
    public AlertDialog setTitle(String title) {
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Passing false also turns off outside-touch closing, which overrides the true set in the
     * constructor.
     */
    public AlertDialog cancelable(boolean isCancelable) {
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public AlertDialog setLeftButton(CharSequence title, OnClickListener listener) {
        // A color of 0 means the button keeps its layout color. For that reason the color int 0
        // itself can never be applied.
        return setLeftButton(title, 0, listener);
    }

    public AlertDialog setLeftButton(CharSequence title, int txtColor, final OnClickListener listener) {
        leftBtn.setText(title);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the dialog still showing.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        leftBtn.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        // Hiding the center button and second divider means a later setCenterButton call is needed
        // to show the center button again. That call does not bring divider2 back.
        centerBtn.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        if (txtColor != 0) {
            leftBtn.setTextColor(txtColor);
        }
        return this;
    }

    public AlertDialog setLeftButton(int resIdTitle, OnClickListener listener) {
        setLeftButton(mContext.getString(resIdTitle), listener);
        return this;
    }

    public AlertDialog setLeftButton(int resIdTitle) {
        setLeftButton(mContext.getString(resIdTitle), null);
        return this;
    }

    public AlertDialog setLeftButton(CharSequence title) {
        setLeftButton(title, null);
        return this;
    }


    public AlertDialog setCenterButton(CharSequence title, OnClickListener listener) {
        return setCenterButton(title, false, listener);
    }

    /**
     * When show is true, the dialog stays open after the click and the caller must dismiss it.
     * When show is false, it is dismissed before the listener runs.
     */
    public AlertDialog setCenterButton(CharSequence title, final boolean show, final OnClickListener listener) {
        centerBtn.setText(title);
        centerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未要求保持显示时先关闭弹框
                if (!show) {
                    dismiss();
                }

                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // The center button is shown without changing the left or right buttons or either divider.
        centerBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCenterButton(int resIdTitle, OnClickListener listener) {
        setCenterButton(mContext.getString(resIdTitle), listener);
        return this;
    }

    public AlertDialog setCenterButton(int resIdTitle) {
        setCenterButton(mContext.getString(resIdTitle), null);
        return this;
    }

    public AlertDialog setCenterButton(CharSequence title) {
        setCenterButton(title, null);
        return this;
    }

    public AlertDialog setRightButton(CharSequence title, OnClickListener listener) {
        return setRightButton(title, 0, listener);
    }

    public AlertDialog setRightButton(CharSequence title, int txtColor, final OnClickListener listener) {
        rightBtn.setText(title);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        rightBtn.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        centerBtn.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        if (txtColor != 0) {
            rightBtn.setTextColor(txtColor);
        }
        return this;
    }

    public AlertDialog setRightButton(int resIdTitle, OnClickListener listener) {
        setRightButton(mContext.getString(resIdTitle), listener);
        return this;
    }

    public AlertDialog setRightButton(int resIdTitle) {
        setRightButton(mContext.getString(resIdTitle), null);
        return this;
    }

    public AlertDialog setRightButton(CharSequence title) {
        setRightButton(title, null);
        return this;
    }

    public AlertDialog setDialogitle(int resIdMessage) {
        setDialogitle(mContext.getString(resIdMessage));
        return this;
    }

    public AlertDialog setDialogitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public AlertDialog setMessage(int resIdMessage) {
        setMessage(mContext.getString(resIdMessage));
        return this;
    }

    /**
     * A null or empty message is ignored, which leaves the earlier text and visibility in place.
     */
    public AlertDialog setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    /**
     * An index other than the three constants leaves paint null, so nothing changes. The fake bold
     * is set on the button's own paint, and nothing here turns it off again.
     */
    public AlertDialog setHighlight(int btnIndex) {
        TextPaint paint = null;
        switch (btnIndex) {
            case BTN_LEFT:
                paint = leftBtn.getPaint();
                break;
            case BTN_RIGHT:
                paint = rightBtn.getPaint();
                break;
            case BTN_CENTER:
                paint = centerBtn.getPaint();
                break;
        }

        if (paint != null) {
            paint.setFakeBoldText(true);
        }

        return this;
    }

    /**
     * Separate from DialogInterface.OnClickListener. It receives the clicked View, and a null
     * listener is allowed by every setter.
     */
    public static interface OnClickListener {
        void onClick(View v);
    }
}
