/*
 * Loads a book's purchase records through the data-layer UserManager into a PurchaseRecordView.
 * loadPurchaseRecords pages through the list for non-free books only, and logs and does nothing
 * for a null or free book. refreshPurchaseRecords loads a single batch for any non-null book.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.data.UserManager;
import com.alnedex.hmreader.app.mine.view.PurchaseRecordView;

/**
 * 书籍购买记录Presenter
 */
public class PurchaseRecordPresenter {

    UserManager dataSource;
    PurchaseRecordView view;

    public PurchaseRecordPresenter(PurchaseRecordView view) {
        dataSource = new UserManager();
        this.view = view;
    }

    public void loadPurchaseRecords(Book book)  {
        if(book != null && !book.isFree()) {
            PurchaseRecordPagingCallback callback = new PurchaseRecordPagingCallback(this, book);
            // Starts at page 1 with size 100, which must match the size
            // PurchaseRecordPagingCallback tests against to detect the last page.
            dataSource.fetchPurchaseRecords(book.bookId, 1, 100, callback);
            Logging.d("djtang", "pageNum : 1");
        } else {
            Logging.e("djtang", "book is null or book is free");
        }
    }

    public void refreshPurchaseRecords(Book book) {
        if (book!= null) {
            dataSource.loadPurchaseRecordsAsync(book.bookId, new PurchaseRecordCallback(this));
        }
    }
}
