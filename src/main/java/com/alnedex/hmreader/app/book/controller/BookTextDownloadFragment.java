/*
 * Concrete download dialog that fills the view fields and arguments declared on
 * DownloadDialogFragment through the androidannotations view-change protocol. During onCreate it
 * registers itself as a view-change listener and copies book, start chapter and chapter count out
 * of the arguments. onCreateView supplies the layout and onViewCreated fires the notifier.
 * onViewChanged then looks up each view, attaches the close handler and calls setupView.
 * onDestroyView drops every view reference so none outlives the view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookTextDownloadFragment extends DownloadDialogFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView; it is null before that and after onDestroyView, and
     * findViewById relies on this.
     */
    private View _contentView_;
    /**
     * Per-instance notifier; only listeners registered while it is the installed notifier are told
     * when this fragment's view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one so the registration inside
        // bindAnnotations lands on it, and keeps the previous one to put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are copied into fields before super.onCreate runs.
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so registrations made by other components are not
        // redirected here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before the view exists or after it is destroyed return null instead of
        // throwing.
        if (_contentView_ == null) {
            return null;
        }
        return _contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout supplied by the parent class wins; the download layout is inflated only when
        // the parent returns null.
        _contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (_contentView_ == null) {
            _contentView_ = inflater.inflate(R.layout.fragment_book_text_download, container, false);
        }
        return _contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields after super lets the destroyed views be collected; any later access
        // to them sees null.
        _contentView_ = null;
        downloadFromText = null;
        chapterGrid = null;
        chapterCountText = null;
        priceText = null;
        priceLabelText = null;
        originalPriceText = null;
        voucherRow = null;
        balanceText = null;
        confirmButton = null;
        chapterCountRow = null;
        progressBar = null;
        discountLayout = null;
        discountText = null;
        vipRemindText = null;
        chargeView = null;
        bottomBar = null;
        voucherLayout = null;
        voucherDeductionText = null;
        balanceNotEnoughText = null;
        payPriceText = null;
        bottomLayout = null;
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadChargeInfo();
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Triggers onViewChanged on each listener registered with this fragment's notifier, which
        // here is the fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        downloadFromText = ((TextView) hasViews.findViewById(R.id.download_from));
        chapterGrid = ((GridView) hasViews.findViewById(R.id.gridView));
        chapterCountText = ((TextView) hasViews.findViewById(R.id.pay_chapters_count));
        priceText = ((TextView) hasViews.findViewById(R.id.price));
        priceLabelText = ((TextView) hasViews.findViewById(R.id.price_name));
        originalPriceText = ((TextView) hasViews.findViewById(R.id.discount_price));
        voucherRow = (hasViews.findViewById(R.id.balance_label));
        balanceText = ((TextView) hasViews.findViewById(R.id.balance));
        confirmButton = ((Button) hasViews.findViewById(R.id.btn_download));
        chapterCountRow = (hasViews.findViewById(R.id.price_layout));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        discountLayout = ((LinearLayout) hasViews.findViewById(R.id.start_vip_layout));
        discountText = ((TextView) hasViews.findViewById(R.id.start_vip_text));
        vipRemindText = ((TextView) hasViews.findViewById(R.id.vip_remind_text));
        chargeView = (hasViews.findViewById(R.id.dotted_line));
        bottomBar = (hasViews.findViewById(R.id.dotted_line_2));
        voucherLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_voucher_deduction));
        voucherDeductionText = ((TextView) hasViews.findViewById(R.id.voucher_deduction_tv));
        balanceNotEnoughText = ((TextView) hasViews.findViewById(R.id.no_enough_balance_tv));
        payPriceText = ((TextView) hasViews.findViewById(R.id.need_pay_tv));
        bottomLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_need_pay));
        // The close button is optional in the layout; when present, a click cancels the download
        // through the fragment.
        View view_close = hasViews.findViewById(R.id.btn_close);
        if (view_close != null) {
            view_close.setOnClickListener(new CloseClickListener4(this));
        }
        // setupView runs only after every field above is bound, so it can use them.
        setupView();
    }

    private void loadChargeInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each argument is read only when its key is present, so a missing key leaves the
            // field at whatever value it already held.
            if (bundle.containsKey("book")) {
                book = bundle.getParcelable("book");
            }
            if (bundle.containsKey("startChapter")) {
                startChapter = (TextChapter) bundle.getSerializable("startChapter");
            }
            if (bundle.containsKey("downloadChapterCount")) {
                downloadCount = bundle.getInt("downloadChapterCount");
            }
        }
    }
}
