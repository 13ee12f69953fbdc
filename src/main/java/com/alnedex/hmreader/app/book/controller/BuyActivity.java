/*
 * Shows a purchase sheet anchored to the bottom of the screen, for one chapter, a batch of
 * chapters or a whole book, and leads the user to buy or recharge. onCreate reads the book, the
 * chapter and any charge extras, binds views and runs initUi. initUi sets up the VIP promotion
 * text, starts the charge-info, balance and batch-scope loads where they apply, and does a first
 * refreshAll. refreshAll recomputes originalPrice, finalPrice, voucherDeduct and balance in a
 * fixed order. The buy button, pay() and the shortfall notice all apply one test: balance plus
 * voucher deduction must cover finalPrice. finish() returns any resulting order to the caller
 * under "result_order".
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.book.adapter.BatchOrderAdapter;
import com.alnedex.hmreader.app.book.presenter.BatchOrderCalculator;
import com.alnedex.hmreader.app.book.presenter.ChapterChargePresenter;
import com.alnedex.hmreader.app.book.presenter.ChapterDownloader;
import com.alnedex.hmreader.app.book.presenter.ChapterOrderPresenter;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.book.callback.ChapterOrderLogger;
import com.alnedex.hmreader.app.book.callback.PlayerChapterOrderReporter;
import com.alnedex.hmreader.app.mine.controller.RechargeActivity;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;
import com.alnedex.hmreader.app.user.BalanceCallback;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipHelper;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.util.EventStatistics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivity implements BalanceCallback {

	private View remindView;

	private RelativeLayout voucherDeductionLayout;
	private TextView voucherDeductionText;
	private RelativeLayout needPayLayout;
	private TextView needPayText;
	private TextView noEnoughBalanceText;

	/**
	 * Unlike most fields, this one is package-private, so classes in the same package, such as the
	 * listeners built with this activity, can reach it.
	 */
	GridView chapterGrid;
	private TextView priceLabel;
	private TextView priceText;
	private TextView discountPriceText;
	private TextView balanceText;
	CheckBox autoBuyCheckBox;
	private View dottedLine;
	private View multiBuyTips;
	Button buyButton;
	private View startVipLayout;
	private TextView startVipText;
	private TextView vipRemindText;
	private TextView titleText;

	Book book;
	TextChapter chapter;
	private int chapterCount;
	private int startChapterId;

	/**
	 * Statistics values filled by reportBuyEvent and also passed to the order loggers in
	 * buyChapters; they stay empty until reportBuyEvent has run.
	 */
	private String chargeMode = "";
	private String chapterCountText = "";
	private String priceText2 = "";

	private boolean payByPlay;

	/**
	 * Charge option for the chosen batch size. It may come from the intent extra and is reset by
	 * findSelectedCharge. When non-null it overrides the chapter values in reportBuyEvent and
	 * supplies the chapter count for a batch order.
	 */
	ChaptersChargeInfo selectedCharge;
	List<ChaptersChargeInfo> chargeInfos = new ArrayList<ChaptersChargeInfo>();
	BatchOrderAdapter batchAdapter;

	/**
	 * Chosen batch size. Its count selects the single, batch or plain purchase path in
	 * buyChapters, and it hides the auto-buy box when above 1.
	 */
	ConfigInfo.BatchOrderChapterScope batchScope;

	/**
	 * Price state rebuilt by updatePriceDisplay and updateBalance. finalPrice is the promotion
	 * price when that differs from the list price, and balance plus voucherDeduct must reach it
	 * for a purchase to go ahead.
	 */
	private float originalPrice;
	private float finalPrice;
	private float voucherDeduct = 0.0F;
	private float balance;
	private int buyCount = 0;

	/**
	 * Order handed back to the caller: finish() returns RESULT_OK with it when set, and
	 * RESULT_CANCELED otherwise.
	 */
	OrderChapterInfo orderInfo;

	/**
	 * Opens the sheet through the dispatcher with request code 1024, so resultListener gets the
	 * outcome. Extras are merged after the fixed keys, so an extra with the same key, such as
	 * "book", replaces them; "count", "startChapterId" and "chaptersChargeInfo" can only arrive
	 * this way.
	 */
	public static void start(Activity activity, ActivityResultDispatcher dispatcher, Book book, TextChapter chapter,
	                         boolean payByPlay, ActivityResultListener resultListener, Bundle extras) {
		Intent intent = new Intent(activity, BuyActivity.class);
		intent.putExtra("chapter", chapter);
		intent.putExtra("book", book);
		intent.putExtra("is.pay.by.play", payByPlay);

		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dispatcher.startForResult(1024, intent, resultListener);
		activity.overridePendingTransition(R.anim.push_up, R.anim.activity_open_exit);

	}

	/**
	 * Returns null for a null intent or for one that carries no "result_order" entry.
	 */
	public static OrderChapterInfo getOrderFromResult(Intent intent) {
		return intent == null ? null : (OrderChapterInfo) intent.getSerializableExtra("result_order");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_buy_layout);
		// Pins the window to the bottom at full screen width over a half-dimmed background, so the
		// activity looks like a bottom sheet.
		final Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = CommonUtils.getScreenWidth(this);
		params.dimAmount = 0.5f;
		window.setAttributes(params);
		readIntentExtras();
		bindViews();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			book = intent.getParcelableExtra("book");
			chapter = (TextChapter) intent.getSerializableExtra("chapter");
			// A default of -1 marks a missing count or start chapter. startChapterId is replaced
			// by the chapter's id in initUi whenever a chapter is given.
			chapterCount = intent.getIntExtra("count", -1);
			selectedCharge = (ChaptersChargeInfo) intent.getSerializableExtra("chaptersChargeInfo");
			startChapterId = intent.getIntExtra("startChapterId", -1);
			payByPlay = intent.getBooleanExtra("is.pay.by.play", false);
		}
	}

	private void bindViews() {
		remindView = findViewById(R.id.remind_text);
		chapterGrid = (GridView) findViewById(R.id.gridView);
		priceLabel = (TextView) findViewById(R.id.price_label);
		priceText = (TextView) findViewById(R.id.price);
		discountPriceText = (TextView) findViewById(R.id.discount_price);
		balanceText = (TextView) findViewById(R.id.balance);
		autoBuyCheckBox = (CheckBox) findViewById(R.id.auto_buy_checkbox);
		dottedLine = findViewById(R.id.dotted_line);
		multiBuyTips = findViewById(R.id.multi_buy_tips);
		buyButton = (Button) findViewById(R.id.btn_buy);
		titleText = (TextView) findViewById(R.id.title);

		startVipLayout = findViewById(R.id.start_vip_layout);
		startVipText = (TextView) findViewById(R.id.start_vip_text);
		vipRemindText = (TextView) findViewById(R.id.vip_remind_text);

		//添加代金券抵扣
		voucherDeductionLayout = (RelativeLayout) findViewById(R.id.layout_voucher_deduction);
		voucherDeductionText = (TextView) findViewById(R.id.voucher_deduction_tv);
		needPayLayout = (RelativeLayout) findViewById(R.id.layout_need_pay);
		needPayText = (TextView) findViewById(R.id.need_pay_tv);
		noEnoughBalanceText = (TextView) findViewById(R.id.no_enough_balance_tv);

		initUi();
	}

	/**
	 * Runs once from bindViews after every view has been found, since each step below writes to
	 * them.
	 */
	final void initUi() {
		PurchaseStatAPI.reportBuyActivityShown(getPageName(), book, chapter, getLogBundle());

		// 拉去VIP信息
		DiscountInfo discountInfo = UserManager.getInstance().getDiscountInfo();
		// Registers this activity as the BalanceCallback; its onBalanceLoaded and onBalanceFailed
		// update the voucher and balance text.
		UserManager.getInstance().fetchBalance(this);
		if (chapter != null) {
			startChapterId = chapter.chapterId;
			if(IflyHelper.isDebug()) {
				String bookName = book.getName();
				String chapterName = chapter.getName();
				String displayName = bookName + " - " + chapterName;
				titleText.setText("购买:" + displayName);
			}
			if(book.isVt9Book()) {
				startVipLayout.setVisibility(View.GONE);
			} else {
				// The list price falls back to zero when it can't be parsed. The promotion price
				// falls back to null instead, so a missing promotion is passed on as null.
				BigDecimal price = NumberUtils.parseBigDecimal(book.price, BigDecimal.ZERO), promotionPrice = NumberUtils.parseBigDecimal(book.promotionPrice, null);
				// 免费和折扣 两种VIP优惠
				BigDecimal discountRate = VipHelper.getDiscountRate(discountInfo);
				// Free-for-VIP is tested before discount, so a book flagged both ways is treated
				// as free. Discount books show the offer only for a rate strictly between 0 and 1.
				// VIP users get a reminder text instead of the sign-up offer.
				if(!Book.isFreeForVIP(book) && !Book.isDiscountForVIP(book)) {
					startVipLayout.setVisibility(View.GONE);
				} else if(Book.isFreeForVIP(book)) {
					// 免费图书
					// 不是VIP显示开通VIP，是VIP不显示
					if(!UserManager.getInstance().isVip(true)) {
						startVipLayout.setVisibility(View.VISIBLE);
						startVipText.setText(getString(R.string.free_for_vip));
					}
				} else if(Book.isDiscountForVIP(book)) {
					// VIP折扣
					if(discountInfo != null) {
						if(discountRate.compareTo(BigDecimal.ZERO) > 0 && discountRate.compareTo(BigDecimal.ONE) < 0) {
							if(!UserManager.getInstance().isVip(true)) {
								// 还不是VIP右上角显示VIP开通
								if(VipHelper.isDiscountWithinLimit(price, discountRate, promotionPrice)) {
									startVipLayout.setVisibility(View.VISIBLE);
									DecimalFormat df = new DecimalFormat("#.#");
									// Shows the rate on a ten-point scale with at most one
									// decimal: 0.85 × 10 gives "8.5", and 0.8 gives "8".
									String discountPrice = df.format(discountRate.multiply(BigDecimal.TEN));
									String title = getString(R.string.buy_vip_discount, discountPrice);
									startVipText.setText(title);
								}
							} else {
								// 显示已经开通VIP
								startVipText.setVisibility(View.GONE);
								if(VipHelper.isDiscountWithinLimit(price, discountRate, promotionPrice)) {
									vipRemindText.setVisibility(View.VISIBLE);
									DecimalFormat df = new DecimalFormat("#.#");
									String discountPrice = df.format(discountRate.multiply(BigDecimal.TEN));
									String title = getString(R.string.buy_vip_book_remind, discountPrice);
									vipRemindText.setText(Html.fromHtml(title));
								}
							}
						} else {
							startVipLayout.setVisibility(View.GONE);
						}
					} else {
						startVipLayout.setVisibility(View.GONE);
					}
				}
			}

			startVipLayout.setOnClickListener(new BuyVipClickListener(this));
			// Copies the charge mode onto the book, plus the chapter's price and promotion price
			// for whole-book pricing. This happens before refreshAll, so the price display reads
			// these values from the book fields.
			if (!book.isVt9Book()) {
				// 收费信息取自章节
				book.chargeMode = this.chapter.chargeMode;
				if (book.isChargeByBook()) {
					book.price = this.chapter.price;
					book.promotionPrice = this.chapter.promotionPrice;
				}
			}
		}
		buyButton.setOnClickListener(new BuyActionClickHandler(this));
		View close = findViewById(R.id.btn_close);
		if (close != null) {
			close.setOnClickListener(new BuyBackClickListener(this));
		}
        View background = findViewById(R.id.root);
        if (background != null) {
            background.setOnClickListener(new BuyCancelClickListener(this));
        }
		// The first render passes no charge info, so prices come from the book or the current
		// chapter.
		refreshAll(null);
		// Vt9 books skip the charge-info request and rely on book-level prices only.
		if (!book.isVt9Book()) {
			ChapterChargePresenter presenter = new ChapterChargePresenter();
			presenter.loadChargeInfo(book, chapter, -1, new BuyChaptersChargeCallback(this));
		}
		queryBalance(null);

		// Batch options apply only to per-chapter pricing outside Vt9; taps on the grid go to
		// BuyBatchScopeItemClickListener.
		if (!book.isVt9Book() && book.isChargeByChapter()) {
			BatchOrderCalculator calculator = new BatchOrderCalculator();
			calculator.calculateBatchOrder(book, chapter, new BuyBatchScopeCallback(this));
			chapterGrid.setOnItemClickListener(new BuyBatchScopeItemClickListener(this));
		}
		// Relies on refreshAll having already set the checkbox visibility. When this book has no
		// stored auto-buy record, the box starts checked.
		if (autoBuyCheckBox.getVisibility() == View.VISIBLE) {
			boolean checked;
			AutoBuyInfo autoBuyInfo = AutoBuyInfoHelper.getInstance().findByBookId(book.bookId);
			if (autoBuyInfo != null) {
				// 如果本地存在，则取本地的值
				checked = AutoBuyInfoHelper.getInstance().isAutoBuy(book.bookId);
			} else {// 否则，默认是选中的
				checked = true;
			}
			autoBuyCheckBox.setChecked(checked);
		}
		// Reporting failures are printed and swallowed so the sheet still opens.
		try {
			reportBuyEvent(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An event type of 1 logs the sheet being shown; any other value logs a purchase confirmation.
	 * payByPlay picks the player or reading event, and the second argument is "2" for Vt9 books
	 * and "1" otherwise.
	 */
	public void reportBuyEvent(int stat) {
		if (chapter != null) {
			chargeMode = book.getChargeMode();
			chapterCountText = "1";
			if (StringUtils.isBlank(chapter.getPromotionPrice())) {
				priceText2 = chapter.getPrice();
			} else {
				priceText2 = chapter.getPromotionPrice();
			}
		}
		// A selected batch charge overrides the single-chapter values set above. In both cases a
		// non-blank promotion price wins over the list price.
		if (selectedCharge != null) {
			chargeMode = selectedCharge.chargeMode;
			chapterCountText = String.valueOf(chapterCount);
			if (StringUtils.isBlank(selectedCharge.totalPromotionPrice)) {
				priceText2 = selectedCharge.totalPrice;
			} else {
				priceText2 = selectedCharge.totalPromotionPrice;
			}
		}
		// The balance is logged as "0" when there is no user or the balance string is blank.
		User user = UserManager.getInstance().getUser();
		String haveBalance;
		if (user != null && !StringUtils.isBlank(user.getBalance())) {
			haveBalance = user.getBalance();
		} else {
			haveBalance = "0";
		}
		if (stat == 1) {
			if (payByPlay) {
				if (book.isVt9Book())
					EventStatistics.logPlayerBuy(book.getBookId(), "2", chargeMode, chapterCountText, priceText2,
							haveBalance);
				else
					EventStatistics.logPlayerBuy(book.getBookId(), "1", chargeMode, chapterCountText, priceText2,
							haveBalance);
			} else {
				if (book.isVt9Book())
					EventStatistics.logWordsBuy(book.getBookId(), "2", chargeMode, chapterCountText, priceText2,
							haveBalance);
				else
					EventStatistics.logWordsBuy(book.getBookId(), "1", chargeMode, chapterCountText, priceText2,
							haveBalance);
			}
		} else {
			if (payByPlay) {
				if (book.isVt9Book())
					EventStatistics.logPlayerBuyConfirm(book.getBookId(), "2", chargeMode, chapterCountText, priceText2,
							haveBalance);
				else
					EventStatistics.logPlayerBuyConfirm(book.getBookId(), "1", chargeMode, chapterCountText, priceText2,
							haveBalance);
			} else {
				if (book.isVt9Book())
					EventStatistics.logWordsBuyConfirm(book.getBookId(), "2", chargeMode, chapterCountText, priceText2,
							haveBalance);
				else
					EventStatistics.logWordsBuyConfirm(book.getBookId(), "1", chargeMode, chapterCountText, priceText2,
							haveBalance);
			}
		}
	}

	/**
	 * Stores the auto-buy switch for this book as "1" or "0"; initUi reads this record back to
	 * restore the checkbox.
	 */
	void updateAutoBuy(boolean checked) {
		AutoBuyInfo autoBuyInfo = new AutoBuyInfo();
		autoBuyInfo.setBookId(book.bookId);
		autoBuyInfo.setBookName(book.name);
		autoBuyInfo.setSwitchValue(checked ? "1" : "0");
		AutoBuyInfoHelper.getInstance().saveAutoBuyInfo(autoBuyInfo);
	}

	/**
	 * Free books skip the request. balanceView may be null, as it is in initUi and onResume.
	 */
	void queryBalance(final BalanceView balanceView) {
		if (book.isFree()) {
			return;
		}
		BuyBalanceCallback callback = new BuyBalanceCallback(this, balanceView);
		RequestLauncher requestLauncher = new RequestLauncher(callback);
		requestLauncher.query();
	}

	/**
	 * Order matters: updatePriceDisplay sets finalPrice and voucherDeduct before updateBalance and
	 * updateBuyButton compare them with the balance, and showVoucherDeduction and updateNeedPay
	 * read them last.
	 */
	void refreshAll(ChaptersChargeInfo chaptersChargeInfo) {
		checkChargeState();
		updateRemindView();
		updateChapterGrid();
		updatePriceDisplay(chaptersChargeInfo);
		updateBalance();
		updateCheckBoxVisibility();
		updateBuyButton();
		showVoucherDeduction();
		updateNeedPay();
	}

	private void checkChargeState() {
		if (book.isFree()) {
			return;
		}
		if (book.isChargeByChapter()) {
			return;

		}
		if (book.isChargeByBook()) {

			return;
		}
	}

	/**
	 * Clears selectedCharge, then takes the first charge whose chargeChapters equals
	 * batchScope.count. For example, a count of 10 against options for 1, 10 and 50 chapters picks
	 * the 10-chapter option. Returns null when the list is empty, batchScope is null or nothing
	 * matches.
	 */
	final ChaptersChargeInfo findSelectedCharge() {
		selectedCharge = null;
		if (!ListUtils.isEmpty(chargeInfos)) {
			for (ChaptersChargeInfo chargeInfo : chargeInfos) {
				if (batchScope != null && batchScope.count == chargeInfo.chargeChapters) {
					selectedCharge = chargeInfo;
					break;
				}
			}
			return selectedCharge;
		}
		return null;
	}

	private void updateRemindView() {
		remindView.setVisibility(book.isVt9Book() ? View.VISIBLE : View.GONE);
	}

	private void updateChapterGrid() {
		if (book.isChargeByChapter()) {
			chapterGrid.setVisibility(View.VISIBLE);
		} else {
			chapterGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * pp holds the list price and p the promotion price, with -1 as p's fallback meaning no
	 * promotion. Charge info, when given, supplies batch totals in place of chapter prices.
	 * voucherDeduct is only reassigned where a source is read, so book pricing without charge info
	 * keeps the previous deduction.
	 */
	void updatePriceDisplay(ChaptersChargeInfo chaptersChargeInfo) {
		float pp = 0;
		float p = 0;
		if (book.isChargeByBook()) {
			priceLabel.setText(R.string.book_price_label);
			pp = NumberUtils.parseFloat(book.price, 0);
			p = NumberUtils.parseFloat(book.promotionPrice, -1);
			if (chaptersChargeInfo != null) {
				voucherDeduct = NumberUtils.parseFloat(chaptersChargeInfo.vouDeduct, 0);
			}
		} else if (book.isChargeByChapter()) {
			priceLabel.setText(R.string.pay_price_text);
			if (chaptersChargeInfo == null) {
				if (book.isVt9Book()) {
					pp = NumberUtils.parseFloat(book.price, 0);
					p = NumberUtils.parseFloat(book.promotionPrice, -1);
				} else {
					pp = NumberUtils.parseFloat(chapter.price, 0);
					p = NumberUtils.parseFloat(chapter.promotionPrice, -1);
					voucherDeduct = NumberUtils.parseFloat(chapter.vouDeduct, 0);
				}
			} else {
				pp = NumberUtils.parseFloat(chaptersChargeInfo.totalPrice, 0);
				p = NumberUtils.parseFloat(chaptersChargeInfo.totalPromotionPrice, -1);
				voucherDeduct = NumberUtils.parseFloat(chaptersChargeInfo.vouDeduct, 0);
			}
		} else if (book.isFree()) {

		}
		// For a free book pp and p both stay 0, so the sheet shows 0 and finalPrice becomes 0.
		originalPrice = pp;
		if(book.isVt9Book()) {
			priceText.setText(getString(R.string.pay_price_vt9_value, pp));
		} else {
			priceText.setText(getString(R.string.pay_price_value, pp));
		}

		// With no promotion, or equal prices, a single price is shown; resetting the paint flags
		// clears a strike-through left by an earlier refresh. Otherwise the list price is struck
		// through and the promotion price becomes finalPrice: "10" and "8" give a finalPrice of 8.
		if (p == -1 || pp == p) {
			finalPrice = pp;
			priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			discountPriceText.setVisibility(View.GONE);
		} else {
			finalPrice = p;
			priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			discountPriceText.setVisibility(View.VISIBLE);
			if(book.isVt9Book()) {
				discountPriceText.setText(getString(R.string.pay_price_vt9_value, p));
			} else {
				discountPriceText.setText(getString(R.string.pay_price_value, p));
			}
		}
	}

	private void updateBalance() {
		// The balance resets to 0 and is only read when the regular balance string is non-blank,
		// even for Vt9 books. Those then use the Vt9 balance and hide the voucher row.
		balance = 0.0F;
		User user = UserManager.getInstance().getUser();
		if (user != null && !StringUtils.isBlank(user.getBalance())) {
			if(book.isVt9Book()) {
				balance = NumberUtils.parseFloat(user.getVt9Balance(), 0.0F);
				balanceText.setText(getString(R.string.pay_vt9_now_balance, balance));
				hideVoucherDeduction();
			} else {
				balance = NumberUtils.parseFloat(user.getBalance(), 0.0F);
				int vouBalance = user.getVouBalance();
				balanceText.setText(getString(R.string.pay_now_balance_voucher, balance, vouBalance));
			}
		}
		//如果金额不足，显示提示语句，否则隐藏提示语句
		if (balance + voucherDeduct >= finalPrice) {
			// Example: a balance of 5 and a voucher deduction of 3 cover a finalPrice of 8, so the
			// notice is hidden; a balance of 4.9 would show it.
			hideBalanceNotEnough();
		} else {
			showBalanceNotEnough();
		}
	}

	private void updateCheckBoxVisibility() {
		// A batch of more than one chapter hides the auto-buy box and shows the multi-buy tips;
		// every path keeps the dotted line visible.
		if (book.isChargeByChapter()) {
			if (batchScope != null && batchScope.count > 1) {
				autoBuyCheckBox.setVisibility(View.GONE);
				dottedLine.setVisibility(View.VISIBLE);
				multiBuyTips.setVisibility(View.VISIBLE);
			} else {
				autoBuyCheckBox.setVisibility(View.VISIBLE);
				dottedLine.setVisibility(View.VISIBLE);
				multiBuyTips.setVisibility(View.GONE);
			}
		} else {
			autoBuyCheckBox.setVisibility(View.GONE);
			dottedLine.setVisibility(View.VISIBLE);
			multiBuyTips.setVisibility(View.GONE);
		}
	}

	final void updateBuyButton() {
		// Uses the same coverage test as pay(), so the label matches what a tap does: buy, or
		// recharge first.
		if (balance + voucherDeduct >= finalPrice) {
			if (book.isChargeByBook()) {
				buyButton.setText(R.string.pay_buy_all_book);
			} else {
				buyButton.setText(R.string.pay_buy);
			}
		} else {
			buyButton.setText(R.string.recharge_pay);
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish() so the caller receives it; the exit animation
		// pulls the sheet back down.
		if (orderInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("result_order", orderInfo);
			setResultWithData(Activity.RESULT_OK, intent);
		} else {
			setResultCode(Activity.RESULT_CANCELED);
		}
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.pull_down);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queries the balance again on each resume, for example after returning from a recharge
		// screen.
		queryBalance(null);
	}

	@Override
	protected void onChapterChanged(Book book, TextChapter chapter) {
	}

	void pay() {
		// The coverage test here matches updateBuyButton. When the funds fall short, it opens the
		// Vt9 or the regular recharge screen, depending on the book type, with a listener for that
		// screen's result; otherwise it orders right away.
		PurchaseStatAPI.reportBuyButtonClick(getPageName(), book, chapter, getLogBundle(), selectedCharge);

		BuyActivityResultListener listener = new BuyActivityResultListener(this);
		//如果余额不足
		if (balance + voucherDeduct < finalPrice) {
			if(book.isVt9Book()) {
				RechargeActivity.launchVt9(this,this, listener, getLogBundle());
			} else {
				RechargeActivity.launchProprietary(this, this, listener, getLogBundle());
			}
		} else {
			//余额足够则直接购买
			buyChapters();
		}
	}

	/**
	 * Vt9 books download the single chapter, with its catalog index as the weight. A batch of one
	 * orders the current chapter, and a larger batch orders selectedCharge.chargeChapters chapters
	 * from startChapterId. Without a batch scope, the chapter at startChapterId is purchased with
	 * buyCount 0. buyCount records how many chapters the request covers.
	 */
	private void buyChapters() {
		BuyPayCallback buyPayCallback = new BuyPayCallback(this);
		try {
			if(book.isVt9Book()) {
				buyCount = 1;
				ChapterOrderLogger chapterOrderLogger = new ChapterOrderLogger(book, chapter, "1", priceText2, payByPlay);
				int weight = ChapterCatalogManager.getInstance().getChapterIndex(book, "", chapter.getChapterId());
				ChapterDownloader downloader = new ChapterDownloader(buyPayCallback, chapterOrderLogger);
				downloader.downloadChapter(book, chapter, weight);
			} else {
				if (batchScope != null) {
					if (batchScope.count == 1) {
						buyCount = 1;
						ChapterOrderLogger chapterOrderLogger = new ChapterOrderLogger(book, chapter, "1", priceText2, payByPlay);
						ChapterOrderPresenter chapterOrderPresenter = new ChapterOrderPresenter(buyPayCallback, chapterOrderLogger);
						chapterOrderPresenter.orderChapter(book, chapter);
					} else {
						// A larger batch dereferences selectedCharge, so it has to be set to the
						// matching option first, as findSelectedCharge does.
						buyCount = selectedCharge.chargeChapters;
						PlayerChapterOrderReporter chapterReporter = new PlayerChapterOrderReporter(book, chapterCountText, priceText2);
						ChapterOrderPresenter chapterOrderPresenter = new ChapterOrderPresenter(buyPayCallback, chapterReporter);
						chapterOrderPresenter.orderBatch(book, String.valueOf(startChapterId), selectedCharge.chargeChapters);
					}
				} else {
					buyCount = 0;
					PlayerChapterOrderReporter chapterReporter = new PlayerChapterOrderReporter(book, chapterCountText, priceText2);
					ChapterOrderPresenter chapterOrderPresenter = new ChapterOrderPresenter(buyPayCallback, chapterReporter);
					chapterOrderPresenter.purchaseChapter(book, String.valueOf(startChapterId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The confirmation event is reported even when starting the order threw.
		try {
			reportBuyEvent(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBalanceLoaded(BalanceInfo balanceInfo) {
		// The text uses the balance field set by updateBalance; only the voucher balance comes
		// from balanceInfo.
		Log.d("BuyActivity", "onQueryUserBalanceSuccess, balanceInfo.vouBalance = " + balanceInfo.vouBalance);
		int vouBalance = balanceInfo.vouBalance;
		// 如果代金券余额有效，那么则显示代金券余额
		if (isVoucherValid(vouBalance)) {
			showVoucherDeduction();
			balanceText.setText(getString(R.string.pay_now_balance_voucher, balance, vouBalance));
		} else {
			hideVoucherDeduction();
			balanceText.setText(getString(R.string.pay_now_balance, balance));
		}
		updateNeedPay();
	}

	@Override
	public void onBalanceFailed(IflyException e) {
		Log.d("BuyActivity", "onQueryUserBalanceFailed");
		hideVoucherDeduction();
	}

	private void showVoucherDeduction() {
		// The row is hidden when nothing is owed or no voucher deduction applies.
		if (finalPrice == 0 || voucherDeduct == 0) {
			voucherDeductionLayout.setVisibility(View.GONE);
		} else {
			voucherDeductionLayout.setVisibility(View.VISIBLE);
			voucherDeductionText.setText(getString(R.string.voucher_deduction_price, voucherDeduct));
		}

	}

	private void hideVoucherDeduction() {
		voucherDeductionLayout.setVisibility(View.GONE);
	}

	/**
	 * Only -1 counts as invalid; a voucher balance of zero still counts as valid and shows the
	 * voucher row.
	 */
	private boolean isVoucherValid(int vouBalance) {
		if (vouBalance == -1) {
			return false;
		}
		return true;
	}

	private void updateNeedPay() {
		// Shows the amount after the voucher deduction: a finalPrice of 8 minus a deduction of 3
		// gives 5. The regular price format is used even for Vt9 books.
		float pay = finalPrice - voucherDeduct;
		needPayText.setText(getString(R.string.pay_price_value, pay));
	}

	private void showBalanceNotEnough() {
		//如果余额不足，设置余额不足条目为可见，并且显示余额不足
		noEnoughBalanceText.setVisibility(View.VISIBLE);
		noEnoughBalanceText.setText(getString(R.string.balance_not_enough));
	}

	private void hideBalanceNotEnough() {
		//余额充足的情况下，隐藏提示语句
		noEnoughBalanceText.setVisibility(View.GONE);
	}

}
