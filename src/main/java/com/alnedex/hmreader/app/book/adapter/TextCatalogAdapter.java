/*
 * Binds a text catalog row with the chapter title and a lock icon. The title is highlighted for
 * the selected chapter index, drawn in the normal color when the chapter checker reports it
 * downloaded or cached, and grayed otherwise. The lock follows the app's charge support flag and
 * the book's charge mode: mode "0" never locks, mode "1" unlocks each bought chapter, and any
 * other mode unlocks every chapter once the paid map is non-empty. The checker comes from a
 * factory keyed on the book and is built once in the constructor.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterCacheChecker;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.List;
import java.util.Map;

public class TextCatalogAdapter extends BaseListAdapter<TextChapterInfo> {
    /**
     * Compared with each item's chapter index as a string, so "5" and "05" do not match.
     */
    private String selectedChapterIndex = "0";
    public Context context;
    public Book book;
    private Map<String, String> paidChapterMap;
    private int highlightColor;
    private int normalColor;
    private int disabledColor;
    /**
     * Holds the lock view of the row being bound; both lock helpers read it, so they must run from
     * bindView right after it is set.
     */
    private ImageView lockIcon;

    ChapterCacheChecker chargeChecker;

    public TextCatalogAdapter(Context context, List<TextChapterInfo> items, String selectedChapterIndex, Book book,
                              Map<String, String> paidChapterMap) {
        super(context, items, R.layout.item_list_text_catalog);
        this.context = context;
        this.book = book;
        this.paidChapterMap = paidChapterMap;
        this.selectedChapterIndex = selectedChapterIndex;
        highlightColor = context.getResources().getColor(R.color.search_hot_red);
        normalColor = context.getResources().getColor(R.color.detail_black);
        disabledColor = context.getResources().getColor(R.color.gray_10);

        // Built from the book passed in, so assigning the public book field later does not rebuild
        // it.
        chargeChecker = PresenterFactory.createChapterCacheChecker(book);
    }

    public void setSelectedChapterIndex(String selectedChapterIndex) {
        this.selectedChapterIndex = selectedChapterIndex;
    }

    @Override
    public void bindView(ViewHolder holder, TextChapterInfo item, int position) {
        TextView titleText;
        try {
            titleText = (TextView) holder.findView(android.R.id.text1);
            lockIcon = (ImageView) holder.findView(R.id.lock);

            titleText.setText(item.getName());
            // The selected row skips both storage checks.
            if (TextUtils.equals(selectedChapterIndex, item.getChapterIndex())) {
                titleText.setTextColor(highlightColor);
            } else {
                boolean isDownloaded = chargeChecker.isChapterDownloaded(this.book, item);
                boolean isCached = chargeChecker.isChapterCached(this.book, item);

                if (isDownloaded || isCached) {
                    titleText.setTextColor(normalColor);
                } else {
                    titleText.setTextColor(disabledColor);
                }
            }

            try {
                // When charging is unsupported the lock is always hidden.
                if (AppConfigHelper.getConfig().isSupportCharge()) {
                    if ("0".equals(book.getChargeMode())) {
                        lockIcon.setVisibility(View.GONE);
                        return;
                    } else if ("1".equals(book.getChargeMode())) {
                        updateChargeLockByMap(item);
                        return;
                    } else {
                        updateChargeLockByCount(item);
                        return;
                    }
                } else {
                    lockIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure in the mode helpers, such as a non-numeric start chapter, hides the
                // lock.
                e.printStackTrace();
                lockIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure before the lock logic, such as in the storage checks, leaves the row
            // partly bound and its lock unchanged.
            e.printStackTrace();
        }
    }

    // Locks a chargeable chapter unless it is stored locally or this chapter was bought.
    private void updateChargeLockByMap(TextChapterInfo item) {
        boolean isCanRead = false;

        // An empty start chapter means nothing locks. Example: a start of "20" keeps ids 1 to 19
        // free, while id 20 goes on to the checks below.
        if (TextUtils.isEmpty(book.getStartChargeChapter()) || item.getChapterId() < Integer.parseInt(book.getStartChargeChapter())) {
            lockIcon.setVisibility(View.GONE);
            return;
        }

        // Downloaded is checked first, and cached only when the chapter is not downloaded.
        boolean isCached = chargeChecker.isChapterDownloaded(this.book, item);
        if (!isCached) {
            isCached = chargeChecker.isChapterCached(this.book, item);
        }

        // checkHasBuy is only reached with isCached false.
        isCanRead = isCached ? true : checkHasBuy(item, isCached);
        if (isCanRead) {
            lockIcon.setVisibility(View.GONE);
        } else {
            lockIcon.setVisibility(View.VISIBLE);
        }

    }

    // Locks a chargeable chapter unless it is stored locally or any chapter was bought.
    private void updateChargeLockByCount(TextChapterInfo item) {
        // Uses the same free-chapter threshold as updateChargeLockByMap.
        if (TextUtils.isEmpty(book.getStartChargeChapter()) || item.getChapterId() < Integer.parseInt(book.getStartChargeChapter())) {
            lockIcon.setVisibility(View.GONE);
            return;
        }

        boolean isCached = chargeChecker.isChapterDownloaded(this.book, item);
        if (!isCached) {
            isCached = chargeChecker.isChapterCached(this.book, item);
        }
        if (isCached) {
            lockIcon.setVisibility(View.GONE);
        } else if (book.isVt9Book()) {
            if ("1".equals(item.getFeeType())) {
                lockIcon.setVisibility(View.VISIBLE);
            } else {
                lockIcon.setVisibility(View.GONE);
            }
        } else if (paidChapterMap != null && paidChapterMap.size() > 0) {
            lockIcon.setVisibility(View.GONE);
        } else {
            lockIcon.setVisibility(View.VISIBLE);
        }
    }

    //判断是否"已购"
    private boolean checkHasBuy(TextChapterInfo item, boolean isCached) {
        // The isCached argument is reused as the result. For these books the fee type alone
        // decides, with "1" meaning not bought; otherwise a non-null paid-map entry for this
        // chapter id sets it true, and a missing entry returns the argument unchanged.
        if (book.isVt9Book()) {
            //VT9类型
            if ("1".equals(item.getFeeType())) {
                //收费
                isCached = false;
            } else {
                //免费
                isCached = true;
            }
        } else {
            if (paidChapterMap != null && (paidChapterMap.get(String.valueOf(item.getChapterId())) != null)) {
                isCached = true;
            }
        }

        return isCached;
    }

}
