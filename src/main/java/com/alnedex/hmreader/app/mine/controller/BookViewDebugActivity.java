/*
 * Shows one book in a BookView and labels the current chapter and page. onCreate reads the Book
 * from the launching intent and connects a BookDataModel to the view, a PageProvider and this
 * activity as listener. It then starts a content loader for the book. Each page turn reaches
 * onPageChanged, which rewrites the label from chapterInfos whenever that list is non-empty.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoadType;
import com.alnedex.hmreader.app.book.presenter.loader.BookContentLoader;
import com.alnedex.hmreader.app.book.presenter.loader.BookLoaderFactory;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.TextPaginator;
import com.alnedex.hmreader.common.widget.bookview.BookView;
import com.alnedex.hmreader.common.widget.bookview.model.BookDataModel;
import com.alnedex.hmreader.common.widget.bookview.model.BookModelListener;
import com.alnedex.hmreader.common.widget.bookview.model.PageProvider;
import com.alnedex.hmreader.common.widget.bookview.theme.DefaultBookViewTheme;

import java.util.List;

public class BookViewDebugActivity extends BaseActivity implements BookModelListener {

    Book book;


    private TextView pageInfoView;

    BookView bookView;

    BookDataModel dataModel;

    List<TextChapterInfo> chapterInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared paginator gets this activity's resources before the layout, and with it the
        // BookView, is created.
        TextPaginator.getInstance().updateResources(getResources());
        setContentView(R.layout.activity_debug_bookview);
        book = getIntent().getParcelableExtra("book");
        // Without a "book" extra there is nothing to show, so the activity closes and skips all of
        // the setup below.
        if (book == null) {
            finish();
            return;
        }
        pageInfoView = (TextView) findViewById(R.id.page_info);
        bookView = (BookView) findViewById(R.id.bookview);
        // The model is given its start position, book, page provider and listener before it is
        // attached to the view at the end of this block.
        dataModel = new BookDataModel(this, bookView, null);
        dataModel.setStartPosition(1, 0);
        dataModel.setBook(book);
        dataModel.setPageProvider(new PageProvider(bookView));
        // Registering this activity routes the model's page-change events to onPageChanged.
        dataModel.setBookModelListener(this);
        bookView.setPageFlipMode(ReadSettings.getFlipMode());
        bookView.setBookViewTheme(new DefaultBookViewTheme(this));
        bookView.setDataModel(dataModel);

        BookContentLoader bookLoader = BookLoaderFactory.create(this, book);
        // The loader reports through BookLoadCallback, which is handed this activity.
        bookLoader.setCallback(new BookLoadCallback(this));
        bookLoader.load(book, "1");
    }

    @Override
    public void onPageChanged(int oldChapterIndex, int oldPageIndex, int newChapterIndex, int newPageIndex) {
        updatePageInfo(newChapterIndex, newPageIndex);

    }

    @Override
    public void onChapterLoaded(TextChapter textChapter, int chapterIndex, ChapterLoadType loadType) {
    }

    /**
     * Chapter indexes are treated as 1-based, so chapterIndex 3 reads chapterInfos.get(2). When
     * ListUtils reports the list empty, the label keeps its previous text.
     */
    private void updatePageInfo(int chapterIndex, int pageIndex) {
        if (!ListUtils.isEmpty(chapterInfos)) {
            StringBuilder sb = new StringBuilder();
            sb.append("第").append(chapterIndex).append("章: ").append(chapterInfos.get(chapterIndex - 1).getName()).append("     ");
            sb.append("第").append(pageIndex).append("页");
            pageInfoView.setText(sb.toString());
        }
    }
}
