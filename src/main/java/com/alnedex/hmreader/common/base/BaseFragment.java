/*
 * Base fragment for screens: it finds the standard loading, error and empty views in the
 * fragment's layout by id and shows or hides them. It keeps a small player animation icon in step
 * with playback and reports page start and end for statistics. On attach it registers a local
 * broadcast receiver for two playback-state actions; each broadcast calls btnPlayFragment, which
 * refreshes the host's player bar and the icon animation. Views are looked up on first use and
 * cached, so the helpers do nothing while the fragment has no view. Toolbar and tab helpers
 * forward to the host when it is a MainActivity.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.timer.LoadingDialog;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.util.ArrayList;
import java.util.Set;

public class BaseFragment extends Fragment {

    /**
     * The log. prefix means getLogBundle keeps this key when filtering arguments.
     */
    public static final String LOG_KEY_ACTIVITY_INFO = "log.activityInfo";
    private View loadingView;
    private TextView loadingErrorTextView;
    private TextView getEmptyTopTextContent;
    private TextView getEmptyTopText;
    private ImageView emptyImageView;
    private View loadingErrorView;
    private View emptyView;
    private TextView emptyTextView;
    private ImageView playerAnimImageView;
    private LoadingDialog loadingDialog;
    /**
     * One receiver per fragment, registered in onAttach and unregistered in onDetach, so it can be
     * registered again after a later attach.
     */
    private BroadcastReceiver receiver = new PlayerStateReceiver(this);

    /**
     * Set by subclasses through setOnClickReloadListener; ErrorRetryClickListener calls its
     * trackPayment after hiding the error view.
     */
    PlayableFragment onClickReloadListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The icon is optional: layouts without this id get no click handler and no animation.
        playerAnimImageView = (ImageView) view.findViewById(R.id.fragment_player_anim_view);
        if (null != playerAnimImageView) {
            playerAnimImageView.setOnClickListener(new PlayerAnimClickListener(this));
        }
        // Brings the icon in line with the current playback state as soon as the view exists,
        // before any broadcast arrives.
        btnPlayFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with the unregister in onDetach, so broadcasts reach this fragment only while it
        // is attached.
        registerReceiver();
    }

    @Override
    public void onDetach() {
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetach();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alnedex.hmread.PLAYER_PLAY_STATE");
        filter.addAction("action.state.changed");
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * 播放状态变化之后处理逻辑
     */
    public void btnPlayFragment() {
        // The host must be a BaseActivity for this cast; with no activity only the player bar
        // refresh is skipped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).refreshPlayerBar();
        }
        startPlay(R.drawable.audio_animation);
    }


    /**
     * Starts the icon's frame animation when the player service exists and reports playing, and
     * stops a running animation otherwise. If the icon shows no drawable or a non-animated one,
     * imgResource is loaded first. The result is only started if it really is an
     * AnimationDrawable. A missing icon makes the whole call a no-op.
     */
    protected void startPlay(int imgResource) {
        if (null != playerAnimImageView) {
            boolean isPlaying = false;
            PlayerService playerService = HMApp.getPlayerService();
            if (null != playerService && playerService.isPlaying()) {
                isPlaying = true;
            }
            if (isPlaying) {
                Drawable d = playerAnimImageView.getDrawable();
                if (null == d) {
                    playerAnimImageView.setImageResource(imgResource);
                    d = playerAnimImageView.getDrawable();
                } else if (!(d instanceof AnimationDrawable)) {
                    playerAnimImageView.setImageResource(imgResource);
                    d = playerAnimImageView.getDrawable();
                }
                if (null != d && d instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) d;
                    if (!animation.isRunning()) {
                        animation.start();
                    }
                }
            } else {
                // When not playing, the drawable is left in place and only a running animation is
                // stopped, so the icon keeps its current frame.
                Drawable d = playerAnimImageView.getDrawable();
                if (null != d) {
                    if (d instanceof AnimationDrawable) {
                        AnimationDrawable animation = (AnimationDrawable) d;
                        if (animation.isRunning()) {
                            animation.stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the loading layout once and caches it; with no view and no cached layout this does
     * nothing.
     */
    protected void showLoadingView() {
        if (loadingView == null && getView() != null) {
            loadingView = getView().findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadingView(String text) {
        if (loadingView == null && getView() != null) {
            loadingView = getView().findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            // The loading layout must contain a TextView with the platform text1 id for this
            // variant.
            TextView textView = (TextView) loadingView.findViewById(android.R.id.text1);
            textView.setText(text);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (getView() != null) {
            // Unlike the show methods, this looks the layout up again on every call while a view
            // exists, replacing the cached reference.
            loadingView = getView().findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created once with the current activity and reused on later calls.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage(message);
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On the first call with a view, the error container and its text are found and a retry click
     * handler is attached; later calls reuse them. The text is replaced only when the exception
     * has a non-blank message, so a null exception keeps whatever text is already shown.
     */
    protected void showLoadingErrorView(IflyException ie) {
        if (loadingErrorView == null && getView() != null) {
            loadingErrorView = getView().findViewById(R.id.error);
            loadingErrorTextView = (TextView) getView().findViewById(R.id.error_text);
            if (loadingErrorView != null) {
                loadingErrorView.setOnClickListener(new ErrorRetryClickListener(this));
            }
        }
        if (loadingErrorView != null) {
            loadingErrorView.setVisibility(View.VISIBLE);
        }
        if (loadingErrorTextView != null && ie != null && StringUtils.isNotBlank(ie.getMessage())) {
            loadingErrorTextView.setText(ie.getMessage());
        }
    }

    protected void hideLoadingErrorView() {
        if (loadingErrorView != null) {
            loadingErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Container, image and text are cached together on the first lookup; whenever the layout has
     * the empty container, it must also have the image and text ids.
     */
    public void showEmptyView(int drawableId, @StringRes int resId) {
        if (emptyView == null && getView() != null) {
            emptyView = getView().findViewById(R.id.empty);
            emptyImageView = (ImageView) getView().findViewById(R.id.empty_image);
            emptyTextView = (TextView) getView().findViewById(R.id.empty_text);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(drawableId);
            emptyTextView.setText(resId);
        }
    }

    protected void showEmptyView(int drawableId, @StringRes int topTextResId, @StringRes int topContnentResId) {
        // Looks the views up again when any of the three is missing, because the two-argument
        // variant may have cached the container without the two top text views.
        if ((emptyView == null || getEmptyTopTextContent == null || getEmptyTopText == null) && getView() != null) {
            emptyView = getView().findViewById(R.id.empty);
            emptyImageView = (ImageView) getView().findViewById(R.id.empty_image);
            emptyTextView = (TextView) getView().findViewById(R.id.empty_text);
            getEmptyTopTextContent = (TextView) getView().findViewById(R.id.empty_top_contnet);
            getEmptyTopText = (TextView) getView().findViewById(R.id.empty_top_text);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(drawableId);
            // This variant hides the single text line and fills the two top text views instead.
            emptyTextView.setVisibility(View.GONE);
            getEmptyTopTextContent.setText(topContnentResId);
            getEmptyTopText.setText(topTextResId);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ActionBar actionBar = ((BaseActivity) activity).getSupportActionBar();
            if (null != actionBar) {
                actionBar.setTitle(title);
            }
        }
    }

    public void hideToolBar() {
        // When the host is not a MainActivity (or is absent), the cast or call throws and the
        // exception is only printed; the other three helpers below behave the same way.
        try {
            ((MainActivity) getActivity()).hideToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToolBar() {
        try {
            ((MainActivity) getActivity()).showToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideTabLayout() {
        try {
            ((MainActivity) getActivity()).hideTabBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTabLayout() {
        try {
            ((MainActivity) getActivity()).showTabBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void setOnClickReloadListener(PlayableFragment listener) {
        this.onClickReloadListener = listener;
    }

    public void showToast(String toast) {
        if (getActivity() != null) {
            CustomToast.showMessage(getActivity(), toast);
        }
    }

    public void showToast(@StringRes int toastId) {
        if (getActivity() != null) {
            CustomToast.showMessage(getActivity(), getString(toastId));
        }
    }


    /**
     * Showing and hiding through fragment transactions does not pass through onResume/onPause, so
     * those changes are reported here as page start and end.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventStatistics.pageEnd(getStatisticsPageName());
        } else {
            EventStatistics.pageStart(getStatisticsPageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reports, so a hidden fragment that resumes along with its
        // activity does not count as a page view.
        if (isVisible()) {
            EventStatistics.pageStart(getStatisticsPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible()) {
            EventStatistics.pageEnd(getStatisticsPageName());
        }
    }

    /**
     * 事件上报统计中的页面名字，需要统计的Fragment必须重写此方法
     */
    protected String getStatisticsPageName() {
        return null;
    }


    /**
     * The second dimension of statistics page name
     */
    protected String getStatisticsPageName2() {
        return null;
    }

    /**
     * 获取fragment的Arguments中log.打头的值
     *
     * @return log.打头的Bundle
     */
    public Bundle getLogBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        // The copy keeps the fragment's own arguments unchanged; only keys starting with log.
        // survive, e.g. {log.activityInfo, id} gives {log.activityInfo}.
        bundle = new Bundle(bundle);
        Set<String> keys = bundle.keySet();
        for (String key : new ArrayList<>(keys)) {
            if (!key.startsWith("log.")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

}
