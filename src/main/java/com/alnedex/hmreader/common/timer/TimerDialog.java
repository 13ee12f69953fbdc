/*
 * Shows a bottom sheet where the user picks a playback timer. On creation it checks the box
 * matching TimerManager's current state. Each option click toggles its box, starts or resets the
 * matching TimerManager mode, unchecks the rest and closes the dialog. While the dialog exists, a
 * TimerReceiver on a local broadcast writes the remaining time next to the active option, and
 * dismiss unregisters it. Options are numbered 1 to 5 (this chapter, short, medium, long, off) in
 * uncheckOthers and clearOtherTexts, and TimerReceiver uses the same numbers.
 */
package com.alnedex.hmreader.common.timer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.timer2.TimerManager;

public class TimerDialog extends Dialog implements View.OnClickListener {

    private CheckBox nowChapterRadio;
    private CheckBox timer20Radio;
    private CheckBox timer40Radio;
    private CheckBox timer90Radio;
    private CheckBox timerCloseRadio;

    /**
     * Package-private so TimerReceiver can write the remaining time into them.
     */
    TextView nowChapterText;
    TextView min20Text;
    TextView min40Text;
    TextView min90Text;

    private Context context;

    /**
     * Bound to this dialog when it is created; registered at the end of the constructor.
     */
    private BroadcastReceiver receiver = new TimerReceiver(this);

    public TimerDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;

        setContentView(R.layout.layout_timer);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        win.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));

        // The width is set explicitly to the screen width in pixels so the sheet spans the screen.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        win.setAttributes(lp);

        nowChapterRadio = (CheckBox) findViewById(R.id.now_chapter_radio);
        timer20Radio = (CheckBox) findViewById(R.id.timer_20_radio);
        timer40Radio = (CheckBox) findViewById(R.id.timer_40_radio);
        timer90Radio = (CheckBox) findViewById(R.id.timer_90_radio);
        timerCloseRadio = (CheckBox) findViewById(R.id.timer_close_radio);
        nowChapterText = (TextView) findViewById(R.id.now_chapter_tv);
        min20Text = (TextView) findViewById(R.id.min_20_tv);
        min40Text = (TextView) findViewById(R.id.min_40_tv);
        min90Text = (TextView) findViewById(R.id.min_90_tv);

        /** 设置当前定时项状态 */
        if (TimerManager.getInstance().isOff()) {
            timerCloseRadio.setChecked(true);
        } else if (TimerManager.getInstance().isCancelled()) {
            nowChapterRadio.setChecked(true);
        } else if (TimerManager.getInstance().isShortDurationSelected()) {
            timer20Radio.setChecked(true);
        } else if (TimerManager.getInstance().isMediumDurationSelected()) {
            timer40Radio.setChecked(true);
        } else if (TimerManager.getInstance().isLongDurationSelected()) {
            timer90Radio.setChecked(true);
        } else {
            timerCloseRadio.setChecked(true);
            TimerManager.getInstance().reset();
        }

        findViewById(R.id.now_chapter_layout).setOnClickListener(this);
        findViewById(R.id.min_20_layout).setOnClickListener(this);
        findViewById(R.id.min_40_layout).setOnClickListener(this);
        findViewById(R.id.min_80_layout).setOnClickListener(this);
        findViewById(R.id.min_close_layout).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        registerTimeReceiver();
    }

    /**
     * 注册计时广播接收
     */
    private void registerTimeReceiver() {
        // Registered on LocalBroadcastManager, so only broadcasts with this action sent inside the
        // app process reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    @Override
    public void dismiss() {
        // The receiver is removed before the dialog closes, so no later broadcast reaches its
        // views; every option click ends here.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.dismiss();
    }

    /**
     * Turns milliseconds into zero-padded mm:ss. Example: 125000 gives minute 2, leaving 5000, so
     * sec 5 and "02:05". Minutes are not capped, so 100 minutes prints "100:00". Zero or a
     * negative value gives "00:00", and any remainder under a second is dropped.
     */
    public static String formatTime(int time) {
        if (time <= 0) {
            return "00:00";
        } else {
            String dateStr = "00:00";
            try {
                int minute = time / (60 * 1000);
                time -= minute * 60 * 1000;
                int sec = time / 1000;
                String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
                String secStr = sec < 10 ? ("0" + sec) : sec + "";
                dateStr = minuteStr + ":" + secStr;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return dateStr;
        }

    }


    @Override
    public void onClick(View v) {
        // Clicking an already checked option unchecks it and resets the timer, so each row
        // toggles; clicking an unchecked one starts its mode. Either way the other boxes are
        // cleared and the dialog closes.
        switch (v.getId()) {
            case R.id.now_chapter_layout: // 定时播完本章
                if (nowChapterRadio.isChecked()) { // 取消本章播完的定时
                    nowChapterRadio.setChecked(false);
                    TimerManager.getInstance().reset();
                } else {
                    nowChapterRadio.setChecked(true);
                    // cancel is the call that selects this-chapter mode; the constructor and the
                    // receiver detect it through isCancelled.
                    TimerManager.getInstance().cancel();
                }
                uncheckOthers(1);
                dismiss();
                break;

            case R.id.min_20_layout: // 定时20分钟
                if (timer20Radio.isChecked()) {
                    timer20Radio.setChecked(false);
                    TimerManager.getInstance().reset();
                } else {
                    timer20Radio.setChecked(true);
                    TimerManager.getInstance().startShortDuration();
                }
                uncheckOthers(2);
                dismiss();
                break;

            case R.id.min_40_layout: // 定时40分钟
                if (timer40Radio.isChecked()) {
                    timer40Radio.setChecked(false);
                    TimerManager.getInstance().reset();
                } else {
                    timer40Radio.setChecked(true);
                    TimerManager.getInstance().startMediumDuration();
                }
                uncheckOthers(3);
                dismiss();
                break;

            case R.id.min_80_layout: // 最长时长定时
                if (timer90Radio.isChecked()) {
                    timer90Radio.setChecked(false);
                    TimerManager.getInstance().reset();
                } else {
                    timer90Radio.setChecked(true);
                    TimerManager.getInstance().startLongDuration();
                }
                uncheckOthers(4);
                dismiss();
                break;

            case R.id.min_close_layout: // 关闭定时
                if (timerCloseRadio.isChecked()) {
                    timerCloseRadio.setChecked(false);
                } else {
                    timerCloseRadio.setChecked(true);
                }
                // The off option resets the timer whether its box ends up checked or not.
                TimerManager.getInstance().reset();
                uncheckOthers(5);
                dismiss();
                break;
            case R.id.btn_close: // 关闭dialog
                // Closes without changing the selection or the timer.
                dismiss();
                break;
        }
    }

    // 清除不是选中项的剩余时间
    public void clearOtherTexts(int index) {
        // Index 5, used when no timer runs, blanks all four texts; the off row has no time text.
        if (index != 1) {
            nowChapterText.setText("");
        }

        if (index != 2) {
            min20Text.setText("");
        }

        if (index != 3) {
            min40Text.setText("");
        }

        if (index != 4) {
            min90Text.setText("");
        }
    }

    // 取消不是选中项的勾选
    public void uncheckOthers(int index) {
        // Only boxes other than the given index are touched; index 5 keeps just the off box.
        if (index != 1 && nowChapterRadio.isChecked()) {
            nowChapterRadio.setChecked(false);
        }
        if (index != 2 && timer20Radio.isChecked()) {
            timer20Radio.setChecked(false);
        }
        if (index != 3 && timer40Radio.isChecked()) {
            timer40Radio.setChecked(false);
        }
        if (index != 4 && timer90Radio.isChecked()) {
            timer90Radio.setChecked(false);
        }
        if (index != 5 && timerCloseRadio.isChecked()) {
            timerCloseRadio.setChecked(false);
        }
    }
}
