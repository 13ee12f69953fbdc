package com.alnedex.hmreader.common.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.FileUploadView;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择生日: 年、月、日三列滚轮, 确定后把日期交给 {@link FileUploadView#showDate(Date)}
 */
public class BirthdayWheelDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /** 滚轮显示哪些列 */
    public enum DatePickerType {
        YEAR_MONTH_DAY
    }

    private static final int MIN_YEAR = 1900;

    private final FileUploadView listener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public BirthdayWheelDialog(Context context, DatePickerType type, FileUploadView listener) {
        super(context, R.style.CommonDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_wheel_birthday);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        yearPicker = (NumberPicker) findViewById(R.id.wheel_year);
        monthPicker = (NumberPicker) findViewById(R.id.wheel_month);
        dayPicker = (NumberPicker) findViewById(R.id.wheel_day);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(thisYear);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        setDate(new Date());

        findViewById(R.id.btn_wheel_cancel).setOnClickListener(this);
        findViewById(R.id.btn_wheel_confirm).setOnClickListener(this);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int year = Math.max(MIN_YEAR, Math.min(calendar.get(Calendar.YEAR), yearPicker.getMaxValue()));
        yearPicker.setValue(year);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        dayPicker.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    /** 按所选年月调整当月天数 */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayPicker.getValue();
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(Math.min(Math.max(day, 1), maxDay));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wheel_confirm) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            if (listener != null) {
                listener.showDate(calendar.getTime());
            }
            dismiss();
        } else if (id == R.id.btn_wheel_cancel) {
            dismiss();
        }
    }
}
