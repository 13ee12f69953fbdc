/*
 * Shows a bottom payment dialog for either one chapter or a multi-chapter charge, whichever the
 * Intent carries, with the chapter taking precedence in every choice. onCreate fills the price,
 * discount, purchase type and balance texts, records a "show" statistics event, and hands the two
 * buttons to listener classes. The payment result for request code 20 goes to onPayResult.
 * Depending on the static autoPay flag and the result code, that method either finishes with the
 * result or starts a balance query through RequestLauncher. trackPayment and trackPaymentAlt apply
 * the same price and mode choices to different statistics events.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.EventStatistics;

public class RechargeActivity extends BaseActivity {
    /**
     * Static, so the value is shared by all instances; onPayResult reads it to choose between
     * finishing at once and querying after a successful payment.
     */
    public static boolean autoPay = true;

    /**
     * Single-chapter purchase data; null when the dialog is opened for a multi-chapter charge.
     */
    private TextChapter chapter;
    Book book;
    /**
     * Multi-chapter charge data from the "multi.chapter" extra; used wherever chapter is null.
     */
    private ChaptersChargeInfo chargeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        chapter = (TextChapter) intent.getSerializableExtra("chapter");
        book = intent.getParcelableExtra("book");
        chargeInfo = (ChaptersChargeInfo) getIntent().getSerializableExtra("multi.chapter");

        // requestWindowFeature has to be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_recharge_layout);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the screen width and dims the activity behind it by half.
        lp.width = CommonUtils.getScreenWidth(this);
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

        TextView priceValue = (TextView) findViewById(R.id.price_value);
        TextView discountValue = (TextView) findViewById(R.id.discount_price);
        TextView buyType = (TextView) findViewById(R.id.buy_type);
        TextView nowBalance = (TextView) findViewById(R.id.now_balance);

        if (book.isVt9Book()) {
            findViewById(R.id.remind_text).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.remind_text).setVisibility(View.GONE);
        }

        // Failures while recording statistics are caught and printed, so they cannot stop the
        // dialog from being set up.
        try {
            trackPaymentAlt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Prices that fail to parse become 0.0. For example, a chargeInfo.totalPrice of "12.5"
        // with no chapter is shown as 12.5 in the format for the book type.
        String price = "";
        if (chargeInfo != null) {
            price = book.isVt9Book() ?
                    getString(R.string.pay_price_vt9_value, NumberUtils.parseFloat(chargeInfo.totalPrice, 0.0f)) :
                    getString(R.string.pay_price_value, NumberUtils.parseFloat(chargeInfo.totalPrice, 0.0f));
        }
        // A non-null chapter overrides the chargeInfo price. For a vt9 book the text is filled
        // from book.getPrice(), and otherwise from chapter.getPrice().
        price = chapter != null ? book.isVt9Book() ? getString(R.string.pay_price_vt9_value,
                NumberUtils.parseFloat(book.getPrice(), 0.0f)) : getString(R.string.pay_price_value,
                NumberUtils.parseFloat(chapter.getPrice(), 0.0f)) : price;
        priceValue.setText(price);


        // The same precedence applies: with a chapter present, even a blank chapter promotion
        // price replaces chargeInfo's total promotion price.
        String discount = "";
        if (chargeInfo != null) {
            discount = chargeInfo.totalPromotionPrice;
        }
        discount = chapter != null ? chapter.getPromotionPrice() : discount;

        // Without a discount the original price stays plain. With one, the original price is
        // struck through and the discount is shown in the pay_price_value format.
        if (StringUtils.isBlank(discount)) {
            discountValue.setText("");
        } else {
            // setFlags replaces every paint flag with these two, so anti-aliasing is kept
            // explicitly.
            priceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            discountValue.setText(getString(R.string.pay_price_value, NumberUtils.parseFloat(discount, 0.0f)));
        }


        // Charge mode "1" sells by chapter count: "1" for a single chapter, or chargeChapters for
        // a multi-chapter charge, leaving the layout text when neither is present. Any other mode
        // shows the whole-book text.
        if ("1".equals(book.getChargeMode())) {
            if (chapter != null) {
                buyType.setText(getString(R.string.pay_buy_more_chapter, "1"));
            } else if (chargeInfo != null) {
                buyType.setText(getString(R.string.pay_buy_more_chapter, String.valueOf(chargeInfo.chargeChapters)));
            }
        } else {
            buyType.setText(getString(R.string.pay_buy_all_book));
        }

        User user = UserManager.getInstance().getUser();
        // The vt9 branch is reached only when the regular balance is non-blank. A blank vt9
        // balance is set to "0" on the shared User object itself, so a user with balance "3" and
        // no vt9 balance sees 0.
        if (user != null && !StringUtils.isBlank(user.getBalance())) {
            if (book.isVt9Book()) {
                if (StringUtils.isBlank(user.getVt9Balance())) {
                    user.setVt9Balance("0");
                }
                nowBalance.setText(getString(R.string.pay_vt9_now_balance,
                        NumberUtils.parseFloat(user.getVt9Balance(), 0.0f)));
            } else
                nowBalance.setText(getString(R.string.pay_now_balance,
                        NumberUtils.parseFloat(user.getBalance(), 0.0f)));
        } else {
            // With no user or a blank balance, zero is shown in the format for the book type.
            if (book.isVt9Book()) {
                nowBalance.setText(getString(R.string.pay_vt9_now_balance, 0.0f));
            } else {
                nowBalance.setText(getString(R.string.pay_now_balance, 0.0f));
            }
        }

        findViewById(R.id.btn_recharge).setOnClickListener(new RechargeConfirmClickListener(this));
        findViewById(R.id.recharge_view).setOnClickListener(new RechargeCloseClickListener(this));
    }

    /**
     * With autoPay off, any result finishes the dialog. With it on, only RESULT_OK starts the
     * balance query; every other code finishes with that code.
     */
    public void onPayResult(int resultCode, Intent intent) {
        if (!autoPay) {
            setResultCode(resultCode);
            finish();
        } else {
            if (resultCode == Activity.RESULT_OK) {
                requestPayment(resultCode);
            } else {
                setResultCode(resultCode);
                finish();
            }
        }
    }

    private void requestPayment(int resultCode) {
        // The original result code is handed to the callback together with this activity.
        RechargeBalanceCallback2 cb = new RechargeBalanceCallback2(this, resultCode);
        RequestLauncher launcher = new RequestLauncher(cb);
        launcher.query();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 20 are handled; all other requests are ignored here.
        if (requestCode == 20) {
            onPayResult(resultCode, data);
        }
    }

    /**
     * Records a recharge event. A chapter takes precedence over chargeInfo, and the promotion
     * price is used when non-blank, else the regular price. Playback status picks the WhilePlaying
     * variant, and the type argument is "2" for vt9 books and "1" otherwise. With neither a
     * chapter nor chargeInfo, nothing is recorded.
     */
    public void trackPayment() {
        User user = UserManager.getInstance().getUser();
        // A missing user or blank balance is reported as "0".
        String balance = user != null && !StringUtils.isBlank(user.getBalance()) ? user.getBalance() : "0";
        boolean isPlaying = PlayerService.isTextActive();
        if (chapter != null) {
            if (StringUtils.isBlank(chapter.getPromotionPrice())) {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerRechargeDialogClick(chapter.getBookId(), "2", chapter.getPrice(), balance);
                    } else {
                        EventStatistics.logPlayerRechargeDialogClick(chapter.getBookId(), "1", chapter.getPrice(), balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsRechargeDialogClick(chapter.getBookId(), "2", chapter.getPrice(), balance);
                    } else {
                        EventStatistics.logWordsRechargeDialogClick(chapter.getBookId(), "1", chapter.getPrice(), balance);
                    }
                }

            } else {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerRechargeDialogClick(chapter.getBookId(), "2", chapter.getPromotionPrice(), balance);
                    } else {
                        EventStatistics.logPlayerRechargeDialogClick(chapter.getBookId(), "1", chapter.getPromotionPrice(), balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsRechargeDialogClick(chapter.getBookId(), "2", chapter.getPromotionPrice(), balance);
                    } else {
                        EventStatistics.logWordsRechargeDialogClick(chapter.getBookId(), "1", chapter.getPromotionPrice(), balance);
                    }
                }
            }
        } else if (chargeInfo != null) {
            if (StringUtils.isBlank(chargeInfo.totalPromotionPrice)) {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerRechargeDialogClick(chargeInfo.bookId, "2", chargeInfo.totalPrice, balance);
                    } else {
                        EventStatistics.logPlayerRechargeDialogClick(chargeInfo.bookId, "1", chargeInfo.totalPrice, balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsRechargeDialogClick(chargeInfo.bookId, "2", chargeInfo.totalPrice, balance);
                    } else {
                        EventStatistics.logWordsRechargeDialogClick(chargeInfo.bookId, "1", chargeInfo.totalPrice, balance);
                    }
                }
            } else {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerRechargeDialogClick(chargeInfo.bookId, "2", chargeInfo.totalPromotionPrice, balance);
                    } else {
                        EventStatistics.logPlayerRechargeDialogClick(chargeInfo.bookId, "1", chargeInfo.totalPromotionPrice, balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsRechargeDialogClick(chargeInfo.bookId, "2", chargeInfo.totalPromotionPrice, balance);
                    } else {
                        EventStatistics.logWordsRechargeDialogClick(chargeInfo.bookId, "1", chargeInfo.totalPromotionPrice, balance);
                    }
                }
            }
        }
    }

    /**
     * Follows the same decision tree as trackPayment but records the "show" events; onCreate calls
     * it when the dialog appears. For example, for a vt9 chapter with promotion price "1.2" while
     * text is playing, it sends onRechargeShowWhilePlaying with "2" and "1.2".
     */
    public void trackPaymentAlt() {
        User user = UserManager.getInstance().getUser();
        String balance = user != null && !StringUtils.isBlank(user.getBalance()) ?
                user.getBalance() : "0";
        boolean isPlaying = PlayerService.isTextActive();
        if (chapter != null) {
            if (StringUtils.isBlank(chapter.getPromotionPrice())) {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerInsufficientDialog(chapter.getBookId(), "2", chapter.getPrice(), balance);
                    } else {
                        EventStatistics.logPlayerInsufficientDialog(chapter.getBookId(), "1", chapter.getPrice(), balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsInsufficientDialog(chapter.getBookId(), "2", chapter.getPrice(), balance);
                    } else {
                        EventStatistics.logWordsInsufficientDialog(chapter.getBookId(), "1", chapter.getPrice(), balance);
                    }
                }
            } else {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerInsufficientDialog(chapter.getBookId(), "2", chapter.getPromotionPrice(), balance);
                    } else {
                        EventStatistics.logPlayerInsufficientDialog(chapter.getBookId(), "1", chapter.getPromotionPrice(), balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsInsufficientDialog(chapter.getBookId(), "2", chapter.getPromotionPrice(), balance);
                    } else {
                        EventStatistics.logWordsInsufficientDialog(chapter.getBookId(), "1", chapter.getPromotionPrice(), balance);
                    }
                }
            }
        } else if (chargeInfo != null) {
            if (StringUtils.isBlank(chargeInfo.totalPromotionPrice)) {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerInsufficientDialog(chargeInfo.bookId, "2", chargeInfo.totalPrice, balance);
                    } else {
                        EventStatistics.logPlayerInsufficientDialog(chargeInfo.bookId, "1", chargeInfo.totalPrice, balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsInsufficientDialog(chargeInfo.bookId, "2", chargeInfo.totalPrice, balance);
                    } else {
                        EventStatistics.logWordsInsufficientDialog(chargeInfo.bookId, "1", chargeInfo.totalPrice, balance);
                    }
                }
            } else {
                if (isPlaying) {
                    if (book.isVt9Book()) {
                        EventStatistics.logPlayerInsufficientDialog(chargeInfo.bookId, "2", chargeInfo.totalPromotionPrice, balance);
                    } else {
                        EventStatistics.logPlayerInsufficientDialog(chargeInfo.bookId, "1", chargeInfo.totalPromotionPrice, balance);
                    }
                } else {
                    if (book.isVt9Book()) {
                        EventStatistics.logWordsInsufficientDialog(chargeInfo.bookId, "2", chargeInfo.totalPromotionPrice, balance);
                    } else {
                        EventStatistics.logWordsInsufficientDialog(chargeInfo.bookId, "1", chargeInfo.totalPromotionPrice, balance);
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close and pull-down animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.pull_down);
    }

}
