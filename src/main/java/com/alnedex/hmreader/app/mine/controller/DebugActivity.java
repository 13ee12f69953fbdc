/*
 * Provides a debug screen. It submits a province and city after resolving the user id, toggles
 * static debug flags and shows screen and external-storage details. It also offers actions to
 * clear config, dump memory, log out and clear data. The static flags live for the whole process,
 * so other screens can read them without a reference to this activity.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.common.base.BaseActivity;

import java.io.File;

public class DebugActivity extends BaseActivity implements View.OnClickListener {

    private EditText provinceInput;
    private EditText cityInput;
    private Button submitButton;
    private CheckBox newReadActivityCheck;
    private CheckBox constraintLayoutCheck;
    private TextView deviceInfoView;
    /**
     * Static, so the value survives this activity closing but resets to false when the process
     * restarts; the checkbox shows its current value on open.
     */
    public static boolean useNewReadActivity = false;
    
    public static boolean showDebugInfo = false;

    /**
     * Starts this screen from any context; a non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DebugActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        provinceInput = (EditText) findViewById(R.id.province);
        cityInput = (EditText) findViewById(R.id.city);
        submitButton = (Button)findViewById(R.id.btn_submit);
        // Some views are null-checked before use while others, such as clear_anchor_config, are
        // called directly and assume the layout has them.
        if(submitButton != null) {
            submitButton.setOnClickListener(this);
        }
        newReadActivityCheck = (CheckBox) findViewById(R.id.use_new_read_activity);
        if (newReadActivityCheck != null) {
            // setChecked runs before the listener is attached, so showing the stored value does
            // not fire the change handler.
            newReadActivityCheck.setChecked(useNewReadActivity);
            newReadActivityCheck.setOnCheckedChangeListener(new DebugCheckedChangeListener2(this));
        }
        findViewById(R.id.clear_anchor_config).setOnClickListener(new ClearCacheClickListener(this));
        constraintLayoutCheck = (CheckBox) findViewById(R.id.constraint_layout_on_listen_fragment);
        if (constraintLayoutCheck != null) {
            constraintLayoutCheck.setOnCheckedChangeListener(new DebugCheckedChangeListener(this));
        }
        deviceInfoView = (TextView) findViewById(R.id.device_info);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float densityDpi = displayMetrics.densityDpi;
        float density = displayMetrics.density;
        // Height comes first, so a 1080 by 1920 portrait screen shows as "1920*1080".
        String pixelsStr = height+"*"+width;
        // Both figures are taken for the external storage root path.
        String deviceSize = FileUtils.getVolumeTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());
        String availableSize = FileUtils.getVolumeAvailableSizeStr(Environment.getExternalStorageDirectory().getAbsolutePath());
        if(deviceInfoView != null){
            // The argument order of pixels, density, densityDpi, total and available must match
            // the placeholders in the device_info string resource.
            deviceInfoView.setText(getString(R.string.device_info, pixelsStr, density, densityDpi, deviceSize, availableSize));
        }
        findViewById(R.id.dump_memory).setOnClickListener(new DebugActivityClickListener(this));
        Button logout = (Button) findViewById(R.id.btn_logout);
        if (logout != null) {
            logout.setOnClickListener(new DebugCacheClickListener(this));
        }
        findViewById(R.id.btn_clear).setOnClickListener(new DebugParticipateClickListener(this));
        
    }

    @Override
    public void onClick(View view) {
        // Only the submit button uses this activity as its click listener, so any click here is a
        // submit.
        String province = provinceInput.getText().toString();
        String city = cityInput.getText().toString();
        // StringUtils.isBlank rejects empty or whitespace-only input; the first blank field shows
        // a toast asking for it and stops, so the city is checked only after the province passes.
        if(StringUtils.isBlank(province)) {
            Toast.makeText(this, "请填写省份信息", Toast.LENGTH_LONG).show();
            return;
        }
        if(StringUtils.isBlank(city)) {
            Toast.makeText(this, "请填写城市信息", Toast.LENGTH_LONG).show();
            return;
        }
        // The task gets the trimmed-free raw input and runs once the user id is resolved by
        // UserIdResolver.
        LocationSubmitTask task = new LocationSubmitTask(this, province, city);
        new UserIdResolver(task).resolveUserId();
    }

    /**
     * The directory under /sdcard named after the package is created if absent. An old
     * memory.hprof is deleted so the new dump starts fresh. The heap dump itself then runs on
     * CommonExecutor rather than the calling thread.
     */
    final void dumpMemory(){
        String fileDirPath = "/sdcard/"+getPackageName();
        File fileDir = new File(fileDirPath);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }
        File hprofFile = new File(fileDirPath,"memory.hprof");
        if(hprofFile.exists()){
            hprofFile.delete();
        }

        CommonExecutor.execute(new HeapDumpRunnable(this, hprofFile));
    }
}
