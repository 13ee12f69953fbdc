/*
 * Toggles all downloads between running and paused from the edit button. The button's tag holds
 * the state: "start" means running, so a click pauses. Any other tag, or none, means a click tries
 * to start, after a network check and, on mobile data, a confirmation. Each change updates the
 * text, icon and tag, writes a control value to ArticleDownloadProvider and redraws the adapter.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.ContentValues;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.widget.CustomToast;

class DownloadStartClickListener implements View.OnClickListener {

    final EditableListFragment owner;

    DownloadStartClickListener(EditableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View btn) {
        // A null tag counts as not running, so the first click goes through the start checks.
        if (owner.editButton.getTag() != null
                && owner.editButton.getTag().toString().equals("start")) {
            owner.editButton.setText(owner
                    .getString(R.string.download_all_start));
            owner.setLeftIcon(owner.editButton,R.drawable.btn_download_start);
            // Tag "pause" sends the next click down the start checks.
            owner.editButton.setTag("pause");
            ContentValues cv = new ContentValues();
            cv.put("control", 1);
            // The update uses the provider's content URI with no selection arguments; how the
            // control value is applied is up to the provider.
            owner.getActivity().getContentResolver().update(ArticleDownloadProvider.contentUri, cv, null, null);
            if(owner.adapter!=null)
                owner.adapter.notifyDataSetChanged();
        } else if (!IflyHelper.isConnectNetwork(owner.getActivity())) {
            CustomToast.showMessage(owner.getActivity(), owner.getString(R.string.network_not_available));
        } else if (!IflyHelper.isWifiConnect(owner.getActivity())) {
            AlertDialog dialog = new AlertDialog(owner.getActivity());
            dialog.setMessage(owner.getString(R.string.download_tip_message));
            dialog.setLeftButton(R.string.still_download, new DownloadStillDownloadListener(this));
            dialog.setRightButton(R.string.cancel);
            dialog.show();
        } else {
            // On Wi-Fi, downloads start directly.
            owner.editButton.setText(owner.getString(R.string.download_all_pause));
            owner.editButton.setTag("start");
            owner.setLeftIcon(owner.editButton,R.drawable.btn_download_pause);
            ContentValues cv = new ContentValues();
            cv.put("control", 0);
            owner.getActivity().getContentResolver().update(ArticleDownloadProvider.contentUri, cv, null, null);
            if(owner.adapter!=null)
                owner.adapter.notifyDataSetChanged();
        }
    }
}
