package com.alnedex.hmreader.common.timer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.FileUploadView;

import java.io.File;

/**
 * 头像来源选择: 拍照 (请求码 10) 或从相册选择 (请求码 11), 结果由 activity 的 onActivityResult 处理.
 */
public class AvatarPickerDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    FileUploadView listener;

    public AvatarPickerDialog(Activity activity, FileUploadView fileUploadView) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        this.listener = fileUploadView;
        setContentView(R.layout.dialog_avatar_picker);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(activity);
        window.setAttributes(lp);

        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog(activity).setMessage("拍照需要相机权限, 请在设置中开启")
                            .setLeftButton("取消").setRightButton("去设置", new CallbackClickListener(this)).show();
                } else {
                    takePhoto();
                }
                break;
            case R.id.btn_gallery:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                activity.startActivityForResult(pick, 11);
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    private void takePhoto() {
        File file = new File(activity.getExternalFilesDir("avatar"), "temp_" + System.currentTimeMillis() + ".jpg");
        listener.showFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 10);
    }

    /** 相机权限被拒时, 打开本应用的系统设置页 */
    void onCallback() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
