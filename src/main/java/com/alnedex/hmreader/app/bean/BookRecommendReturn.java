package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 猜你喜欢 (book/guessYouLike) 返回的推荐书
 */
public class BookRecommendReturn {

    private List<BookRecommend> books;

    public List<BookRecommend> getBooks() {
        return books;
    }
}
