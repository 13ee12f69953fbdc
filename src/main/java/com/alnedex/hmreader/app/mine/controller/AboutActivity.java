/*
 * Drives the about screen. It shows the version and channel line and the update status, and
 * handles dialing, copying or joining a contact group, and opening the rights declaration. Update
 * info comes from the shared AppConfigHelper.updateMsg when present; otherwise checkUpdate asks
 * UpdateCheckPresenter, passing this screen as its UpdateView. Both the status row and the click
 * path use the same rule: update type 1, or a version code not above the installed one, means no
 * new version. The view fields must be bound before trackPayment or any click handler runs.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.book.controller.RightDeclareActivity;
import com.alnedex.hmreader.app.mine.presenter.UpdateCheckPresenter;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.ExceptionHandler;

public class AboutActivity extends BaseActivity implements UpdateView {

    private static final String TAG = AboutActivity.class.getSimpleName();

    TextView versionText, updateText, updateArrow, qqText, phoneText;
    LinearLayout updateLayout;
    RelativeLayout qqLayout, phoneLayout;
    View qqDivider, phoneDivider;

    /**
     * Starts AboutActivity_, not this class.
     */
    public static void start8(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity_.class));
    }

    /**
     * This uses versionText, qqText, phoneText and the layouts without null checks, so it must run
     * only after those views are bound. Example: if changeChanel returns 12, the version line ends
     * in "( 12 )".
     */
    public void trackPayment() {
        int channel = IflyHelper.changeChanel(IflyHelper.getChannel(HMApp.getInstance()));
        versionText.setText(getString(R.string.about_version_code) +
                IflyHelper.getVersionName() + " ( " + channel + " )");

        if (AppConfigHelper.updateMsg != null) {
            showUpdateStatus();
        }

        // A contact row whose text is empty is hidden together with its divider. The phone row
        // below follows the same rule.
        if (qqText.getText().toString().equals("")) {
            qqLayout.setVisibility(View.GONE);
            qqDivider.setVisibility(View.GONE);
        }

        if (phoneText.getText().toString().equals("")) {
            phoneLayout.setVisibility(View.GONE);
            phoneDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing in release builds. In debug builds it shows the raw channel next to its
     * converted value.
     */
    public void showDebugInfo() {
        if (IflyHelper.isDebug()) {
            IflyHelper.getDeviceInfo(this);
            String orignalChannel = IflyHelper.getChannel(HMApp.getInstance());
            showToast(orignalChannel + " + " + IflyHelper.changeChanel(orignalChannel));
        }
    }

    /**
     * A cached message is acted on at once without a new request. Otherwise a presenter is created
     * with this screen as its view and asked to check.
     */
    public void checkUpdate() {
        if (AppConfigHelper.updateMsg != null) {
            downloadUpdate(AppConfigHelper.updateMsg);
        } else if (AppConfigHelper.updateMsg == null) {
            UpdateCheckPresenter presenter = new UpdateCheckPresenter(this);
            presenter.checkUpdate();
        }
    }

    @Override
    public void onStart4() {
    }

    @Override
    public void showUpdate(UpdateMsg result) {
        showUpdateStatus();
        downloadUpdate(result);
    }

    public void showUpdateStatus() {
        // 设置状态
        if (AppConfigHelper.updateMsg == null || 1 == AppConfigHelper.updateMsg.getUpdateType()) {
            updateText.setText(getString(R.string.update_no_new_version));
            updateArrow.setVisibility(View.GONE);
        } else if (AppConfigHelper.updateMsg.getUpdateVersionCode() <= IflyHelper.getVersionCode()) {
            updateText.setText(getString(R.string.update_no_new_version));
            updateArrow.setVisibility(View.GONE);
        } else {
            updateText.setText(AppConfigHelper.updateMsg.getUpdateVersion());
            updateArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null message does nothing. The order of checks matters: type 1 and the version test come
     * before type 4, so a forced update that is not newer than the installed version only produces
     * the toast.
     */
    public void downloadUpdate(UpdateMsg updateResultData) {
        if (updateResultData != null) {
            if (1 == updateResultData.getUpdateType()) {
                showToast(getString(R.string.update_no_new_version) + "");
            } else if (updateResultData.getUpdateVersionCode() <= IflyHelper.getVersionCode()) {
                showToast(getString(R.string.update_no_new_version) + "");
            } else if (4 == updateResultData.getUpdateType()) {
                showForceUpdateDialog(updateResultData);
            } else {
                showUpdateDialog(updateResultData, null);
            }
        }
    }

    @Override
    public void onError(IflyException e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getPageName() {
        return "PAGE_ABOUT";
    }


    /**
     * Nothing happens when the contact_qq string is empty. When ispersonqq equals "true", ignoring
     * case, the number is copied; otherwise the app tries to open a group join using
     * join_qq_group_key.
     */
    public void onContactQqClick() {
        String qq = getString(R.string.contact_qq);
        if (!"".equals(qq)) {
            String isPersonQq = getString(R.string.ispersonqq);
            if ("true".equalsIgnoreCase(isPersonQq)) {
                copyQq();
            } else {
                String joinQQGroupKey = getString(R.string.join_qq_group_key);
                joinQqGroup(joinQQGroupKey);
            }
        }
    }

    public void dialPhone() {
        // Any failure to start the dialer, such as no app handling ACTION_DIAL, is caught and
        // handed to ExceptionHandler under the "error.about" key instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number comes from the row's displayed text, so whatever the phone row shows is
            // what gets dialed.
            Uri data = Uri.parse("tel:" + phoneText.getText().toString());
            intent.setData(data);
            startActivity(intent);
        } catch (Throwable t) {
            String error = "关于界面,调起打电话功能异常";
            ExceptionHandler.reportError("error.about", new Exception(error, t));
        }
    }

    public void copyQq() {
        IflyHelper.copyText(this, qqText.getText().toString());
        showToastResource(R.string.copy_contact_qq);
    }

    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of an already percent-encoded URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Throwable e) {
            copyQq();
            return false;
        }
    }

    public void openRightDeclare() {
        RightDeclareActivity.start(this, getLogExtras());
    }
}
