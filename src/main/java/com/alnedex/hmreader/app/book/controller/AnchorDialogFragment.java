/*
 * Shows a full-screen dialog where the user picks an anchor from a grid and adjusts play speed and
 * media volume over a blurred cover of a book or article. A static factory puts the book or
 * article into the arguments and wires the listeners. onCreateView binds the views and calls
 * refreshControls. refreshControls either shows the anchor data passed in or fetches it through
 * VirtualAnchorManager while a loading layout is up. Taps on the grid go through onItemClick. It
 * refuses the tap, starts or resumes an offline download, or reports the choice to
 * OnAnchorSelectedListener. Speed changes reach ProgressListener, and volume goes straight to the
 * music stream.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.download2.DownloadState;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.blur.BlurredImageLoader;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.util.List;

/**
 * Handles grid taps itself. The other controls use separate listener classes, each of which
 * receives this fragment.
 */
public class AnchorDialogFragment extends BaseDialogFragment implements
        android.widget.AdapterView.OnItemClickListener {

    TextView titleText;
    View loadingLayout;
    View errorLayout;

    private SeekBar volumeSeekBar;

    private SeekBar speedSeekBar;

    private SimpleDraweeView backgroundImage;
    TextView speedRateText;

    private GridView anchorGrid;

    View toolbarDivider;

    private View speedView;

    /**
     * newInstance puts only a book into the arguments, and showForArticle puts only an article.
     * refreshControls uses the book's cover when one is present, otherwise the article's.
     */
    Article article;
    Book book;
    AudioManager audioManager;

    /**
     * Replaced by a new adapter on every setupAnchorGrid call and null until the first one, which
     * is why onItemClick and refreshAdapter check it.
     */
    AnchorGridAdapter anchorAdapter;

    private OnAnchorSelectedListener anchorSelectedListener;
    private ProgressListener speedListener;
    /**
     * Set only through setAnchorData. The grid is built from anchorData.anchors, while anchorItems
     * is only checked for emptiness when deciding whether to fetch.
     */
    VirtualAnchorData anchorData;
    private List<VirtualAnchorRepository.VirtualAnchorSelection> anchorItems;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Returns null and shows nothing when the context is not a FragmentActivity. show() only
     * commits a fragment transaction that runs later, so the setAnchorData call right after it
     * still lands before onCreateView and loadAnchors sees the data.
     */
    public static AnchorDialogFragment newInstance(Context context, Book book, String tag, VirtualAnchorData data,
                                                   List<VirtualAnchorRepository.VirtualAnchorSelection> anchorItems,
                                                   OnAnchorSelectedListener listener, ProgressListener speedListener) {
        AnchorDialogFragment fragment = null;
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            fragment =  new AnchorDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("book", book);
            fragment.setArguments(args);
            fragment.setAnchorSelectedListener(listener);
            fragment.setSpeedListener(speedListener);
            fragment.show(fm, tag);
            fragment.setAnchorData(data, anchorItems);
        }
        return fragment;
    }

    /**
     * Passes no anchor data, so a dialog opened this way always fetches the anchors itself once
     * its view is created.
     */
    public static void showForArticle(Context context, String tag, Article article, OnAnchorSelectedListener listener, ProgressListener speedListener) {
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            AnchorDialogFragment fragment =  new AnchorDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("article", article);
            fragment.setArguments(args);
            fragment.setAnchorSelectedListener(listener);
            fragment.setSpeedListener(speedListener);
            fragment.show(fm, tag);
        }
    }

    public void setAnchorSelectedListener(OnAnchorSelectedListener anchorSelectedListener) {
        this.anchorSelectedListener = anchorSelectedListener;
    }

    public void setSpeedListener(ProgressListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setAnchorData(VirtualAnchorData data, List<VirtualAnchorRepository.VirtualAnchorSelection> anchorItems) {
        this.anchorData = data;
        this.anchorItems = anchorItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_anchor2, null);
        // Must be set before refreshControls at the end of this method, which reads the music
        // stream volume through it.
        audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        //初始化基本信息
        Bundle args = getArguments();
        book = args.getParcelable("book");
        article = args.getParcelable("article");
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volume_seekBar);
        speedSeekBar = (SeekBar) view.findViewById(R.id.speed_seekBar);
        speedView = view.findViewById(R.id.speed);
        backgroundImage = (SimpleDraweeView) view.findViewById(R.id.background);
        anchorGrid = (GridView) view.findViewById(R.id.anchor_grid);
        anchorGrid.setOnItemClickListener(this);
        speedRateText = (TextView) view.findViewById(R.id.speed_rate);
        titleText = (TextView) view.findViewById(R.id.title);
        toolbarDivider = view.findViewById(R.id.divider_toolbar);
        loadingLayout = view.findViewById(R.id.loading_layout);
        errorLayout = view.findViewById(R.id.error);
        View backBtn = view.findViewById(R.id.btn_back);
        // The back button, volume bar and loading and error layouts are null-checked wherever they
        // are used. The close button and speed bar are used unchecked.
        if (backBtn != null) {
            backBtn.setOnClickListener(new RetryClickListener2(this));
        }
        speedSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        if(volumeSeekBar != null) {
            volumeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        }
        View btnClose = view.findViewById(R.id.btn_dismiss);
        btnClose.setOnClickListener(new ReadControlClickListener(this));

        // Runs last, once every view field above is bound.
        refreshControls();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style, and the fullscreen theme makes the dialog
        // cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.anchor_dialog_animation);
        // Key events reaching the dialog go to VolumeKeyListener, which is given this fragment.
        dialog.setOnKeyListener(new VolumeKeyListener(this));
        return dialog;
    }

    /**
     * With no anchorData the grid gets an empty list. mixMode is true only when the player service
     * exists and its state is 4 or 1, and the adapter receives that flag.
     */
    final void setupAnchorGrid() {
        List dataList =
                anchorData == null ? ListUtils.newList()
                        : VirtualAnchorRepository.buildAnchorPairs(anchorData.anchors);
        boolean mixMode = false;
        PlayerService service = HMApp.getPlayerService();
        if (service != null) {
            mixMode = NumberUtils.isIn(service.getState(), 4, 1) ;
        }
        anchorAdapter = new AnchorGridAdapter(getContext(), anchorGrid, dataList, mixMode);
        anchorGrid.setAdapter(anchorAdapter);
    }

    private void loadAnchors() {
        // The fetch is skipped only when both the data and a non-empty item list are present.
        // Otherwise the callback receives this fragment, and the loading layout appears only when
        // a network is connected.
        if(anchorData == null || ListUtils.isEmpty(anchorItems)) {
            new VirtualAnchorManager().fetchAnchor(new VirtualAnchorLoadCallback(this), true);
            showLoadingIfConnected();
        } else {
            hideLoading();
            setupAnchorGrid();
        }
    }

    public void refreshControls() {
        loadAnchors();
        // 25 is passed to the blur loader unchanged.
        String url = book != null ? book.absoluteCoverUrl() : article.absoluteCoverUrl();
        BlurredImageLoader.loadBlurredImage(getContext(), url, backgroundImage, 25);
        // A max of 100 gives the rate formula progress * 2 / 100 a range of 0 to 2.0. For example,
        // progress 50 shows 1.0.
        speedSeekBar.setMax(100);
        //设置当前速度
        int currentPro = PlayerService.currentSpeed();
        speedSeekBar.setProgress(currentPro);
        PlayerService service = HMApp.getPlayerService();
        if(service != null) {
            int state = service.getState();
            // In states 4 and 1 the speed control depends on canRunInBackground(1). When that is
            // false, the bar is pinned at 55, shows the fixed speed_rate_1 text, is disabled and
            // is dimmed to 0.3 alpha. When it is true, the bar behaves as in other states. Here
            // the rate text uses the raw progress, without the minimum of 5 applied in
            // onSeekStopped.
            if (NumberUtils.isIn(state, 4, 1)) {
                boolean speedEnable = PlayerService.canRunInBackground(1);
                if (!speedEnable) {
                    speedSeekBar.setProgress(55);
                    speedRateText.setText(R.string.speed_rate_1);
                    ViewUtils.setAlpha(speedView, 0.3f);
                } else {
                    float currentRate = currentPro * 2f / 100f;
                    speedRateText.setText(getString(R.string.speed_rate, currentRate));
                    ViewUtils.setAlpha(speedView, 1f);
                }
                speedSeekBar.setEnabled(speedEnable);
            } else {
                speedSeekBar.setEnabled(true);
                float currentRate = currentPro * 2f / 100f;
                speedRateText.setText(getString(R.string.speed_rate, currentRate));
            }
            // The volume bar is synced only when the player service exists. Without it, the bar
            // keeps whatever max and progress it already had.
            refreshVolumeBar();
        }
    }

    /**
     * Makes the bar's max equal the stream's max, so bar progress matches the stream volume step
     * for step.
     */
    private void refreshVolumeBar() {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
    }

    /**
     * Raises the music stream by one step with flag 0, so the system volume UI is not shown, and
     * mirrors the value on the bar. Does nothing when already at the maximum.
     */
    final void volumeUp() {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(currentVolume < maxVolume) {
            currentVolume++;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(currentVolume);
        }
    }

    /**
     * Lowers the music stream by one step without the system volume UI and mirrors the value on
     * the bar. Does nothing at zero.
     */
    final void volumeDown() {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(currentVolume > 0) {
            currentVolume--;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(currentVolume);
        }
    }

    public void hideLoading(){
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, the fetch started in loadAnchors still runs but no loading layout is shown.
     */
    protected void showLoadingIfConnected() {
        boolean connectNetwork = IflyHelper.isConnectNetwork(getContext());
        if(connectNetwork) {
            showLoading(getString(R.string.loading_common_text));
        }
    }

    /**
     * Also hides the error layout, so the loading and error layouts are never both left visible by
     * this path.
     */
    protected void showLoading(String message){
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.VISIBLE);
            TextView tipText = (TextView) loadingLayout.findViewById(R.id.loading_text);
            tipText.setText(message);
        }
        hideError();
    }

    protected void hideError(){
        if(errorLayout != null){
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home dismisses the dialog, but the item is still passed to the superclass and its
            // result returned.
            case android.R.id.home:
                dismiss();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(anchorAdapter != null) {
            PlayerService playerService = HMApp.getPlayerService();
            if(playerService != null) {
                int state = playerService.getState();
                if(NumberUtils.isIn(state, 4, 1)){
                    if(position > 0) {
                        CustomToast.showMessage(getContext(), getString(R.string.host_unavailable));
                        return;
                    }
                } else if(position == 0){
                    CustomToast.showMessage(getContext(), getString(R.string.host_unavailable));
                    return;
                }
                if (position != 0) {
                    // The anchor is marked saved before any network or download check, so it is
                    // recorded even when the tap is then refused.
                    VirtualAnchorRepository.VirtualAnchorSelection anchor = (VirtualAnchorRepository.VirtualAnchorSelection) anchorAdapter.getItem(position);
                    VirtualAnchorRepository.markAnchorSaved(anchor);
                    // status picks the path. Offline with status other than 1 is refused. Online
                    // with status 2, or status -1 when resources are needed, goes to the download
                    // flow. Status 0 is ignored, and anything else selects the anchor.
                    int status = VirtualAnchorRepository.VirtualAnchorSelection.getDownloadStatus(anchor);
                    if (!IflyHelper.isConnectNetwork(getContext()) && status != 1) {
                        CustomToast.showMessage(getContext(), getString(R.string.tip_online_host_no_network));
                    } else {
                        if (IflyHelper.isConnectNetwork(getContext())) {
                            // && binds tighter than ||, so status 2 always downloads, while status
                            // -1 downloads only when needDownloadRes is true.
                            if (anchor.identifier.needDownloadRes() && status == -1
                                    || status == 2) {
                                List<DownloadTask> downloadingTasks = DownloadTaskManager.getInstance(HMApp.getInstance()).getDownloadingTask();
                                // Refuses a new download when the manager reports exactly 5
                                // downloading tasks.
                                if (!ListUtils.isEmpty(downloadingTasks) && downloadingTasks.size() == 5) {
                                    CustomToast.showMessage(getContext(), getString(R.string.max_downloading_tasks));
                                    return;
                                }
                                // The stored flag defaults to false. Off Wi-Fi the confirmation
                                // dialog is shown unless the flag is true, and on Wi-Fi the
                                // download starts directly.
                                boolean showAnchorDialog = PreferenceUtils.getInstance().getBoolean("show_download_anchor_dialog", false);
                                if (!IflyHelper.isWifiConnect(getContext()) && !showAnchorDialog) {
                                    showDownloadConfirm(anchor);
                                    return;
                                }
                                downloadAnchor(anchor);
                                return;
                            }
                            if (status == 0) {
                                return;
                            }
                            if (position == 0) {
                                anchorAdapter.notifyDataSetChanged();
                                return;
                            }
                        } else if (anchor.identifier.needNetworkForPlay()) {
                            CustomToast.showMessage(getContext(), getString(R.string.tip_online_host_no_network));
                            return;
                        }
                        // Only a warning: on mobile data an anchor that plays over the network is
                        // still selected below.
                        if (IflyHelper.isConnectNetwork(getContext()) && !IflyHelper.isWifiConnect(getContext()) && anchor.identifier.needNetworkForPlay()) {
                            CustomToast.showMessage(getContext(), getString(R.string.tip_listen_book_online_host));
                        }
                        // The grid is redrawn after the listener hears of the selection.
                        if (anchorSelectedListener != null) {
                            anchorSelectedListener.onAnchorSelected(anchor);
                        }
                        anchorAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Does nothing without an offline url or voice name, or when status is 0 or 1. A task the
     * manager already holds for the url is reused. With none, a new task is created and started
     * (operation 1). A held task that is not downloading is continued (operation 2). One already
     * downloading is left alone and gets no new listener.
     */
    public void downloadAnchor(VirtualAnchorRepository.VirtualAnchorSelection selection) {
        String url = selection.identifier.absoluteOffLineUrl();
        String voiceName = selection.identifier.voiceName;
        String iconUrl = selection.anchor.absoluteIconUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(voiceName)) {
            return;
        }
        int status = VirtualAnchorRepository.VirtualAnchorSelection.getDownloadStatus(selection);
        if (status!=0 && status !=1) {
            DownloadTask task;
            int operation = 0;
            // Saved as the voice name plus .jet in the anchor directory for the identifier's audio
            // mode, and the same name is passed to the task twice.
            String fileName = voiceName + ".jet";
            File downloadDir = ContentFileManager.getInstance().getAnchorDir(selection.identifier.audioMode);
            DownloadTask downloadTask = DownloadTaskManager.getInstance(HMApp.getInstance()).getDownloadingTask(url);
            if (downloadTask == null) {
                operation = 1;
                task = new DownloadTask(url, downloadDir.getAbsolutePath(), fileName, fileName, iconUrl);

            } else if(downloadTask.getDownloadState() != DownloadState.DOWNLOADING){
                task = downloadTask;
                operation = 2;
            } else {
                task = null;
            }
            if(task != null){
                // Registered before start or continue is called. cancelDownloadListeners in
                // onPause removes the listeners of every task again.
                DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(task, new DownloadEventDispatcher(this, selection));
            }
            switch (operation){
                case 1:
                    DownloadTaskManager.getInstance(HMApp.getInstance()).startDownload(task);
                    break;
                case 2:
                    DownloadTaskManager.getInstance(HMApp.getInstance()).continueDownload(downloadTask);
                    break;
            }
            // Called for every outcome above, including a task that was already downloading, with
            // 0 and 0.
            anchorAdapter.updateDownloadState(selection, 0, 0);
        }
    }

    public void showDownloadConfirm(final VirtualAnchorRepository.VirtualAnchorSelection anchor) {
        // Only the right button has a listener, which receives this fragment and the anchor. The
        // left button gets none.
        AlertDialog alertDialog = new AlertDialog(getContext());
        alertDialog.setTitle(getString(R.string.download_anchor_title)).setMessage(
                getString(R.string.download_tip_message))
                .setRightButton(getString(R.string.download_anchor_ok), new DownloadAnchorDialogListener(this, anchor))
                .setLeftButton(getString(R.string.download_anchor_cancel)).show();
    }

    /**
     * Progress below 5 is raised to 5, so the lowest rate shown is 5 * 2 / 100 = 0.1 and the
     * listener never receives less than 5. Progress 100 gives 2.0. The bar itself keeps its raw
     * value.
     */
    void onSeekStopped() {
        int progress = speedSeekBar.getProgress();
        if (progress <= 5) {
            progress = 5;
        }
        float currentRate = progress * 2f / 100f;
        speedRateText.setText(getString(R.string.speed_rate, currentRate));
        if (speedListener != null) {
            speedListener.onSpeedChanged(progress);
        }
    }

    /**
     * Uses the same minimum and formula as onSeekStopped, but only updates the text and never
     * notifies the speed listener.
     */
    void onSeekChanged() {
        int progress = speedSeekBar.getProgress();
        if (progress <= 5) {
            progress = 5;
        }
        float currentRate = progress * 2f / 100f;
        speedRateText.setText(getString(R.string.speed_rate, currentRate));
    }

    /**
     * 加载主播失败后重新加载
     */
    void retry() {
        hideError();
        loadAnchors();
    }

    /**
     * 关闭按钮：关闭主播面板
     */
    void onControlClick() {
        dismissAllowingStateLoss();
    }

    /**
     * Scales bar progress to the stream range and truncates. With bar max 100 and stream max 15,
     * progress 50 gives (int)(15 * 0.5) = 7. After refreshVolumeBar the two maxima match, so
     * progress maps one to one.
     */
    void setVolume(int progress) {

        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        double diff = progress / (1.0 * volumeSeekBar.getMax());
        int volume = (int) (max * diff);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    void setVolumeFromBar(SeekBar seekBar) {
        setVolume(seekBar.getProgress());
    }

    @Override
    public void onPause() {
        cancelDownloadListeners();
        EventStatistics.pageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        EventStatistics.pageStart(getPageName());
        super.onResume();
    }

    public void cancelDownloadListeners() {
        // Goes over every task the manager holds, not only those this dialog started. Any
        // exception is printed and swallowed, so onPause still reaches super.onPause.
        try {
            List<DownloadTask> downloadTaskList = DownloadTaskManager.getInstance(HMApp.getInstance()).getAllDownloadTask();
            for (DownloadTask task : downloadTaskList) {
                DownloadTaskManager.getInstance(HMApp.getInstance()).removeListener(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getPageName(){
        return "PAGE_ANCHOR";
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss(getDialog());
        }
    }

    public void refreshAdapter() {
        if (anchorAdapter != null) {
            anchorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the speed bar progress after the minimum of 5 is applied, so 5 to 100, not the
     * displayed rate.
     */
    public interface ProgressListener {
        void onSpeedChanged(int speed);
    }

    public interface OnAnchorSelectedListener {
        public void onAnchorSelected(VirtualAnchorRepository.VirtualAnchorSelection anchor);
    }
}
