/*
 * Collects feedback text and a contact and submits them through ProfilePresenter, which reads the
 * content, contact, device identifiers and phone model back through the FeedbackCallback methods.
 * initViews wires two text watchers that cap the text at 200 characters, the send button, and the
 * result handler. The submit callbacks post message codes to that handler, which finishes the
 * activity or shows a toast. The views must be assigned before initViews runs.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.SimUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.FeedbackCallback;
import com.alnedex.hmreader.app.mine.presenter.ProfilePresenter;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;

/**
 * Feedback activity
 */
public class FeedbackActivity extends BaseActivity implements FeedbackCallback {

    EditText contentEditText;

    EditText contactEditText;

    TextView counterText;

    String hintText;

    /**
     * Updates the counter label; it is added to the content field in initViews.
     */
    TextWatcher textWatcher = new CounterTextWatcher(this);

    @Override
    protected String getPageName() {
        return "PAGE_HELP";
    }

    ProfilePresenter submitter;

    public static void start(Context context, String content) {
        // The content string travels as the "content" extra.
        Intent intent = new Intent(context, FeedBackActivity_.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    @Override
    public String getFeedbackType() {
        // A fixed feedback type, sent with every submission.
        return "1";
    }

    @Override
    public String getImei() {
        return IflyHelper.getIMEI(HMApp.getInstance());
    }

    @Override
    public String getImsi() {
        return SimUtils.getImsi(this);
    }

    @Override
    public String getContent() {
        String content = contentEditText.getText().toString().trim();
        String deviceId = IflyHelper.getDeviceId(FeedbackActivity.this);
        // Appends the device id when one is available; for example, "slow load" with id abc
        // becomes "slow load [deviceid = abc]".
        if (deviceId != null && deviceId.length() != 0) {
            content = content + " [deviceid = " + deviceId + "]";
        }
        return content;
    }

    @Override
    public String getContact() {
        return contactEditText.getText().toString().trim();
    }

    @Override
    public String getPhoneModel() {
        String phoneModel = "";
        try {
            // Any exception yields an empty model string instead of failing the submission.
            phoneModel = IflyHelper.getOSManufacturer() + " " +
                    IflyHelper.getDeviceModel() + " Android" + IflyHelper.getOSVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneModel;
    }

    @Override
    public void onSubmitStart() {
        showProgress(false);
    }

    @Override
    public void onSubmitSuccess() {
        if (resultHandler != null) {
            // Before initViews the handler is null and results are dropped; code 1 finishes the
            // activity.
            resultHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onSubmitFailed() {
        if (resultHandler != null) {
            // Code 3 shows the failure toast.
            resultHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onSubmitFinish() {
        hideProgress();
    }

    public void initViews() {
        // Created before the send button gets its listener, which calls submitter.loadProfile.
        submitter = new ProfilePresenter(this);
        if (!TextUtils.isEmpty(hintText)) {
            contentEditText.setHint(hintText);
        }
        contentEditText.addTextChangedListener(textWatcher);
        setupListeners();
        findViewById(R.id.btn_send).setOnClickListener(new SendClickListener(this));
    }

    private void setupListeners() {
        contentEditText.addTextChangedListener(new ContentLengthWatcher(this));
        resultHandler = new FeedbackResultHandler(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private Handler resultHandler;

}
