/*
 * A RelativeLayout overlay for the reading screen that shows and hides its bottom bar, menu panel,
 * progress panel and network tip. Its controls mirror persisted ReadSettings values (theme, flip
 * mode, font level, brightness), and user actions become ReadSettings writes,
 * ReadMenuViewInterface callbacks or local broadcasts. Most child view and animation fields are
 * not assigned in this class, yet afterViews and later methods dereference them, so they must be
 * bound before afterViews runs. The animation and click listener classes of this package read the
 * package-private fields directly. The shared slide animations get a new listener on each call,
 * and that listener decides what happens when a panel transition ends.
 */
package com.alnedex.hmreader.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.adapter.ReadThemeAdapter;
import com.alnedex.hmreader.app.book.controller.FontDialogFragment;
import com.alnedex.hmreader.app.book.model.FontListLoader;
import com.alnedex.hmreader.app.book.model.ReadThemeManager;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.operation.BookDownloadStat;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.ResourceUri;

import java.io.File;

public class ReadMenuView extends RelativeLayout {

    // pairs of {displayed font level, text size}
    public static final int[][] fontSizes = {{1, 28}, {2, 30}, {3, 32}, {4, 34}, {5, 36}, {6, 38}, {7, 40}, {8, 42}, {9, 46}, {10, 50}, {11, 54}, {12, 64}, {13, 76}};

    ViewGroup textCatalogButton;
    ViewGroup dayNightButton;
    ViewGroup bottomBar;
    ViewGroup progressPanel;
    ViewGroup menuPanel;
    View networkTipPanel;
    ViewGroup settingsButton;
    ImageButton closeButton;
    ImageView dayNightImage;
    TextView dayNightText;
    TextView fontSizeText;
    View decreaseFontButton;
    View increaseFontButton;
    TextView fontNameText;

    Button flipModeSlideButton;
    Button flipModeNoneButton;
    Button flipModeScrollButton;
    Button flipModeCurlButton;
    SeekBar brightnessSeekBar;
    CheckBox autoBrightnessCheckBox;
    GridView themeGrid;
    View topBarView;
    View moreButton;

    View networkViewsA;
    View networkStatusView;
    TextView bookNameText;
    TextView chapterNameText;
    TextView networkUrlText;
    Button previousChapterButton;
    Button nextChapterButton;
    SeekBar chapterSeekBar;

    TextView chapterProgressText;
    SimpleDraweeView listenBackgroundView;
    SimpleDraweeView listenAvatarView;

    ImageView hintImage;
    ImageView iconImage;

    LinearLayout bookContentMenuLayout;

    LinearLayout vipTipsLayout;
    TextView vipTipsText;
    TextView vipTipsTitleText;
    TextView vipButton;
    ImageView closeVipTipsIcon;
    View topMaskView;
    View bottomMaskView;
    View loadingView;
    LinearLayout downloadButton;
    LinearLayout sideMenuLayout;

    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    /**
     * slideOutAnimation and slideInAnimation are single shared objects, and setAnimationListener
     * replaces the previous listener, so each caller sets its own just before starting the
     * animation. A listener stays attached until it is replaced.
     */
    Animation slideInAnimation;
    Animation slideOutAnimation;
    Animation panelInAnimation;
    Animation panelOutAnimation;
    Animation rotateAnimation;

    /**
     * May stay null; code here checks it before each call, so actions that need a host do nothing
     * without one.
     */
    ReadMenuViewInterface menuCallback;

    private ReadThemeAdapter themeAdapter;
    /**
     * True only when network mode is on and its tip was asked to show; show() uses it to bring the
     * tip panel back.
     */
    private boolean isNetworkShown = false;
    private boolean isVipBook = false;
    /**
     * Set while the user drags the chapter seek bar with a known chapter, so setChapterProgress
     * leaves the bar alone until the drag stops.
     */
    private boolean isSeeking = false;
    /**
     * Last URL given to setNetworkUrl and passed on to jumpToNetworkCmd; it is null until that
     * setter runs.
     */
    private String networkUrl;
    private JumpToNetworkCmd jumpToNetworkCmd;
    FontDialogFragment.FontSelectListener fontChangedListener;
    private ChangeSourceSiteCmd changeSourceSiteCmd;

    public ReadMenuView(Context context) {
        this(context, null);
    }

    public ReadMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does no setup itself; afterViews performs initialization once the child views are bound.
     */
    public ReadMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFontChangedListener(FontDialogFragment.FontSelectListener listener) {
        this.fontChangedListener = listener;
    }

    public void setReadMenuViewInterface(ReadMenuViewInterface callback) {
        this.menuCallback = callback;
    }


    /**
     * One-time setup that syncs the controls with ReadSettings and installs the overlay's own
     * click listener.
     */
    void afterViews() {
        // The layout editor preview renders the view without running this setup.
        if (isInEditMode()) {
            return;
        }
        // A linear interpolator makes the rotation run at a constant rate; startListenAnimation
        // plays it on the listening avatar.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.img_animation);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        listenBackgroundView = (SimpleDraweeView) findViewById(R.id.btn_listen_bg);
        themeAdapter = new ReadThemeAdapter(getContext(), ReadThemeManager.getInstance().getThemes());
        // With no stored theme, no grid item is highlighted.
        if (ReadSettings.getTheme() != null) {
            themeAdapter.setSelectedThemeName(ReadSettings.getTheme().getName());
        }
        themeGrid.setAdapter(themeAdapter);
        // A max of 100 lets brightness fractions from 0 to 1 map straight to progress, for example
        // 0.4 to 40.
        brightnessSeekBar.setMax(100);
        updateDayNightButton();
        setOnClickListener(new ReadMenuClickListener(this));
        updateFlipModeButtons();
        // In system mode only the seek bar is synced from the device setting. Manual mode goes
        // through onAutoBrightnessToggled, which writes the unchecked state back and applies the
        // stored brightness if a callback is already set.
        if (ReadSettings.isUseSystemBrightness()) {
            autoBrightnessCheckBox.setChecked(true);
            syncBrightnessFromSystem();
        } else {
            autoBrightnessCheckBox.setChecked(false);
            onAutoBrightnessToggled(autoBrightnessCheckBox);
        }
        if (!ReadSettings.isSystemFontTag()) {
        }
        // Must run before any font button click, because decreaseFontSize and increaseFontSize
        // parse the level from fontSizeText.
        refreshFontSizeText();
        setFontName(ReadSettings.getSystemFontName());
    }


    public void setBookName(String bookName) {
        bookNameText.setText(bookName);
    }


    /**
     * Does nothing unless setChangeSourceSiteCmd has supplied a command.
     */
    public void notifyChangeSourceSite() {
        if (changeSourceSiteCmd != null)
            changeSourceSiteCmd.execute();
    }

    public void setChangeSourceSiteCmd(ChangeSourceSiteCmd changeSourceSiteCmd) {
        this.changeSourceSiteCmd = changeSourceSiteCmd;
    }

    public void setVipTips(final Book book) {
        VipHelper.setVipTips(book, getContext(), vipTipsLayout, vipTipsText);
    }

    public void hideVipTips() {
        vipTipsLayout.setVisibility(View.GONE);
    }

    /**
     * The context must be a BaseActivity; the VipOpenResultListener hides the tips layout when the
     * service reports result 3.
     */
    public void showVipDialog() {
        VipServiceProvider.getVipService().openVip((BaseActivity) getContext(), new VipOpenResultListener(this), null);
    }


    /**
     * Only notifies the host; hiding the tips layout is left to the host or to hideVipTips.
     */
    public void onCloseVipTipsClick() {
        if (menuCallback != null) menuCallback.onVipTipsClosed();
    }

    /**
     * No-op without a command. While the player service is playing, a tip is shown instead of a
     * jump, and the tip needs the context to be a BaseActivity.
     */
    public void onJumpToNetworkClick() {
        if (jumpToNetworkCmd != null) {
            if (PlayerService.isServicePlaying()) {
                ((BaseActivity) getContext()).showTip(R.string.cannot_change_network_url);
            } else {
                jumpToNetworkCmd.execute(networkUrl);
            }
        }
    }

    public void setJumpToNetworkCmd(JumpToNetworkCmd cmd) {
        this.jumpToNetworkCmd = cmd;
    }

    /**
     * isNetworkShown is stored so a later show() can restore the tip panel; outside network mode
     * it is false and all network views are hidden.
     */
    public void setNetworkMode(boolean isNetwork, boolean isShow) {
        isNetworkShown = isNetwork && isShow;
        if (isNetwork) {
            moreButton.setVisibility(View.GONE);
            bookNameText.setVisibility(View.GONE);
            chapterNameText.setVisibility(View.GONE);
            networkViewsA.setVisibility(View.VISIBLE);
            networkTipPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            networkStatusView.setVisibility(View.VISIBLE);
            // The status view is drawn at 30% opacity while playback runs, which is when
            // onJumpToNetworkClick refuses to jump.
            if (PlayerService.isServicePlaying()) {
                ViewUtils.setAlpha(networkStatusView, 0.3f);
            } else {
                ViewUtils.setAlpha(networkStatusView, 1f);
            }
            networkUrlText.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            bookNameText.setVisibility(View.VISIBLE);
            chapterNameText.setVisibility(View.VISIBLE);
            networkViewsA.setVisibility(View.GONE);
            networkTipPanel.setVisibility(View.GONE);
            networkStatusView.setVisibility(View.GONE);
            networkUrlText.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the URL for onJumpToNetworkClick as well as displaying it.
     */
    public void setNetworkUrl(String url) {
        networkUrl = url;
        networkUrlText.setText(url);
    }


    public void setChapterName(String chapterName) {
        chapterNameText.setText(chapterName);
    }

    public void setBookContentMenuVisible(boolean show) {
        // Returns when the ad config or its book-content-menu part is missing, and only
        // getIfOpen() == 1 lets the method change the layout.
        if (AdManager.openScreenConfig == null || AdManager.openScreenConfig.getBookContentMenuConfig() == null) return;
        final int isOpen = AdManager.openScreenConfig.getBookContentMenuConfig().getIfOpen();
        if (isOpen == 1) {
            // Hiding only touches a layout that is visible and never calls AdManager.
            if (!show) {
                if (bookContentMenuLayout.getVisibility() == VISIBLE) {
                    bookContentMenuLayout.setVisibility(View.GONE);
                }
                return;
            }

            bookContentMenuLayout.setVisibility(View.VISIBLE);

            // Each show call passes a new BookContentMenuCallback to AdManager.onSplashStop.
            AdManager.onSplashStop(getContext(), new BookContentMenuCallback(this));
        }

    }

    /**
     * Maps the stored text size to a 1-based level: a stored 38 matches row 5 and shows 6, and a
     * size missing from the table shows level 4. Buttons are only disabled here, at level 1 or 13;
     * the font step methods re-enable them.
     */
    public void refreshFontSizeText() {
        int fontSize = ReadSettings.getFontSize();
        int index = 0;
        try {
            for (int i = 0; i < fontSizes.length; i++) {
                if (fontSizes[i][1] == fontSize) {
                    index = i + 1;
                    break;
                }
            }
        } catch (Exception e) {
        }


        // Zero means no row matched the stored size.
        if (index == 0) {
            index = 4;
        }
        fontSizeText.setText(String.valueOf(index));
        if (index <= 0) {
            decreaseFontButton.setEnabled(false);
        }
        if (index >= fontSizes.length) {
            increaseFontButton.setEnabled(false);
        }
        if (index == 1) {
            decreaseFontButton.setEnabled(false);
        }
        if (index == fontSizes.length) {
            increaseFontButton.setEnabled(false);
        }
    }

    /**
     * A null or empty name shows the localized system-font label instead.
     */
    public void setFontName(String fontName) {
        if (fontName == null || "".equals(fontName)) {
            fontNameText.setText(getContext().getString(R.string.font_system));
            return;
        }
        fontNameText.setText(fontName);
    }


    /**
     * Exactly one button ends up selected for the stored values 0 (none), 1 (slide), 2 (curl) and
     * 4 (scroll); any other value leaves the current selection unchanged.
     */
    private void updateFlipModeButtons() {
        int mode = ReadSettings.getFlipMode();
        switch (mode) {
            case 1:
                flipModeSlideButton.setSelected(true);
                flipModeNoneButton.setSelected(false);
                flipModeScrollButton.setSelected(false);
                flipModeCurlButton.setSelected(false);
                break;
            case 0:
                flipModeSlideButton.setSelected(false);
                flipModeNoneButton.setSelected(true);
                flipModeScrollButton.setSelected(false);
                flipModeCurlButton.setSelected(false);
                break;
            case 2:
                flipModeSlideButton.setSelected(false);
                flipModeNoneButton.setSelected(false);
                flipModeScrollButton.setSelected(false);
                flipModeCurlButton.setSelected(true);
                break;
            case 4:
                flipModeSlideButton.setSelected(false);
                flipModeNoneButton.setSelected(false);
                flipModeScrollButton.setSelected(true);
                flipModeCurlButton.setSelected(false);
                break;
            default:
                break;
        }
    }


    /**
     * The button offers the opposite mode. Under the theme named night it shows the day-mode icon
     * and text; otherwise, including when the theme is null, it shows the night-mode ones.
     */
    private void updateDayNightButton() {
        if (ReadSettings.getTheme() != null && "night".equals(ReadSettings.getTheme().getName())) {
            dayNightImage.setImageResource(R.mipmap.btn_day_mode_normal);
            dayNightText.setText(R.string.day_mode);
        } else {
            dayNightImage.setImageResource(R.mipmap.btn_night_mode_normal);
            dayNightText.setText(com.alnedex.hmreader.R.string.night_mode);
        }
    }

    /**
     * 调节章节进度条
     *
     * @param progress
     */
    public void setChapterProgress(int progress) {
        // External progress updates are dropped during a drag, so the bar stays where the user
        // holds it.
        if (!isSeeking) {
            chapterSeekBar.setProgress(progress);
        }
    }


    public int getProgress() {
        return chapterSeekBar.getProgress();
    }


    public void setPrevNextEnabled(boolean hasPrev, boolean hasNext) {
        if (hasPrev) {
            previousChapterButton.setEnabled(true);
        } else {
            previousChapterButton.setEnabled(false);
        }
        if (hasNext) {
            nextChapterButton.setEnabled(true);
        } else {
            nextChapterButton.setEnabled(false);
        }
    }

    void onBackClick() {
        if (menuCallback != null) {
            menuCallback.exit();
        }
    }

    /**
     * Hides the menu first, then sends a MORE_MENU local broadcast, which reaches only receivers
     * registered in this app's process.
     */
    void showMoreMenu() {
        hideWithAnimation();
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.alnedex.hmread.MORE_MENU"));

    }

    void onTextCatalogClick() {
        if (menuCallback != null) {
            menuCallback.onCatalogClick();
        }
    }

    /**
     * A false value only clears the flag; the download button's alpha is not restored.
     */
    public void setVip(boolean isVip) {
        isVipBook = isVip;
        if (isVip) {
            applyVipDim();
        }
    }

    public void applyVipDim() {
        if (downloadButton != null) {
            ViewUtils.setAlpha(downloadButton, 0.5f);
        }
    }

    /**
     * The click is logged in both cases. A VIP book only gets a tip (the context must be a
     * BaseActivity) and the menu stays open; other books hide the menu, notify the host and send a
     * DOWNLOAD_MENU broadcast.
     */
    void onDownloadClick() {
        //打开全部下载
        BookDownloadStat.logDownloadClick();
        if (isVipBook) {
            ((BaseActivity) getContext()).showTip(R.string.vt9_book_tip);
        } else {
            hideWithAnimation();
            if (menuCallback != null) {
                menuCallback.onDownloadClick();
            }
            android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.alnedex.hmread.DOWNLOAD_MENU"));
        }
    }


    /**
     * Assumes ReadSettings.getTheme() is non-null. Leaving night mode applies
     * ReadSettings.getThemeName(), the stored theme name, rather than a fixed day theme.
     * applyTheme only notifies the host, so updateDayNightButton shows the switch only once the
     * host has updated ReadSettings.
     */
    void toggleNightMode() {
        if (ReadSettings.getTheme().getName().equals("night")) {
            String themeName = ReadSettings.getThemeName();
            applyTheme(themeName);
            themeAdapter.setSelectedThemeName(themeName);
        } else {
            applyTheme("night");
            themeAdapter.setSelectedThemeName("night");
        }
        themeAdapter.notifyDataSetChanged();
        updateDayNightButton();
    }

    void onPreviousChapterClick() {
        if (menuCallback != null) {
            menuCallback.onPrevPage();
        }
    }

    /**
     * The level is parsed from fontSizeText, so that view must hold a number. With a host set:
     * shown 5 becomes 4, the host gets fontSizes[3][1] = 34, and increase is enabled. Shown 2
     * becomes 1, the host gets 28, and fontSize reaches 0, which disables decrease. Shown 1 stays
     * 1 and re-sends 28.
     */
    void decreaseFontSize() {
        int fontSize = Integer.parseInt(fontSizeText.getText().toString());
        if (fontSize == 0) {
            fontSize = 1;
        }
        if (fontSize == 1) {
            fontSizeText.setText("1");
        } else {
            fontSizeText.setText(String.valueOf(--fontSize));
        }

        if (fontSize == 0) {
            fontSize = 1;
        }
        if (menuCallback != null) {
            // The pre-decrement turns the 1-based level into the zero-based row index, which the
            // check below compares against 0.
            menuCallback.onFontSizeChanged(fontSizes[--fontSize][1]);
        }
        if (fontSize <= 0) {
            decreaseFontButton.setEnabled(false);
        } else {
            increaseFontButton.setEnabled(true);
        }
    }

    /**
     * Level 13 is first stepped back to 12, so the increment yields 13 again and the index stays
     * in range. With a host set: shown 4 becomes 5, the host gets fontSizes[4][1] = 36, and
     * decrease is enabled. Shown 12 or 13 becomes 13, the host gets 76, and increase is disabled.
     * A FONT_INCREASE broadcast is sent on every call.
     */
    void increaseFontSize() {
        int fontSize = Integer.parseInt(fontSizeText.getText().toString());
        if (fontSize == 13) {
            fontSize = 12;
        }
        fontSizeText.setText(String.valueOf(++fontSize));
        if (menuCallback != null) {
            // As in decreaseFontSize, the pre-decrement turns the level into the row index that
            // the limit of 12 below is checked against.
            menuCallback.onFontSizeChanged(fontSizes[--fontSize][1]);
        }
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.alnedex.hmread.FONT_INCREASE"));

        if (fontSize >= 12) {
            increaseFontButton.setEnabled(false);
        } else {
            decreaseFontButton.setEnabled(true);
        }
    }

    void onNextChapterClick() {
        if (menuCallback != null) {
            menuCallback.onNextPage();
        }
    }

    void onTtsClick() {
        if (menuCallback != null) {
            menuCallback.onPanelClosed();
        }
    }

    /**
     * Each flip-mode setter stores its code, refreshes the buttons, and broadcasts
     * CHANGE_FLIP_MODE with the same code in the flip_mode extra.
     */
    void setFlipModeSlide() {
        ReadSettings.setFlipMode(1);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmread.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 1);
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    void setFlipModeNone() {
        ReadSettings.setFlipMode(0);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmread.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 0);
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    void setFlipModeScroll() {
        ReadSettings.setFlipMode(4);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmread.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 4);
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    void setFlipModeCurl() {
        ReadSettings.setFlipMode(2);
        updateFlipModeButtons();
        Intent intent = new Intent("com.alnedex.hmread.CHANGE_FLIP_MODE");
        intent.putExtra("flip_mode", 2);
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * No-op when the tapped theme equals the current one by ReadTheme.equals, and the current
     * theme must be non-null. The grid highlight is updated before the host applies the theme.
     */
    void onThemeSelected(int position) {
        ReadTheme theme = (ReadTheme) themeAdapter.getItem(position);
        if (!ReadSettings.getTheme().equals(theme)) {
            themeAdapter.setSelectedThemeName(theme.getName());
            themeAdapter.notifyDataSetChanged();
            applyTheme(theme.getName());
            updateDayNightButton();
        }
    }

    /**
     * Only user drags reach the host, as progress over max; for example, 75 of 100 gives 0.75.
     */
    void onBrightnessSeekChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser && menuCallback != null) {
            menuCallback.setBrightness((float) seekBar.getProgress() / seekBar.getMax());
        }
    }

    /**
     * Saves the host's current brightness as the manual value and unchecks system mode; without a
     * host it does nothing.
     */
    void onBrightnessLockClick() {
        if (menuCallback != null) {
            ReadSettings.setBrightness(menuCallback.getBrightness());
            autoBrightnessCheckBox.setChecked(false);
        }
    }

    /**
     * The checkbox state is always persisted first; with no host, nothing else happens.
     */
    void onAutoBrightnessToggled(CheckBox checkBox) {
        ReadSettings.setUseSystemBrightness(checkBox.isChecked());
        if (menuCallback != null) {
            if (checkBox.isChecked()) {
                try {
                    // In system mode the host always receives -1. If the device is not in
                    // automatic mode, the seek bar also mirrors the device's 0-255 brightness: 128
                    // gives 128/255 ≈ 0.502 and progress 50.
                    int mode = Settings.System.getInt(getContext().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE);
                    if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        menuCallback.setBrightness(-1);
                    } else {
                        int brightness = Settings.System.getInt(getContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, -1);
                        float fakeBrightness = (float) brightness * 1 / 255;
                        menuCallback.setBrightness(-1);

                        float progress = fakeBrightness * ((float) brightnessSeekBar.getMax());
                        brightnessSeekBar.setProgress((int) progress);
                    }

                } catch (Settings.SettingNotFoundException e) {
                    // A missing brightness-mode setting leaves the host and the seek bar
                    // untouched.
                    e.printStackTrace();
                }
            } else {
                // Manual mode re-applies the stored fraction; for example, 0.4 gives progress 40.
                float brightness = ReadSettings.getBrightness();
                menuCallback.setBrightness(brightness);
                brightnessSeekBar.setProgress((int) (brightness * brightnessSeekBar.getMax()));
            }
        }
    }

    /**
     * The seek state and progress label are set up only once the host reports a current chapter.
     */
    void onChapterSeekStart(SeekBar seekBar) {
        if (menuCallback != null) {
            TextChapter tc = menuCallback.getCurrentChapter();
            if (tc != null) {
                isSeeking = true;
                // Percent of the bar; for example, progress 250 of max 1000 gives 25.
                final int percent = (int) (seekBar.getProgress() * 100 / (seekBar.getMax() * 1.0f));
                chapterProgressText.setVisibility(VISIBLE);
                String chapterName = menuCallback.getCurrentChapterName();
                Logging.i("shuangtao", "LogUtils message chapterName:" + chapterName);
                // The name falls back from the host's chapter name to the chapter object's name
                // and then to an empty string, so a null never reaches the format string.
                if (StringUtils.isBlank(chapterName)) {
                    chapterName = tc.getName();
                }
                chapterName = StringUtils.isBlank(chapterName) ? "" : chapterName;
                chapterProgressText.setText(getContext().getString(R.string.chapter_progress, chapterName, percent));
            }
        }
    }

    /**
     * Each user change during a drag sends the live percent to the host and updates the progress
     * label, using the same name fallback as onChapterSeekStart.
     */
    void onChapterSeekChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && menuCallback != null) {
            TextChapter tc = menuCallback.getCurrentChapter();
            if (tc != null) {
                int percent = (int) (progress * 100 / (seekBar.getMax() * 1.0f));
                if (menuCallback != null) {
                    menuCallback.onSeekProgress(percent);
                }
                String chapterName = menuCallback.getCurrentChapterName();
                Logging.i("shuangtao", "LogUtils message chapterName:" + chapterName);
                if (StringUtils.isBlank(chapterName)) {
                    chapterName = tc.getName();
                }
                chapterName = StringUtils.isBlank(chapterName) ? "" : chapterName;
                chapterProgressText.setText(getContext().getString(R.string.chapter_progress, chapterName, percent));
            }
        }
    }

    /**
     * Runs whether or not the drag began with a chapter: it always clears isSeeking, hides the
     * label and sends the final percent to any host.
     */
    void onChapterSeekStop(SeekBar seekBar) {
        isSeeking = false;
        chapterProgressText.setVisibility(GONE);
        int percent = (int) (seekBar.getProgress() * 100 / (seekBar.getMax() * 1.0f));
        if (menuCallback != null) {
            menuCallback.onSeekProgress(percent);
        }
    }

    /**
     * Needs afterViews to have loaded rotateAnimation.
     */
    public void startListenAnimation() {
        listenAvatarView.startAnimation(rotateAnimation);
    }

    public void stopListenAnimation() {
        listenAvatarView.clearAnimation();
    }

    public void resetListenState() {
        listenAvatarView.setBackgroundResource(R.drawable.btn_listen_book);
    }

    /**
     * The tag and hint are cleared before the network check, so they change even when the dialog
     * does not open. The dialog needs either a network connection or an existing font list cache
     * file, and it is shown through the host with an empty tag.
     */
    void onChangeFontClick() {
        ReadSettings.setSystemFontTag(true);
        hintImage.setVisibility(View.GONE);
        File fontListLoader = new File(FontListLoader.getCacheFilePath());

        if (!IflyHelper.isConnectNetwork(getContext()) && !fontListLoader.exists()) {
            CustomToast.showMessage(getContext(), getContext().getString(R.string.network_not_available));
            return;
        }
        FontDialogFragment newInstance = FontDialogFragment.newInstance(new FontSelectListener(this));
        newInstance.setDismissListener(new PopupDismissListener(this));
        if (menuCallback != null) menuCallback.showDialog(newInstance, "");
    }

    /**
     * Both panel animations start together, and PopupAnimationListener handles the end of the
     * progress panel's slide-out. Fullscreen is set at once, and the context must be an Activity.
     */
    final void hideProgressPanel() {
        menuPanel.startAnimation(panelOutAnimation);
        slideOutAnimation.setAnimationListener(new PopupAnimationListener(this));
        progressPanel.startAnimation(slideOutAnimation);
        AppConfigHelper.setFullScreen((Activity) getContext(), true);
    }

    /**
     * Opens the progress panel in place of the bottom bar. The menu panel and avatar animate out,
     * the bottom bar slides out and HideBottomPanelAnimationListener makes it invisible at the
     * end, and the progress panel slides in at the same time.
     */
    void showProgressPanel() {
        menuPanel.startAnimation(panelOutAnimation);
        listenAvatarView.startAnimation(fadeOutAnimation);
        slideOutAnimation.setAnimationListener(new HideBottomPanelAnimationListener(this));
        bottomBar.startAnimation(slideOutAnimation);
        progressPanel.setVisibility(View.VISIBLE);
        progressPanel.startAnimation(slideInAnimation);
    }

    /**
     * Resets to the bottom-bar state, hiding the progress panel, and shows the network tip only if
     * setNetworkMode recorded it. The fullscreen exit comes from ShowPanelAnimationListener, so
     * show(false) leaves fullscreen as it was. The content-menu ad area is requested on every
     * call.
     */
    public void show(boolean animated) {
        setVisibility(View.VISIBLE);

        listenAvatarView.setVisibility(View.VISIBLE);
        listenBackgroundView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        progressPanel.setVisibility(View.GONE);
        listenAvatarView.startAnimation(fadeInAnimation);
        menuPanel.setVisibility(View.VISIBLE);
        if (isNetworkShown) {
            networkTipPanel.setVisibility(View.VISIBLE);
        }
        if (animated) {
            slideInAnimation.setAnimationListener(new ShowPanelAnimationListener(this));
            bottomBar.startAnimation(slideInAnimation);
            menuPanel.startAnimation(panelInAnimation);
        }
        setBookContentMenuVisible(true);
    }

    /**
     * Same as hide(true); hideMenu does the same.
     */
    public void hideWithAnimation() {
        hide(true);
    }

    public void hideMenu() {
        hide(true);
    }

    /**
     * Does nothing unless the menu is VISIBLE. Animated with the bottom bar up,
     * HidePanelAnimationListener sets GONE and fullscreen when the slide ends; otherwise the
     * progress panel is open and hideProgressPanel closes it. Not animated, the overlay turns
     * INVISIBLE and fullscreen is requested at once.
     */
    public void hide(boolean animated) {
        if (getVisibility() == View.VISIBLE) {
            if (animated) {
                listenBackgroundView.setVisibility(View.INVISIBLE);
                if (listenAvatarView.getVisibility() == View.VISIBLE) {
                    listenAvatarView.startAnimation(fadeOutAnimation);
                }
                menuPanel.startAnimation(panelOutAnimation);
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    slideOutAnimation.setAnimationListener(new HidePanelAnimationListener(this));
                    bottomBar.startAnimation(slideOutAnimation);
                } else {
                    hideProgressPanel();
                }
            } else {
                setVisibility(View.INVISIBLE);
                if (menuCallback != null) {
                    menuCallback.setFullScreen(true);
                }
            }
        }
    }

    /**
     * INVISIBLE and GONE both count as not showing.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    private void applyTheme(String name) {
        if (menuCallback != null) {
            menuCallback.onThemeChanged(name);
        }
    }

    public interface ChangeSourceSiteCmd {
        void execute();
    }

    public interface JumpToNetworkCmd {
        /**
         * 跳转到网络URL
         */
        void execute(String url);
    }

    /**
     * Contract for the host set with setReadMenuViewInterface. Brightness values passed in are
     * fractions from 0 to 1 or -1 in system mode, and onSeekProgress receives a percent of the
     * chapter bar.
     */
    public interface ReadMenuViewInterface {
        void onMenuVisibilityChanged(boolean isShow);

        void setFullScreen(boolean fullScreen);

        void onThemeChanged(String themeName);

        float getBrightness();

        void setBrightness(float brightness);

        void exit();

        void onCatalogClick();

        void onFontSizeChanged(int fontSize);

        void onNextPage();

        void onVipTipsClosed();

        void onPanelClosed();

        void onPrevPage();

        void onDownloadClick();

        void onSeekProgress(int percent);

        void showDialog(android.support.v4.app.DialogFragment dialog, String tag);

        TextChapter getCurrentChapter();

        String getCurrentChapterName();
    }

    /**
     * If the player exists but is not playing, the default listen icon is shown. Otherwise the
     * state decides; it stays 0 when there is no player. When NumberUtils.isIn matches the state
     * against 3 and 2, the selection's anchor icon is shown over its background, or a default
     * anchor image if there is no selection. Any other state shows the real-anchor icon.
     */
    public void setHostAvatar(VirtualAnchorRepository.VirtualAnchorSelection selection) {
        PlayerService playerService = HMApp.getPlayerService();
        int state = 0;
        if (playerService != null) {
            state = playerService.getState();
        }
        if (playerService != null && !playerService.isPlaying()) {
            Uri uri = ResourceUri.getResourceUri(R.drawable.btn_listen_book);
            listenAvatarView.setImageURI(uri);
        } else if (NumberUtils.isIn(state, 3, 2)) {
            if (selection != null) {
                listenAvatarView.setBackgroundResource(R.drawable.btn_listen_book_bg);
                listenAvatarView.setImageURI(selection.anchor.absoluteIconUrl());
            } else {
                Uri uri = ResourceUri.getResourceUri(R.drawable.anchor_default_bg);
                listenAvatarView.setImageURI(uri);
            }
        } else {
            Uri uri = ResourceUri.getResourceUri(R.drawable.ic_anchor_real_normal);
            listenAvatarView.setImageURI(uri);
        }
    }

    /**
     * Manual mode only: pushes the stored fraction to the seek bar and the host, for example 0.6
     * gives progress 60. System mode is left to syncBrightnessFromSystem.
     */
    public void initBrightness() {
        if (!ReadSettings.isUseSystemBrightness()) {
            Logging.d("shli6", "没有选中系统亮度,在看书页初始化亮度" + ReadSettings.getBrightness());
            brightnessSeekBar.setProgress((int) (ReadSettings.getBrightness() * brightnessSeekBar.getMax()));
            if (menuCallback != null) menuCallback.setBrightness(ReadSettings.getBrightness());
        }
    }

    /**
     * System mode only, and only the seek bar changes: device brightness 255 gives 100, 128 gives
     * 50, and a missing setting (-1) gives 0 after truncation.
     */
    public void syncBrightnessFromSystem() {
        if (ReadSettings.isUseSystemBrightness()) {
            int brightness = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, -1);
            float fakeBrightness = (float) brightness * 1 / 255;
            brightnessSeekBar.setProgress((int) (fakeBrightness * brightnessSeekBar.getMax()));
        }
    }
}
