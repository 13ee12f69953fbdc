/*
 * Profile editing screen for avatar, nickname, gender, birthday, area and personality text, all
 * read from and written to the shared User held by the app.user UserManager singleton. Picker
 * dialogs and the presenters call back through the view interfaces this class implements (showUrl,
 * showDate, showMessage, showProvince, showFile, showUploadResult, showNickname), and each changed
 * field is written into the User, then reported with userInfoPresenter.queryAccount and a field
 * code: '1' personality, '2' nickname, '3' gender, '4' birthday, '5' area, '6' avatar. The avatar
 * goes from camera or gallery through the system crop intent into a local JPEG and is then
 * uploaded. initView must run before any callback, because it creates the presenters through
 * refreshUserInfo, and onDestroy pushes remaining text edits and persists the User.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.ProvinceInfo;
import com.alnedex.hmreader.app.bean.ThirdPartyInfo;
import com.alnedex.hmreader.app.bean.UploadAvatar;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.view.AvatarView;
import com.alnedex.hmreader.app.mine.view.EmptyCallback;
import com.alnedex.hmreader.app.mine.view.FileUploadView;
import com.alnedex.hmreader.app.mine.view.NicknameView;
import com.alnedex.hmreader.app.mine.view.ProvinceView;
import com.alnedex.hmreader.app.mine.presenter.AvatarUploader;
import com.alnedex.hmreader.app.mine.presenter.LocationPresenter;
import com.alnedex.hmreader.app.mine.presenter.ProvinceListPresenter;
import com.alnedex.hmreader.app.mine.presenter.UserIdPresenter;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.timer.AvatarPickerDialog;
import com.alnedex.hmreader.common.timer.SexSelectDialog;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.CustomToast;
import com.alnedex.hmreader.common.widget.wheel.AreaWheelDialog;
import com.alnedex.hmreader.common.widget.wheel.BirthdayWheelDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class MineInfoEditActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnTouchListener, ProvinceView, AvatarView, EmptyCallback, FileUploadView, NicknameView {

    SimpleDraweeView avatarView;
    EditText nicknameEdit;
    RelativeLayout genderLayout;
    TextView genderText;
    RelativeLayout birthdayLayout;
    TextView birthdayText;
    RelativeLayout areaLayout;
    TextView areaText;
    EditText personalityEdit;

    UserIdPresenter userInfoPresenter;
    AvatarUploader avatarUploadPresenter;
    ProvinceListPresenter areaPresenter;
    /**
     * Data-layer UserManager, separate from the app.user singleton; it is created in initView and
     * used only in onDestroy to persist the User.
     */
    com.alnedex.hmreader.app.mine.data.UserManager userInfoSaver;
    /**
     * Optional third-party profile, passed by start under the 'thirdPartyInfo' extra; when
     * non-null, refreshUserInfo copies its non-blank fields over the stored ones.
     */
    ThirdPartyInfo thirdPartyInfo;
    AvatarPickerDialog avatarDialog;
    SexSelectDialog genderDialog;
    BirthdayWheelDialog birthdayWheel;
    AreaWheelDialog areaWheel;
    /**
     * Camera target handed in through showFile; onCameraResult crops from it, so it must be set
     * before a camera result arrives.
     */
    private File tempAvatarFile;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineInformationActivity_.class));
    }

    /**
     * Same launch as above, but also carries the third-party profile under the 'thirdPartyInfo'
     * extra key.
     */
    public static void start(Context context, ThirdPartyInfo thirdPartyInfo) {
        Intent i = new Intent(context, MineInformationActivity_.class);
        i.putExtra("thirdPartyInfo", thirdPartyInfo);
        context.startActivity(i);
    }

    /**
     * Registering both text fields for focus changes is what makes leaving a field save it;
     * refreshUserInfo also creates the presenters that every later callback uses.
     */
    public void initView() {
        userInfoSaver = new com.alnedex.hmreader.app.mine.data.UserManager();
        personalityEdit.setOnFocusChangeListener(this);
        nicknameEdit.setOnFocusChangeListener(this);
        refreshUserInfo();
    }

    /**
     * Joins the operations activity for the login trigger at this page's position, then shows the
     * login success toast.
     */
    public void onLoginSuccess() {
        OppContent.participateOpPosActivity(this, OppAct.TRIGGER_TYPE_LOGIN, getOppPosition());
        showToast(getString(R.string.login_success));
    }

    /**
     * Recreates both presenters on every call, then fills the form. Third-party values take
     * priority over stored ones: each non-blank value is copied into the User and reported with
     * its field code. When there is no address but both an access token and an openid are present,
     * a location lookup runs instead.
     */
    public void refreshUserInfo() {
        userInfoPresenter = new UserIdPresenter(this);
        avatarUploadPresenter = new AvatarUploader(this);
        User user = UserManager.getInstance().getUser();
        if (thirdPartyInfo != null) {
            if (!StringUtils.isBlank(thirdPartyInfo.getThirdPartyUserName())) {
                user.setUserNickName(thirdPartyInfo.getThirdPartyUserName());
                userInfoPresenter.queryAccount(this, "2");
            }
            if (!StringUtils.isBlank(thirdPartyInfo.getThirdPartyUserSex())) {
                user.setUserSex(thirdPartyInfo.getThirdPartyUserSex());
                userInfoPresenter.queryAccount(this, "3");
            }
            if (!StringUtils.isBlank(thirdPartyInfo.getThirdPartyUserBirthday())) {
                user.setUserBirthDay(thirdPartyInfo.getThirdPartyUserBirthday());
                userInfoPresenter.queryAccount(this, "4");
            }
            if (!StringUtils.isBlank(thirdPartyInfo.getThirdPartyUserAddress())) {
                user.setUserArea(thirdPartyInfo.getThirdPartyUserAddress());
                userInfoPresenter.queryAccount(this, "5");
            } else if (!StringUtils.isBlank(thirdPartyInfo.getAccess_token()) && !StringUtils
                    .isBlank(thirdPartyInfo.getOpenid())) {
                LocationPresenter locationPresenter = new LocationPresenter(this);
                locationPresenter.updateLocation(thirdPartyInfo.getAccess_token(), thirdPartyInfo.getOpenid() + "");
            }
            if (!StringUtils.isBlank(thirdPartyInfo.getThirdPartyUserIcon())) {
                user.setUserAvatar(thirdPartyInfo.getThirdPartyUserIcon());
                userInfoPresenter.queryAccount(this, "6");
            }
        }
        // With no User, a throwaway one gets the fixed package resource URI as its avatar. It is
        // not stored, and the text fields keep whatever they already held.
        if (user == null) {
            user = new User();
            Uri uri = Uri.parse("res://" + getPackageName() + "/2130837606");
            user.setUserAvatar(uri.toString());
            avatarView.setImageURI(uri);
        } else {
            if (StringUtils.isBlank(user.absoluteAvatarUrl())) {
                user.setUserAvatar(Uri.parse("res://" + getPackageName() + "/2130837606").toString());
                avatarView.setImageURI(user.absoluteAvatarUrl());
            } else if (!user.getUserAvatar().startsWith("http")) {
                avatarView.setImageURI(user.absoluteAvatarUrl());
            } else {
                avatarView.setImageURI(user.getUserAvatar());
            }

            // The literal text 'null' is treated like an empty nickname, so it never fills the
            // field. The cursor is moved to the end of the text.
            if (!TextUtils.isEmpty(user.getUserNickName()) && !"null".equals(user.getUserNickName())) {
                nicknameEdit.setText(user.getUserNickName());
                nicknameEdit.setSelection(user.getUserNickName().length());
            }
            // When the User is neither male nor female, the gender label keeps its layout text.
            if (user.isMale()) {
                genderText.setText(R.string.gender_male);
            } else if (user.isFemale()) {
                genderText.setText(R.string.female);
            }
            if (!StringUtils.isEmpty(user.getUserBirthDay())) {
                birthdayText.setText(user.getUserBirthDay());
            }
            if (!StringUtils.isEmpty(user.getUserArea())) {
                areaText.setText(user.getUserArea());
            }
            if (!StringUtils.isEmpty(user.getUserPersonality())) {
                personalityEdit.setText(user.getUserPersonality());
                personalityEdit.setSelection(user.getUserPersonality().length());
            }
            // Whenever a User exists and the third-party token and openid are both present, a
            // location update is requested, whatever happened in the address branch above.
            if (thirdPartyInfo != null && !StringUtils.isBlank(thirdPartyInfo.getAccess_token()) && !StringUtils
                    .isBlank(thirdPartyInfo.getOpenid())) {
                LocationPresenter locationPresenter = new LocationPresenter(this);
                locationPresenter.updateLocation(thirdPartyInfo.getAccess_token(), thirdPartyInfo.getOpenid() + "");
            }
        }
    }

    @Override
    protected String getPageName() {
        return "PAGE_PERSONAL";
    }

    /**
     * Each picker first clears focus from both text fields. That fires onFocusChange, which saves
     * any pending nickname or personality edit before the dialog opens.
     */
    public void showAvatarDialog() {
        clearFocus();
        avatarDialog = new AvatarPickerDialog(this, this);
        avatarDialog.show();
    }

    public void showGenderDialog() {
        clearFocus();
        genderDialog = new SexSelectDialog(this, this);
        genderDialog.show();
    }

    /**
     * The wheel starts at the stored birthday, parsed by DateTimeUtil.formatDate, when one exists;
     * otherwise it starts at the current date.
     */
    public void showBirthdayPicker() {
        clearFocus();
        birthdayWheel = new BirthdayWheelDialog(this, BirthdayWheelDialog.DatePickerType.YEAR_MONTH_DAY,
                this);
        String time = UserManager.getInstance().getUser().getUserBirthDay();
        if (time != null) {
            Date date = DateTimeUtil.formatDate(time);
            birthdayWheel.setDate(date);
        } else {
            Date date = new Date();
            birthdayWheel.setDate(date);
        }
        birthdayWheel.show();
    }

    /**
     * No dialog opens here. The province list is requested, and showProvince builds and shows the
     * area wheel when the list is delivered.
     */
    public void showAreaPicker() {
        clearFocus();
        areaPresenter = new ProvinceListPresenter(this);
        areaPresenter.loadProvinces(this);
    }

    public void clearFocus() {
        nicknameEdit.clearFocus();
        personalityEdit.clearFocus();
    }

    /**
     * Field 1 focuses the nickname; any other value focuses the personality field.
     */
    public void focusField(int field) {
        if (field == 1) {
            nicknameEdit.requestFocus();
        } else {
            personalityEdit.requestFocus();
        }
    }

    /**
     * Only a RESULT_OK camera result is cropped, read from tempAvatarFile, at 240 pixels square.
     */
    public void onCameraResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            cropImage(Uri.fromFile(tempAvatarFile), 240);
        }
    }

    /**
     * Unlike the camera path, resultCode is not checked: any non-null data has its URI sent to the
     * crop step.
     */
    public void onGalleryResult(int resultCode, Intent data) {
        if (data != null) {
            cropImage(data.getData(), 240);
        }
    }

    /**
     * The avatar picker is closed whether or not the crop returned data.
     */
    public void onAvatarCropResult(int resultCode, Intent data) {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
        if (data != null) {
            saveCroppedAvatar(data);
        }
    }

    private void saveCroppedAvatar(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            File filePath = new File(getExternalFilesDir(""), "avatar");
            File file = new File(getExternalFilesDir("avatar"), System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                boolean suc = photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (suc) {
                    String path = "file://" + filePath.getAbsolutePath() + "/" + file.getName();
                    UserManager userManager = UserManager.getInstance();
                    userManager.getUser().setUserAvatar(path);
                    Logging.d("TAG", "------------path---------" + path);
                    avatarView.setImageURI(path);
                    // 上传头像
                    if (IflyHelper.isConnectNetwork(this)) {
                        avatarUploadPresenter.uploadAvatar(new File(filePath.getAbsolutePath() + "/" + file.getName()));
                    } else {
                        // When offline, the new avatar stays set locally and only a failure toast
                        // is shown.
                        showToast(getString(R.string.uploadFailure));
                    }
                }
            } catch (Exception e) {
                // Any failure in writing, including a missing bitmap, is reported together with
                // the user id and is not shown on screen.
                String errorMsg = getString(R.string.mineinfo_save_avatar) + "userId:" + UserManager.getInstance()
                        .getUser().getUserId();
                ExceptionHandler.reportError("error.mine.information", new Exception(errorMsg, e));
            } finally {
                // The stream is closed on every path, and an error while closing is ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to outputX by outputX (240 here) and
     * returned inline as a bitmap through 'return-data'. The request code is 12.
     */
    private void cropImage(Uri uri, int outputX) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputX);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 12);
    }

    @Override
    public void showFile(File file) {
        // 设置临时文件
        tempAvatarFile = file;
    }

    /**
     * The gender dialog returns its display text: '男' maps to code '1' and anything else to '2'.
     * The code is always written to the User, but update code '3' is sent only when it differs
     * from the stored sex. The label shows the text that was received.
     */
    @Override
    public void showUrl(String gender) {
        boolean updateSex = false;
        User user = UserManager.getInstance().getUser();
        if ("男".equals(gender)) {
            if (user == null || "1".equals(user.getUserSex())) {
                updateSex = false;
            } else {
                updateSex = true;
            }
            user.setUserSex("1");
        } else {
            if (user == null || "2".equals(user.getUserSex())) {
                updateSex = false;
            } else {
                updateSex = true;
            }
            user.setUserSex("2");
        }
        if (updateSex) {
            userInfoPresenter.queryAccount(this, "3");
        }
        genderText.setText(gender);
    }

    /**
     * Both dates are formatted with the same formatDate so that isDateNotAfter can compare them. A
     * future choice shows a toast and resets the label to the stored birthday, or to today if
     * there is none. Only a changed date is stored and sent with code '4'.
     */
    @Override
    public void showDate(Date date) {
        String selectTime = formatDate(date);
        String localTime = formatDate(new Date());
        User user = UserManager.getInstance().getUser();
        String originTime = user.getUserBirthDay();
        if (isDateNotAfter(selectTime, localTime)) {
            birthdayText.setText(selectTime);
            if (!TextUtils.equals(user.getUserBirthDay(), selectTime)) {
                user.setUserBirthDay(formatDate(date));
                userInfoPresenter.queryAccount(this, "4");
            }
        } else {
            showToast(getString(R.string.pickerview_false));
            if (originTime == null) {
                birthdayText.setText(localTime);
            } else {
                birthdayText.setText(originTime);
            }
        }

    }

    /**
     * 判断选择时间是否早于等于当前时间
     */
    public boolean isDateNotAfter(String selectTime, String localTime) {
        // Removes dashes, whitespace and colons, then compares the remaining digits as numbers;
        // for example '9:05' becomes 905 and '12:30' becomes 1230, so the result is true, and
        // equal values also give true. Both strings must share one layout, and any other character
        // left over makes Long.valueOf throw NumberFormatException.
        selectTime = selectTime.replaceAll("[-\\s:]", "");
        localTime = localTime.replaceAll("[-\\s:]", "");
        return Long.valueOf(selectTime) <= Long.valueOf(localTime);
    }

    /**
     * The label is always updated, but the User is changed and code '5' sent only when the area
     * differs. The empty-string prefix turns a null selection into the text 'null' when a
     * different area was stored.
     */
    @Override
    public void showMessage(String selectedArea) {
        areaText.setText(selectedArea);
        User user = UserManager.getInstance().getUser();
        if (!TextUtils.equals(user.getUserArea(), selectedArea)) {
            user.setUserArea("" + selectedArea);
            userInfoPresenter.queryAccount(this, "5");
        }
    }

    /**
     * A non-blank returned icon URL is kept in preferences under 'temp_user_avatar'. The success
     * toast appears even when avatar is null, and the main-thread check only adds a log line.
     */
    @Override
    public void showUploadResult(UploadAvatar avatar) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logging.i("MineInformationActivity", "LogUtils message :");
        }
        if (avatar != null && StringUtils.isNotBlank(avatar.iconUrl)) {
            PreferenceUtils.getInstance().putString("temp_user_avatar", avatar.iconUrl);
        }
        showToast(getString(R.string.uploadSuccess));
    }

    @Override
    public void onUploadStart() {
        showToast(getString(R.string.uploadFailure));
    }

    /**
     * Back first closes an open birthday wheel, then an open area wheel, dropping the reference
     * each time. The screen is left only when neither wheel is showing.
     */
    @Override
    public void onBackPressed() {
        if (birthdayWheel != null && birthdayWheel.isShowing()) {
            birthdayWheel.dismiss();
            birthdayWheel = null;
        } else if (areaWheel != null && areaWheel.isShowing()) {
            areaWheel.dismiss();
            areaWheel = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Text still in the fields is pushed before saving: the nickname is compared and stored
     * trimmed (code '2') and the personality untrimmed (code '1'). Unlike onFocusChange, an empty
     * nickname is stored here as well.
     */
    @Override
    protected void onDestroy() {
        // 界面销毁时，更新数据
        User user = UserManager.getInstance().getUser();
        if (!nicknameEdit.getText().toString().trim().equals(user.getUserNickName())) {
            user.setUserNickName(nicknameEdit.getText().toString().trim());
            userInfoPresenter.queryAccount(this, "2");
        }
        if (!personalityEdit.getText().toString().equals(user.getUserPersonality())) {
            user.setUserPersonality(personalityEdit.getText().toString());
            userInfoPresenter.queryAccount(this, "1");
        }
        // The User is persisted after both possible updates so that the saved copy includes them.
        // Dialogs are dismissed before super.onDestroy runs.
        userInfoSaver.saveUser(user);
        releaseResources();
        super.onDestroy();
    }

    /**
     * 关闭仍在显示的对话框，避免界面销毁后窗口泄漏
     */
    private void releaseResources() {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
        if (birthdayWheel != null && birthdayWheel.isShowing()) {
            birthdayWheel.dismiss();
        }
        if (areaWheel != null && areaWheel.isShowing()) {
            areaWheel.dismiss();
        }
    }

    @Override
    public void onTaskStart() {

    }


    /**
     * Presenter errors are not shown on this screen.
     */
    @Override
    public void onError(IflyException exception) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * A new area wheel is built for each delivered province list; a null result shows nothing.
     */
    @Override
    public void showProvince(ProvinceInfo provinceInfo) {
        if (provinceInfo != null) {
            Logging.d("TAG", "" + provinceInfo.getProvinceList().size());
            areaWheel = new AreaWheelDialog(this, this);
            areaWheel.setProvinces(provinceInfo.getProvinceList());
            areaWheel.show();
        }
    }

    /**
     * Losing focus saves the field. Personality is compared and stored untrimmed with code '1'.
     * The nickname is trimmed first; an all-blank one is never stored and only produces a warning
     * when a nickname is already stored. Otherwise a changed nickname is sent with code '2'.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        User user = UserManager.getInstance().getUser();
        switch (v.getId()) {
            case R.id.personality_edit:
                if (!hasFocus) {
                    if (!personalityEdit.getText().toString().equals(user.getUserPersonality())) {
                        user.setUserPersonality(personalityEdit.getText().toString());
                        userInfoPresenter.queryAccount(this, "1");
                    }
                }
                break;
            case R.id.nickname:
                if (!hasFocus) {
                    if (nicknameEdit.getText().toString().trim().equals("")) {
                        if (!TextUtils.isEmpty(user.getUserNickName())) { //若本地的也为空，就不弹出提示
                            CustomToast.showMessage(MineInfoEditActivity.this, getString(R.string.nickname_cannot_empty));
                        }
                        return;
                    }
                    if (!nicknameEdit.getText().toString().trim().equals(user.getUserNickName())) {
                        user.setUserNickName(nicknameEdit.getText().toString().trim());
                        userInfoPresenter.queryAccount(this, "2");
                    }
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Touching a text field requests focus for it; returning false still lets the field handle the
     * touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.personality_edit:
                focusField(2);
                break;
            case R.id.nickname:
                focusField(1);
                break;
        }
        return false;
    }

    /**
     * Clears focus first, which saves pending text edits. A blank value is ignored; any other
     * value becomes the User's area, updates the area label and sends code '5', and any failure is
     * reported with the user id.
     */
    @Override
    public void showNickname(String nickname) {
        clearFocus();
        if (!StringUtils.isBlank(nickname)) {
            User user = UserManager.getInstance().getUser();
            try {
                // 设置地区
                user.setUserArea(nickname);
                // 更新界面
                areaText.setText(user.getUserArea());
                userInfoPresenter.queryAccount(this, "5");
            } catch (Exception e) {
                String errorMsg = getString(R.string.mineinfo_update_wechat_area) + "userId:" + user.getUserId();
                ExceptionHandler.reportError("error.mine.information", new Exception(errorMsg, e));
            }
        }
    }
}
