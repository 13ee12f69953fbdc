/*
 * Binds the reading menu layout to the fields and handlers of ReadMenuView through the
 * AndroidAnnotations view-notification API. Each constructor runs init, which loads the six menu
 * animations and registers this view with its own notifier. When the view finishes inflating,
 * onFinishInflate inflates layout_read_menu into itself once and fires the notifier. That calls
 * onViewChanged, which looks up the child views, attaches one forwarding listener per control and
 * then calls afterViews. Each listener class holds this view and calls back into one of its
 * methods.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReadMenuView_ extends ReadMenuView
  implements OnViewChangedListener
{
  /**
   * Guards against inflating the menu layout twice if onFinishInflate runs again.
   */
  private boolean alreadyInflated = false;
  /**
   * A notifier for this instance only; init makes it current just long enough to register this
   * view.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public ReadMenuView_(Context paramContext)
  {
    super(paramContext);
    // init must run in every constructor, before inflation, or onViewChanged would never be
    // registered and no field would be bound.
    init();
  }

  public ReadMenuView_(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  public ReadMenuView_(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }

  private void init()
  {
    // registerOnViewChangedListener adds to whichever notifier is current, so this one is swapped
    // in first and the caller's notifier is restored at the end, which leaves outer code
    // unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Six animations are loaded once per view into inherited fields as enter/exit pairs for three
    // menu parts, and they are ready before any view lookup happens.
    this.fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_listen_btn_enter);
    this.fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_listen_btn_exit);
    this.slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_settings_bottom_enter);
    this.slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_settings_bottom_exit);
    this.panelInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_toolbar_top_enter);
    this.panelOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.book_reading_toolbar_top_exit);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Each id is looked up in the inflated layout; an id that is not there leaves its field null,
    // which the checks below tolerate.
    this.chapterNameText = ((TextView)paramHasViews.findViewById(R.id.chapter_name));
    this.topBarView = paramHasViews.findViewById(R.id.status_bar);
    this.bottomMaskView = paramHasViews.findViewById(R.id.layout_bright);
    this.loadingView = paramHasViews.findViewById(R.id.layout_font);
    this.sideMenuLayout = ((LinearLayout)paramHasViews.findViewById(R.id.layout_chapter));
    this.chapterSeekBar = ((SeekBar)paramHasViews.findViewById(R.id.chapter_seekBar));
    this.bottomBar = ((ViewGroup)paramHasViews.findViewById(R.id.main_menu_layout));
    this.progressPanel = ((ViewGroup)paramHasViews.findViewById(R.id.setting_menu_layout));
    this.closeButton = ((ImageButton)paramHasViews.findViewById(R.id.btn_back));
    this.moreButton = paramHasViews.findViewById(R.id.btn_more);
    this.bookNameText = ((TextView)paramHasViews.findViewById(R.id.book_name));
    this.networkViewsA = paramHasViews.findViewById(R.id.change_source_site);
    this.networkTipPanel = paramHasViews.findViewById(R.id.change_source_bubble);
    this.networkStatusView = paramHasViews.findViewById(R.id.view_network_url);
    this.networkUrlText = ((TextView)paramHasViews.findViewById(R.id.jump_to_webview));
    this.textCatalogButton = ((ViewGroup)paramHasViews.findViewById(R.id.btn_text_catalog));
    this.dayNightButton = ((ViewGroup)paramHasViews.findViewById(R.id.btn_day_night_mode));
    this.settingsButton = ((ViewGroup)paramHasViews.findViewById(R.id.btn_settings));
    this.dayNightImage = ((ImageView)paramHasViews.findViewById(R.id.day_night_image));
    this.dayNightText = ((TextView)paramHasViews.findViewById(R.id.day_night_text));
    this.listenAvatarView = ((SimpleDraweeView)paramHasViews.findViewById(R.id.btn_listen));
    this.decreaseFontButton = paramHasViews.findViewById(R.id.btn_font_decrease);
    this.increaseFontButton = paramHasViews.findViewById(R.id.btn_font_increase);
    this.fontSizeText = ((TextView)paramHasViews.findViewById(R.id.font_size));
    this.previousChapterButton = ((Button)paramHasViews.findViewById(R.id.btn_previous_chapter));
    this.nextChapterButton = ((Button)paramHasViews.findViewById(R.id.btn_next_chapter));
    this.topMaskView = paramHasViews.findViewById(R.id.layout_bottom_menu);
    this.menuPanel = ((ViewGroup)paramHasViews.findViewById(R.id.actionbar));
    this.brightnessSeekBar = ((SeekBar)paramHasViews.findViewById(R.id.bright_seekbar));
    this.autoBrightnessCheckBox = ((CheckBox)paramHasViews.findViewById(R.id.checkbox_system_bright));
    this.themeGrid = ((GridView)paramHasViews.findViewById(R.id.theme_gridView));
    this.flipModeSlideButton = ((Button)paramHasViews.findViewById(R.id.btn_flip_emulate));
    this.flipModeNoneButton = ((Button)paramHasViews.findViewById(R.id.btn_flip_cover));
    this.flipModeCurlButton = ((Button)paramHasViews.findViewById(R.id.btn_flip_slide));
    this.flipModeScrollButton = ((Button)paramHasViews.findViewById(R.id.btn_flip_scroll));
    this.hintImage = ((ImageView)paramHasViews.findViewById(R.id.font_tag));
    this.fontNameText = ((TextView)paramHasViews.findViewById(R.id.btn_change_font));
    this.chapterProgressText = ((TextView)paramHasViews.findViewById(R.id.change_read_progress_tip_view));
    this.bookContentMenuLayout = ((LinearLayout)paramHasViews.findViewById(R.id.adViewLayout));
    this.downloadButton = ((LinearLayout)paramHasViews.findViewById(R.id.btn_download));
    this.vipTipsLayout = ((LinearLayout)paramHasViews.findViewById(R.id.layout_vip_expired));
    this.vipTipsText = ((TextView)paramHasViews.findViewById(R.id.tv_vip_expired_tips));
    this.vipButton = ((TextView)paramHasViews.findViewById(R.id.btn_vip));
    this.closeVipTipsIcon = ((ImageView)paramHasViews.findViewById(R.id.close_vip_tips));
    // A listener is attached only where the view was found, so a layout without some control skips
    // that handler instead of throwing.
    if (this.networkViewsA != null)
      this.networkViewsA.setOnClickListener(new ChangeSourceClickListener(this));
    if (this.vipButton != null)
      this.vipButton.setOnClickListener(new VipClickListener(this));
    if (this.closeVipTipsIcon != null)
      this.closeVipTipsIcon.setOnClickListener(new CloseVipTipsListener(this));
    if (this.networkStatusView != null)
      this.networkStatusView.setOnClickListener(new NetworkUrlClickListener(this));
    if (this.closeButton != null)
      this.closeButton.setOnClickListener(new BackClickListener(this));
    if (this.moreButton != null)
      this.moreButton.setOnClickListener(new MoreClickListener(this));
    if (this.textCatalogButton != null)
      this.textCatalogButton.setOnClickListener(new TextCatalogClickListener(this));
    if (this.downloadButton != null)
      this.downloadButton.setOnClickListener(new DownloadClickListener(this));
    if (this.dayNightButton != null)
      this.dayNightButton.setOnClickListener(new DayNightClickListener(this));
    if (this.listenAvatarView != null)
      this.listenAvatarView.setOnClickListener(new TtsClickListener(this));
    if (this.decreaseFontButton != null)
      this.decreaseFontButton.setOnClickListener(new DecreaseFontClickListener(this));
    if (this.increaseFontButton != null)
      this.increaseFontButton.setOnClickListener(new IncreaseFontClickListener(this));
    if (this.previousChapterButton != null)
      this.previousChapterButton.setOnClickListener(new PreviousChapterClickListener(this));
    if (this.nextChapterButton != null)
      this.nextChapterButton.setOnClickListener(new NextChapterClickListener(this));
    // Each flip-mode button gets its own listener, and the field-to-id pairing above decides which
    // button triggers which mode.
    if (this.flipModeCurlButton != null)
      this.flipModeCurlButton.setOnClickListener(new CurlModeClickListener(this));
    if (this.flipModeSlideButton != null)
      this.flipModeSlideButton.setOnClickListener(new SlideModeClickListener(this));
    if (this.flipModeScrollButton != null)
      this.flipModeScrollButton.setOnClickListener(new ScrollModeClickListener(this));
    if (this.flipModeNoneButton != null)
      this.flipModeNoneButton.setOnClickListener(new NoFlipModeClickListener(this));
    if (this.settingsButton != null)
      this.settingsButton.setOnClickListener(new ProgressPanelClickListener(this));
    if (this.fontNameText != null)
      this.fontNameText.setOnClickListener(new ChangeFontClickListener(this));
    // The checkbox reports check changes, the grid reports item taps and the two seek bars report
    // full drag events, unlike the plain click listeners above.
    if (this.autoBrightnessCheckBox != null)
      this.autoBrightnessCheckBox.setOnCheckedChangeListener(new SystemBrightCheckListener(this));
    if (this.themeGrid != null)
      this.themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
    if (this.brightnessSeekBar != null)
      this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightSeekBarListener(this));
    if (this.chapterSeekBar != null)
      this.chapterSeekBar.setOnSeekBarChangeListener(new ChapterSeekBarListener(this));
    // afterViews runs last, once every field and listener is in place, so its code can use them.
    afterViews();
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated)
    {
      this.alreadyInflated = true;
      // Inflates layout_read_menu with this view as the parent, so the menu's views become its
      // children.
      inflate(getContext(), R.layout.layout_read_menu, this);
      // Triggers onViewChanged on the listener registered in init, which binds the fields from the
      // newly inflated children.
      this.onViewChangedNotifier.notifyViewChanged(new ViewFinder(this));
    }
    // super.onFinishInflate is called on every invocation, after the first-time binding.
    super.onFinishInflate();
  }
}
