/*
 * Sends the app's remote book requests for book details, catalog pages, recommendations, chapter
 * text and chapter ordering. Most of them are built with RequestBuilder from a UrlConfig URL, an
 * optional parser and data node, and the caller's ActionCallback, then queued on RequestManager.
 * loadChapter takes one of three routes: it reads a local file in an AsyncTask when audio for the
 * chapter is cached or downloaded, sends one order-aware request when isVt9Book() is true, or
 * otherwise resolves the user id before sending a plain chapter request. Ordering calls also wait
 * for the user id and then go through OrderChaptersCallback. downloadText skips RequestBuilder and
 * fetches raw text with the shared OkHttp client.
 */
package com.alnedex.hmreader.app.book.model;

import android.os.AsyncTask;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.Request;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;
import com.alnedex.hmreader.app.bean.BookRecommendation;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.parser.FullTextChapterParser;
import com.alnedex.hmreader.app.book.parser.TextChapterInfoParser;
import com.alnedex.hmreader.app.book.parser.TextChapterParser;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.BookDetailParser;
import com.alnedex.hmreader.common.parser.BookDetailParser2;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.ChapterEncoder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class BookRemoteModel {

    /**
     * Log tag for OfflineChapterTask, set to the fully qualified class name.
     */
    private static final String TAG = BookRemoteModel.class.getName();

    /**
     * Sends bookId and the current charge switch, and BookDetailParser turns the response into a
     * BookDetailInfo. The returned Call lets the caller cancel the request.
     */
    public Call getBookDetail(String bookId, ActionCallback<BookDetailInfo> callback) {
        return RequestManager.getInstance().enqueue(
                RequestBuilder.create().get().setUrl(UrlConfig.getBookInfoUrl())
                        .addParam("bookId", bookId)
                        .addParam("cs", AppConfigHelper.getConfig().getChargeSwitch())
                        .setParser(BookDetailParser.class).setTimeout(30)
                        .setCallback(callback));
    }

    /**
     * isMigu chooses both the URL and the name of the id parameter. When true, the request goes to
     * the Migu catalog URL with contentId. When false, it goes to the book catalog URL with
     * bookId. startChapter and fetchSize are sent as pageNum and pageSize, and the bookCatalog
     * node is parsed by TextChapterInfoParser.
     */
    public Call getChapterList(String contentId, boolean isMigu, int startChapter, int fetchSize,
            ActionCallback<List<TextChapterInfo>> callback) {
        final String bookCatalogUrl = UrlConfig.getBookCatalogUrl();
        String url = bookCatalogUrl;
        if (isMigu) {
            url = UrlConfig.getMiguCatalogUrl();
        }

        RequestBuilder builder = RequestBuilder.create().get().setUrl(url)
                .setDataNodeName("bookCatalog").setParser(TextChapterInfoParser.class)
                .addParam("pageNum", startChapter).addParam("pageSize", fetchSize)
                .addParam("cs", AppConfigHelper.getConfig().getChargeSwitch()).setTimeout(3600)
                .setCallback(callback);
        // The id parameter is added after the chain because its name depends on isMigu.
        if (!isMigu) {
            builder.addParam("bookId", contentId);
        } else {
            builder.addParam("contentId", contentId);
        }
        return RequestManager.getInstance().enqueue(builder);
    }

    /**
     * Asks for page 1 with up to 100 entries in the category. No parser or data node is set, and
     * the Call is dropped, so this request cannot be cancelled.
     */
    public void getRecommendBooks(String categoryId,
            ActionCallback<BookRecommendReturn> callback) {
        RequestManager.getInstance()
                .enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getGuessYouLikeUrl())
                        .addParam("firstCategoryId", categoryId).addParam("pageNum", "1")
                        .addParam("pageSize", "100").setCallback(callback));
    }

    /**
     * Returns null when the chapter comes from local storage, because there is no network call to
     * cancel. Otherwise it returns a NetworkHandler around a single Call, or a MultiCallHandler
     * that gets its Call later. The local check uses chapterId, while both network routes send the
     * bookType value as the chapterId parameter.
     */
    public CallHandler loadChapter(Book book, int bookType, String orderUrl, int chapterId,
            ActionCallback<TextChapter> callback) {
        final boolean hasAudio = ContentFileManager.getInstance()
                .hasDownloadedAudio(book.bookId, chapterId);
        // Either cached or downloaded audio counts as local content. OfflineChapterTask then
        // drives the callback through onStart, onResponse or onFailure, and onFinish.
        if (ContentFileManager.getInstance().hasCachedAudio(book.bookId, chapterId) || hasAudio) {
            loadOfflineChapter(book.bookId, chapterId, callback);
            return null;
        }

        CallHandler callHandler;
        if (book.isVt9Book()) {
            Call call = getChapterWithOrder(book.bookId, book.contentId, bookType, orderUrl,
                    callback);
            callHandler = new NetworkHandler(call);
        } else {
            // The MultiCallHandler is returned empty. ChapterFetchCallback adds the real call once
            // the user id resolves, and skips the request if the handler was cancelled in the
            // meantime.
            MultiCallHandler multiCallHandler = new MultiCallHandler();
            ChapterFetchCallback fetchCallback = new ChapterFetchCallback(this, multiCallHandler,
                    book, bookType, callback);
            new UserIdResolver(fetchCallback).resolveUserId();
            callHandler = multiCallHandler;
        }
        return callHandler;
    }

    /**
     * The parameter named bookType receives the chapter id from loadChapter and is used as the
     * chapter id throughout OfflineChapterTask.
     */
    private void loadOfflineChapter(String bookId, int bookType,
            ActionCallback<TextChapter> callback) {
        new OfflineChapterTask(bookId, bookType, callback).execute();
    }

    /**
     * Plain chapter request that sends the bookType value as chapterId and parses the chapter node
     * with FullTextChapterParser. ChapterFetchCallback calls it once the user id is known.
     */
    public Call getChapterContent(String bookId, int bookType,
            ActionCallback<TextChapter> callback) {
        return RequestManager.getInstance().enqueue(
                RequestBuilder.create().get().setUrl(UrlConfig.getChapterAddressUrl())
                        .addParam("bookId", bookId).addParam("chapterId", bookType)
                        .addParam("cs", AppConfigHelper.getConfig().getChargeSwitch())
                        .setDataNodeName("chapter").setParser(FullTextChapterParser.class)
                        .setCallback(callback));
    }

    /**
     * pageIndex and pageCount become pageNum and pageSize, and the books node is parsed by
     * BookDetailParser2. The Call is not returned.
     */
    public void getBookList(int pageIndex, int pageCount, ActionCallback<List<Book>> callback) {
        RequestManager.getInstance()
                .enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getQuickChannelBooksUrl())
                        .addParam("pageNum", pageIndex).addParam("pageSize", pageCount)
                        .setDataNodeName("books").setParser(BookDetailParser2.class)
                        .setCallback(callback));
    }

    /**
     * Orders one chapter (count 1, type 1) starting at startChapterId.
     */
    public void orderChapters(String bookId, String startChapterId,
            ActionCallback<OrderChapterInfo> callback) {
        orderChaptersWithType(bookId, startChapterId, 1, 1, callback);
    }

    /**
     * The POST waits until UserIdResolver supplies a user id. OrderChaptersCallback then sends it,
     * or reports the lookup failure. Results reach the caller only through the callback.
     */
    public void orderChaptersWithType(String bookId, String startChapterId, int count, int type,
            ActionCallback<OrderChapterInfo> callback) {
        OrderChaptersCallback orderCallback = new OrderChaptersCallback(this, bookId,
                startChapterId, count, type, callback);
        new UserIdResolver(orderCallback).resolveUserId();
    }

    /**
     * Same request as orderChapters except that count is 0.
     */
    public void queryOrderedChapters(String bookId, String startChapterId,
            ActionCallback<OrderChapterInfo> callback) {
        orderChaptersWithType(bookId, startChapterId, 0, 1, callback);
    }

    public void getBookRecommendation(String bookId, ActionCallback<BookRecommendation> callback) {
        RequestManager.getInstance().enqueue(
                RequestBuilder.create().get().addParam("bookId", bookId)
                        .setUrl(UrlConfig.getRecommendBooksUrl()).setCallback(callback));
    }

    /**
     * Chapter request that sends bookId, contentId, the bookType value as chapterId and, when
     * usable, orderUrl. The bookChapter node is parsed by TextChapterParser.
     */
    public Call getChapterWithOrder(String bookId, String contentId, int bookType, String orderUrl,
            ActionCallback<TextChapter> callback) {
        RequestBuilder builder = RequestBuilder.create().get();
        builder.setUrl(UrlConfig.getMiguOrderChapterUrl()).addParam("bookId", bookId)
                .addParam("contentId", contentId).addParam("chapterId", bookType)
                .setDataNodeName("bookChapter").setParser(TextChapterParser.class)
                .setCallback(callback);
        // orderUrl is left out when it is blank or the literal "download". Otherwise its UTF-8
        // bytes are Base64 encoded with no line breaks; for example "ab" becomes "YWI=".
        if (!StringUtils.isBlank(orderUrl) && !"download".equals(orderUrl)) {
            try {
                builder.addParam("orderUrl", android.util.Base64.encodeToString(orderUrl.getBytes("UTF-8"), android.util.Base64.NO_WRAP));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return RequestManager.getInstance().enqueue(builder);
    }

    /**
     * Fetches a raw response body with a no-cache directive, so OkHttp must revalidate rather than
     * serve a stored copy. HttpResponseCallback delivers success on the UI thread through
     * DeliverResultTask.
     */
    public static void downloadText(String url, final TextResultListener resultListener) {
        CacheControl cacheControl = new CacheControl.Builder().noCache().noCache().build();
        Request request = new Request.Builder().url(url).get().cacheControl(cacheControl).build();
        RequestManager.getInstance().getOkHttpClient().newCall(request)
                .enqueue(new HttpResponseCallback(resultListener));
    }

    /**
     * Reads a stored chapter off the main thread. AsyncTask runs onPreExecute and onPostExecute on
     * the main thread, so the callback's start and result events arrive there.
     */
    private class OfflineChapterTask extends
            AsyncTask<Void, Void, TextChapter> {

        private String bookId;
        /**
         * Holds the chapter id passed in by loadOfflineChapter.
         */
        private int bookType;
        private ActionCallback<TextChapter> callback;

        OfflineChapterTask(String bookId, int bookType, ActionCallback<TextChapter> callback) {
            this.bookId = bookId;
            this.bookType = bookType;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            Logging.d(TAG, "从离线获取章节数据");
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        /**
         * Picks the file in order: the cached chapter path when cached audio exists; otherwise the
         * downloaded chapter file, or the content file path if that file does not exist. A blank
         * file, a blank decode result or any exception yields null.
         */
        @Override
        protected TextChapter doInBackground(Void... voids) {
            String path = null;
            if (ContentFileManager.getInstance().hasCachedAudio(bookId, bookType)) {
                path = ContentFileManager.getInstance()
                        .getCachedChapterFilePath(bookId, bookType, true);
            } else {
                path = ContentFileManager.getInstance().getChapterFilePath(bookId,
                        bookType, true);
                File file = new File(path);
                if (!file.exists()) {
                    path = ContentFileManager.getInstance().getContentFilePath(bookId,
                            bookType);
                }
            }
            String data = null;
            TextChapter chapter = null;
            try {
                data = FileUtils.readDataFromFile(path);
                if (!StringUtils.isBlank(data)) {
                    String chapterHtml = ChapterEncoder.decode(data);
                    if (!StringUtils.isBlank(chapterHtml)) {
                        TextChapter textChapter = new TextChapter(chapterHtml);
                        textChapter.setBookId(bookId);
                        textChapter.setChapterId(bookType);
                        // The chapter name is the text between the title tags of the decoded HTML.
                        textChapter.setName(
                                StringUtils.substring(textChapter.htmlText(), "<title>", "</title>"));
                        chapter = textChapter;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return chapter;
        }

        @Override
        protected void onPostExecute(TextChapter result) {
            deliverResult(result);
        }

        /**
         * A null chapter becomes a failure carrying the blank_chapter string. onFinish follows
         * either outcome, and nothing happens when callback is null.
         */
        protected void deliverResult(TextChapter data) {
            if (callback != null) {
                if (data != null) {
                    callback.onResponse(data);
                } else {
                    callback.onFailure(new IflyException("-3000",
                            HMApp.getInstance().getString(R.string.blank_chapter)));
                }
                callback.onFinish();
            }
        }
    }

    /**
     * Result listener for downloadText. onSuccess is posted to the UI thread, while onFailure is
     * called directly from HttpResponseCallback.
     */
    public interface TextResultListener {

        void onSuccess(String data);

        void onFailure(IOException e);
    }
}
