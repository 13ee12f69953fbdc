/*
 * Click handler for a book in the search results. It tags the adapter's shared extras with log
 * source keys, reports the click with its row position to SearchStats, then opens the book detail
 * page.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;
import com.alnedex.hmreader.app.operation.SearchStats;

class BookClickListener implements View.OnClickListener {
    final SearchBookAdapter adapter;
    final int position;
    final Book book;

    BookClickListener(SearchBookAdapter adapter, int position, Book book) {
        this.adapter = adapter;
        this.position = position;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // These keys go into the adapter's one shared bundle before BookDetailPage.start, so the
        // page receives them and every later click sees them too.
        adapter.extras.putString("log.book_src_type", "3");
        adapter.extras.putString("log.book_src_keyword", adapter.keyword);
        SearchStats.reportSearchResult(adapter.source, adapter.keyword, position, book.bookId);
        BookDetailPage.start(adapter.context, book.getBookId(), adapter.extras);
    }
}
