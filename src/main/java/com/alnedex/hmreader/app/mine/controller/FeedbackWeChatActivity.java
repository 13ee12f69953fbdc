/*
 * Feedback screen that offers to continue in the external app com.tencent.mm. showWeChatDialog
 * shows a confirmation whose right button calls this activity's onClick. onClick copies the app
 * name to the clipboard and opens that app's launcher screen. The other_type menu item opens
 * FeedbackActivity instead.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;

public class FeedbackWeChatActivity extends BaseActivity implements AlertDialog.OnClickListener{

    LinearLayout bottomBar;

    /**
     * Empty body; calling it has no effect.
     */
    public void trackPayment() {

    }

    public void showWeChatDialog() {
        new AlertDialog(this)
                .setMessage(R.string.feedback_go_wx_content)
                .setRightButton(R.string.feedback_go_wx, this)
                .setLeftButton(R.string.pickerview_cancle)
                .show();
    }


    @Override
    public void onClick(View view) {
        // When the package is not installed, the click does nothing.
        if (IflyHelper.isInstalled(this, "com.tencent.mm")) {
            IflyHelper.copyText(this, getString(R.string.app_name));
            IflyHelper.openOtherApp(this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.other_type) {
            // The item is consumed here, so the base class never sees it.
            FeedbackActivity.start(this, "我要吐槽");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
