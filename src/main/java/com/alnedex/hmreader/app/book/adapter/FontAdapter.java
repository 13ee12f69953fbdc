/*
 * Lists fonts with a check box for choosing one and, for downloadable fonts, a download button and
 * a round progress bar driven by the download task manager. A font with an empty id is the default
 * font and is shown by name with its check box. On each bind the row looks up a task by the font's
 * download URL: a finished task makes the row selectable, and an unfinished one gets a
 * FontDownloadListener that updates its progress. Taps go to FontItemClickListener, which reads
 * and writes selectedPosition and calls downloadFont.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.download2.DownloadState;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.widget.RoundProgressBar;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.app.book.controller.FontDialogFragment;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.util.List;

public class FontAdapter extends BaseListAdapter<Font> {

    /**
     * Package-private so FontItemClickListener can change it; the row at this list position is
     * shown checked.
     */
    int selectedPosition = 0;
    FontDialogFragment.FontSelectListener fontSelectListener;

    public FontAdapter(Context context, List<Font> listData, int layoutId, int selectedPosition, FontDialogFragment.FontSelectListener fontSelectListener) {
        super(context, listData, layoutId);
        this.selectedPosition = selectedPosition;
        this.fontSelectListener = fontSelectListener;
    }

    @Override
    public void bindView(ViewHolder holder, Font item, int position) {
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
        RelativeLayout fontLayout = (RelativeLayout) holder.findView(R.id.font_layout);
        RoundProgressBar progressBar = (RoundProgressBar) holder.findView(R.id.progress_bar);
        SimpleDraweeView iconView = (SimpleDraweeView) holder.findView(R.id.icon);
        ImageView btnDownLoad = (ImageView) holder.findView(R.id.btn_download);


        // Set on every bind so a recycled check box loses its old state.
        if (selectedPosition == position) checkBox.setChecked(true);
        else checkBox.setChecked(false);

        if (TextUtils.isEmpty(item.getId())) {
            //默认字体
            checkBox.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnDownLoad.setVisibility(View.GONE);
            holder.findView(R.id.name).setVisibility(View.VISIBLE);
            holder.setText(R.id.name, item.getName());
        } else {
            checkBox.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            btnDownLoad.setVisibility(View.VISIBLE);
            holder.findView(R.id.name).setVisibility(View.GONE);
            iconView.setImageURI(item.absoluteIconUrl());
            // With no task for this URL the row keeps its download button and hidden check box.
            DownloadTask task = DownloadTaskManager.getInstance(HMApp.getContext()).getDownloadingTask(item.absoluteDownloadUrl());
            if (task != null) {
                // A finished task shows the check box, which FontItemClickListener treats as ready
                // to select.
                if (task.getDownloadState() == DownloadState.FINISHED) {
                    checkBox.setVisibility(View.VISIBLE);
                    btnDownLoad.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    // A new listener is registered on every bind of an unfinished task, each
                    // holding this row's progress bar and check box.
                    DownloadTaskManager.getInstance(HMApp.getContext()).registerListener(task, new FontDownloadListener(this, progressBar, checkBox));
                    // Status 2 is the same value the listener sets on each progress callback.
                    progressBar.setStatus(2);
                    progressBar.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                    btnDownLoad.setVisibility(View.GONE);
                    // The size check guards the division. Example: 3 MB finished of 12 MB total
                    // sets the bar to 25.
                    if (task.getTotalSize() > 0) {
                        progressBar.setProgress((int) (task.getFinishedSize() * 100f / (float) task.getTotalSize()));
                    }
                }
            }
        }

        // Each bind creates a new click listener that captures this row's views, position and
        // font.
        fontLayout.setOnClickListener(new FontItemClickListener(this, checkBox, position, item, btnDownLoad, progressBar));

    }

    /**
     * Starts a new task when the manager has none for the URL, leaves a running download alone,
     * and resumes a task in any other state. Without a network connection only a toast is shown.
     */
    void downloadFont(Font item) {
        if (IflyHelper.isConnectNetwork(HMApp.getContext())) {

            File dir = ContentFileManager.getInstance().getFontDir();
            // The file name comes from the URL, the same way FontItemClickListener builds the path
            // of a selected font.
            String savedName = ContentFileManager.getInstance().getFileNameFromUrl(item.absoluteDownloadUrl());
            DownloadTaskManager taskManager = DownloadTaskManager.getInstance(HMApp.getContext());
            DownloadTask downloadingTask = taskManager.getDownloadingTask(item.absoluteDownloadUrl());
            if (downloadingTask == null) {
                DownloadTask task = new DownloadTask(item.absoluteDownloadUrl(), dir.getAbsolutePath(), savedName, item.getName(), item.absoluteIconUrl());
                taskManager.startDownload(task);
            } else {
                Logging.e("FontAdapter", "LogUtils message task:" + downloadingTask);
                // A running download is not restarted; debug builds only show a toast.
                if (downloadingTask.getDownloadState() == DownloadState.DOWNLOADING) {
                    Logging.i("FontAdapter", "LogUtils message DownloadState.DOWNLOADING");
                    // Debug模式下显示
                    if (IflyHelper.isDebug()) {
                        CustomToast.showMessage(HMApp.getContext(), "字体正在下载，Debug模式下提示");
                    }
                } else {
                    taskManager.continueDownload(downloadingTask);
                }
            }
        } else {
            CustomToast.showMessage(HMApp.getContext(), HMApp.getContext().getString(R.string.tip_online_host_no_network));
        }

    }


}
