/*
 * Handles the VIP status lookup made before buying a chapter in the listen fragment. With a
 * status, it either shows a VIP-expired dialog for the book or goes straight to startBuy; the
 * dialog's buttons later continue through startBuy or the VIP open flow. A null status only logs,
 * plus a toast in debug builds, and does not call the order listener.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.vip.VipStatusCallback;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.widget.CustomToast;

class VipStatusCallback2 implements VipStatusCallback {
    final BookListenFragment controller;
    final TextChapter chapter;
    final int chapterIndex;
    final OrderListener callback;

    VipStatusCallback2(BookListenFragment controller, TextChapter chapter, int chapterIndex, OrderListener callback) {
        this.controller = controller;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    @Override
    public void onVipStatus(VipStatus status, IflyException e) {
        if (status != null) {

            boolean isVipExpired = status.isVipExpired();
            boolean isFreeForVIPBook = Book.isFreeForVIP(controller.book);
            // Comma-joined list of book ids that have already had the prompt; the check below is a
            // substring test on this text.
            String pri = PreferenceUtils.getInstance().getString("vip_expired_poped_books");
            boolean hasNotPoped = !pri.contains(controller.book.bookId);
            boolean onBookShell = BookHelper.getInstance().isOnShelf(controller.book.bookId);

            // The expiry prompt is shown only once per book on the shelf
            if (isVipExpired && isFreeForVIPBook && hasNotPoped && onBookShell) {
                // The first entry is stored alone and later ones are appended after a comma, e.g.
                // "b1" and then "b1,b2".
                if (StringUtils.isEmpty(pri)) {
                    PreferenceUtils.getInstance().putStringAsync("vip_expired_poped_books", controller.book.bookId);
                } else {
                    PreferenceUtils.getInstance().putStringAsync("vip_expired_poped_books", pri + "," + controller.book.bookId);
                }

                // The dialog cannot be dismissed by back or an outside touch, so the user must
                // pick cancel, which goes on to startBuy, or renew.
                AlertDialog dialog = new AlertDialog(controller.getActivity());
                dialog.setMessage(R.string.vip_expired_tip);
                dialog.setLeftButton(R.string.cancel, new VipCheckRetryClickListener(this));
                dialog.setRightButton(R.string.vip_renew, new VipRenewClickListener(this));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // If any one of the four conditions fails, the prompt is skipped and the purchase
                // starts directly.
                controller.startBuy(chapter, chapterIndex, callback, "popOpenVIPDialogIfNeeded");
            }
        } else {
            // No onLoadFinish is sent on this path, so the order listener is left waiting.
            if (IflyHelper.isDebug()) {
                CustomToast.showMessage(controller.getActivity(), "查询VIP状态失败");
            }
            Logging.e("devuser2", "查询VIP状态失败");
        }
    }
}
