/*
 * Pauses or resumes one download when its progress bar is tapped, by writing the control column of
 * the task's provider row. A bar showing status 3 leads to a resume: with no network it stops with
 * a message, on a non-Wi-Fi network it asks first through a dialog whose confirm button does the
 * resume, and on Wi-Fi it sets control to 0 at once. Any other status sets control to 1, the value
 * the adapter draws as status 3.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.widget.CustomToast;

class DownloadingItemClickListener implements View.OnClickListener {

    final DownloadingAdapter adapter;
    final DownloadingAdapter.DownloadingViewHolder holder;
    final Context context;

    DownloadingItemClickListener(DownloadingAdapter adapter, DownloadingAdapter.DownloadingViewHolder holder, Context context) {
        this.adapter = adapter;
        this.holder=holder;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        if (holder.progressBar.getStatus() == 3) {
//            断网后，继续下载前需要先判断网络状况
            if(!IflyHelper.isConnectNetwork(context)){
                CustomToast.showMessage(context,context.getString(R.string.network_not_available));
                return;
            }
            if(!IflyHelper.isWifiConnect(context)){
                AlertDialog alertDialog=new AlertDialog(context);
                alertDialog.setTitle(R.string.internet_warring);
                alertDialog.setMessage(R.string.download_tip_message);
                alertDialog.setLeftButton(R.string.cancel);
                alertDialog.setRightButton(R.string.still_download,new DownloadResumeDialogListener(this));
                alertDialog.show();
                return;
            }
            // The URI is built from the id text bound into rowIdView, so the update hits the task
            // this holder shows at click time.
            Uri uri=Uri.parse(ArticleDownloadProvider.contentUri + "/" +holder.rowIdView.getText().toString());
            ContentValues values=new ContentValues();
            values.put("control",0);
            adapter.context.getContentResolver().update(uri,values,null,null);
        } else {
            Uri uri=Uri.parse(ArticleDownloadProvider.contentUri + "/" +holder.rowIdView.getText().toString());
            ContentValues values=new ContentValues();
            values.put("control",1);
            adapter.context.getContentResolver().update(uri,values,null,null);
        }
    }
}
