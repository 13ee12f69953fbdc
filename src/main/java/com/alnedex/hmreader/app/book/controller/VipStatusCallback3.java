/*
 * Once the VIP status arrives, either loads the chapter straight away or first shows a VIP-expired
 * reminder. The reminder needs an expired status, a book id not yet in the stored list of reminded
 * books, and the book on the shelf. The id is appended to that comma-separated list before the
 * dialog shows, so later checks for this book load directly. The dialog cannot be cancelled or
 * closed by touching outside, so only its two buttons, each holding this callback, continue the
 * flow.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.vip.VipStatusCallback;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.widget.CustomToast;

class VipStatusCallback3 implements VipStatusCallback {
    
    final BookReadFragment fragment;
    final TextChapter chapter;
    final int pageIndex;
    final OrderListener presenter;
    
    VipStatusCallback3(BookReadFragment fragment, TextChapter chapter, int pageIndex, OrderListener presenter) {
        this.fragment = fragment;
        this.chapter = chapter;
        this.pageIndex = pageIndex;
        this.presenter = presenter;
    }

    @Override
    public void onVipStatus(VipStatus vipStatus, IflyException exception) {
        if (vipStatus != null) {
            boolean vipExpired = vipStatus.isVipExpired();
            String expiredBooks = PreferenceUtils.getInstance().getString("vip_expired_poped_books");
            // The check is a substring match on the whole stored string, not a comparison of
            // separate ids.
            boolean notShow = !expiredBooks.contains(fragment.book.bookId);
            boolean isOnShelf = BookHelper.getInstance().isOnShelf(fragment.book.bookId);
            if (vipExpired && notShow && isOnShelf) {
                //VIP过期提醒
                if (StringUtils.isEmpty(expiredBooks)) {
                    PreferenceUtils.getInstance().putStringAsync("vip_expired_poped_books", fragment.book.bookId);
                } else {
                    PreferenceUtils.getInstance().putStringAsync("vip_expired_poped_books", expiredBooks + "," + fragment.book.bookId);
                }
                AlertDialog errorDialog = new AlertDialog(fragment.getActivity());
                errorDialog.setMessage(R.string.vip_expired_tip);
                errorDialog.setLeftButton(R.string.cancel, new VipExpiredCancelListener(this));
                errorDialog.setRightButton(R.string.vip_renew, new VipRenewClickListener2(this));
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.setCancelable(false);
                errorDialog.show();
            } else {
                fragment.loadChapter(chapter, pageIndex, presenter);
            }
        } else {
            // Without a status no chapter is loaded: any presenter is told the load finished, a
            // toast appears only in debug builds, and the error is always logged.
            if (presenter != null) {
                presenter.onLoadFinish();
            }
            if (IflyHelper.isDebug()) {
                CustomToast.showMessage(fragment.getActivity(), "查询VIP状态失败");
            }
            Logging.e("djtang", "查询VIP状态失败");
        }
    }
}
