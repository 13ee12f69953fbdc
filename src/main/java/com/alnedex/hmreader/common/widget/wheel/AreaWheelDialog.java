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
import com.alnedex.hmreader.app.bean.ProvinceInfo;
import com.alnedex.hmreader.app.mine.view.FileUploadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在地区: 省、市两列滚轮, 确定后把 "省 市" 交给 {@link FileUploadView#showMessage(String)}
 */
public class AreaWheelDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private final FileUploadView listener;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private List<ProvinceInfo.Province> provinces = new ArrayList<>();

    public AreaWheelDialog(Context context, FileUploadView listener) {
        super(context, R.style.CommonDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_wheel_area);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        provincePicker = (NumberPicker) findViewById(R.id.wheel_province);
        cityPicker = (NumberPicker) findViewById(R.id.wheel_city);
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        provincePicker.setOnValueChangedListener(this);
        findViewById(R.id.btn_wheel_cancel).setOnClickListener(this);
        findViewById(R.id.btn_wheel_confirm).setOnClickListener(this);
    }

    public void setProvinces(List<ProvinceInfo.Province> provinces) {
        this.provinces = provinces == null ? new ArrayList<ProvinceInfo.Province>() : provinces;
        String[] names = new String[Math.max(1, this.provinces.size())];
        names[0] = "";
        for (int i = 0; i < this.provinces.size(); i++) {
            names[i] = this.provinces.get(i).name;
        }
        setValues(provincePicker, names);
        updateCities(0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateCities(newVal);
    }

    private void updateCities(int provinceIndex) {
        List<String> cities = null;
        if (provinceIndex >= 0 && provinceIndex < provinces.size()) {
            cities = provinces.get(provinceIndex).cityList;
        }
        String[] names;
        if (cities == null || cities.isEmpty()) {
            names = new String[]{""};
        } else {
            names = cities.toArray(new String[cities.size()]);
        }
        setValues(cityPicker, names);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wheel_confirm) {
            int provinceIndex = provincePicker.getValue();
            if (provinceIndex < provinces.size()) {
                ProvinceInfo.Province province = provinces.get(provinceIndex);
                String area = province.name;
                String city = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                if (city != null && city.length() > 0 && !city.equals(province.name)) {
                    area = area + " " + city;
                }
                if (listener != null) {
                    listener.showMessage(area);
                }
            }
            dismiss();
        } else if (id == R.id.btn_wheel_cancel) {
            dismiss();
        }
    }
}
