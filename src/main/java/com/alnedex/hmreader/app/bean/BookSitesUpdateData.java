package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 书架上第三方书的站点更新 (site/bookshelf)
 */
public class BookSitesUpdateData {

    public List<BookSitesUpdate> booksites;
}
