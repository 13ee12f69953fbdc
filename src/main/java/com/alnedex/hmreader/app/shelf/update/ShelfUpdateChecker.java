/*
 * Checks shelf books for new chapters and refreshed pricing and writes the changes back into
 * stored books. checkUpdate runs a full pass when 12 hours have passed or IflyHelper.isDebug() is
 * true; otherwise it runs an hourly pass over at most the first 30 books. The timestamps for both
 * are kept in preferences, and both need a network and a live provider. Third-party novels are
 * checked through BookSitesUpdateModel and SiteUpdateCallback, the other books through
 * BookShelfModel and UpdateFetchCallback. Each side is paged 30 books at a time: a background task
 * applies one page, requests the next, and posts a UI notifier when a count rose.
 */
package com.alnedex.hmreader.app.shelf.update;

import android.content.Context;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.bean.BookUpdateInfo;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;
import com.alnedex.hmreader.app.bookshelf.BookShelfModel;
import com.alnedex.hmreader.app.book.model.BookSitesUpdateModel;
import com.alnedex.hmreader.app.book.model.BookSitesUpdateModel.SiteVersionKey;
import com.alnedex.hmreader.app.booklist.BookListProvider;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShelfUpdateChecker {
	/**
	 * Page length for server queries, and also the cap on how many books the hourly pass looks at.
	 */
	private static final int PAGE_SIZE = 30;
	/**
	 * Weak so the checker does not keep the provider alive; getView and both notifiers allow for a
	 * cleared referent.
	 */
	WeakReference<BookListProvider> viewRef;
	private BookShelfModel api;
	private BookSitesUpdateModel bookModel;

	public ShelfUpdateChecker(BookListProvider provider) {
		this.viewRef = new WeakReference(provider);
		this.api = new BookShelfModel();
		this.bookModel = new BookSitesUpdateModel();
	}

	// size <= 0 splits the whole list
	private static void splitByThirdParty(final List<Book> list, int size,
                                          final List<Book> normalBooks,
                                          final List<Book> thirdNovels) {
		if (ListUtils.isEmpty(list)) {
			return;
		}
		int count = list.size();
		// Example: with 45 books, size 30 sorts only books 0–29, while size -1 sorts all 45. Order
		// is kept within each output list.
		int untilIndex = size > 0 ? Math.min(count, size) : count;
		for (int i = 0; i < untilIndex; i++) {
			Book book = list.get(i);
			// Books for which isThirdNovel is true go to the site-version check; all others go to
			// the regular update check.
			if (book.isThirdNovel()) {
				thirdNovels.add(book);
			} else {
				normalBooks.add(book);
			}
		}
	}

	/**
	 * Joins the ids in positions start up to start+limit with commas, skipping null books and null
	 * ids. Example: 65 books, start 60, limit 30 gives end = min(65, 90) = 65, so the ids at
	 * 60–64. An empty list, or a start at or past the end, yields no ids.
	 */
	private static String joinBookIds(List<Book> list, int start, int limit) {
		String bookIds = "";
		StringBuilder idList = new StringBuilder();
		if (ListUtils.isNotEmpty(list)) {
			int size = list.size();
			int end = Math.min(size, limit + start);
			for (int i = start; i < end; i++) {
				Book book = list.get(i);
				if (book != null && book.getBookId() != null) {
					// A comma is added before every id except the first one appended, so skipped
					// entries leave no empty slots between commas.
					if (idList.toString().length() > 0) {
						idList.append(",");
					}
					idList.append(book.getBookId());
				}
			}
			bookIds = idList.toString();
		}
		return bookIds;
	}

	/**
	 * Returns null when offline or when the provider is gone; both checks then return false
	 * without touching their timestamps.
	 */
	private BookListProvider getView() {
		Context context = HMApp.getInstance();
		if(!IflyHelper.isConnectNetwork(context)) {
			return null;
		}
		if (this.viewRef != null) {
			return viewRef.get();
		} else {
			return null;
		}
	}

	public void checkUpdate() {
		if (!checkFullUpdate()) {
			checkLocalUpdate();
		}
	}

	/**
	 * Hourly pass; returns true only when it actually started a check.
	 */
	private boolean checkLocalUpdate() {
		BookListProvider view = getView();
		if (view == null) {
			return false;
		}
		long lastUpdateTime = PreferenceUtils.getInstance().getLong("key.bookshelf.loc.checkupdate.time", 0L);
		long currentTime = System.currentTimeMillis();
		long period = 3600000;
		long cost = currentTime - lastUpdateTime;
		
		long lastFullTime = PreferenceUtils.getInstance().getLong("key.bookshelf.full.checkupdate.time", 0L);
		// Skipped within an hour of the last full pass, which already covered every book. Example:
		// a full pass at 10:00 suppresses this pass until 11:00.
		if(currentTime - lastFullTime < period){
			return false;
		}
		
		// Example: a last local check 90 minutes ago gives a cost of 5400000, which is at least
		// 3600000, so the check runs. The stamp is written before any request, so even an
		// unanswered check waits a full hour before the next one.
		if (cost >= period) {
			PreferenceUtils.getInstance().putLong("key.bookshelf.loc.checkupdate.time", currentTime);
			List<Book> books = view.getBooks();
			checkUpdatePage(books, PAGE_SIZE);
			return true;
		}
		return false;
	}

	/**
	 * Full pass; returning true keeps checkUpdate from also running the hourly pass.
	 */
	private boolean checkFullUpdate() {
		BookListProvider view = getView();
		if (view == null) {
			return false;
		}

		long lastUpdateTime = PreferenceUtils.getInstance().getLong("key.bookshelf.full.checkupdate.time", 0L);

		long currentTime = System.currentTimeMillis();
		long period = 43200000;
		long cost = currentTime - lastUpdateTime;
		if ((IflyHelper.isDebug() || cost >= period)) {
			// Written with putLongAsync, unlike the hourly stamp. checkLocalUpdate also reads it
			// to suppress the hourly pass. The size of -1 makes splitByThirdParty take every book.
			PreferenceUtils.getInstance().putLongAsync("key.bookshelf.full.checkupdate.time", currentTime);
			List<Book> books = view.getBooks();
			checkUpdatePage(books, -1);
			return true;
		}

		return false;
	}

	/**
	 * Requests update info for one page of regular books: page 0 covers books 0–29 and page 1
	 * covers books 30–59. A blank id string means the pages are used up, so no callback is created
	 * and the chain ends.
	 */
	void fetchLocalUpdates(final List<Book> books, int page) {
		int start = page * PAGE_SIZE;
		int size = PAGE_SIZE;
		String bookIds = joinBookIds(books, start, size);
		if (!StringUtils.isBlank(bookIds)) {
			UpdateFetchCallback callback = new UpdateFetchCallback(this, bookIds, books, page);
			this.api.checkBookUpdates(bookIds, callback);
		}
	}

	/**
	 * Site-version counterpart of fetchLocalUpdates: builds one key per book on the page, and a
	 * book id or source that does not parse as a number becomes 0. Example: 40 books on page 1
	 * gives start 30 and count min(60, 40) = 40. Once start passes the size, no keys are added and
	 * nothing is requested.
	 */
	final void fetchBookModelUpdates(List<Book> books, int page) {
		List<SiteVersionKey> keys = new ArrayList();
		int start = page * PAGE_SIZE;
		int count = Math.min(start + PAGE_SIZE, ListUtils.size(books));

		for (int i = start; i < count; i++) {
			Book book = books.get(i);
			Long bookId = NumberUtils.parseLong(book.getBookId(), Long.valueOf(0L));
			Long sourceId = NumberUtils.parseLong(BookSourceStore.getBookSourceOf(book), Long.valueOf(0L));
			SiteVersionKey key = new SiteVersionKey(bookId, sourceId);
			keys.add(key);
		}

		if (!ListUtils.isEmpty(keys)) {
			SiteUpdateCallback callback = new SiteUpdateCallback(this, books, page);
			this.bookModel.fetchSitesUpdate(keys, callback);
		}
	}

	/**
	 * Only page 0 of each group is requested here; later pages come from the background tasks, and
	 * the two groups proceed independently.
	 */
	private void checkUpdatePage(List<Book> books, int size) {
		List<Book> normalNovels = new ArrayList();
		List<Book> thirdNovels = new ArrayList();
		splitByThirdParty(books, size, normalNovels, thirdNovels);

		if (ListUtils.isNotEmpty(normalNovels)) {
			fetchLocalUpdates(normalNovels, 0);
		}

		if (ListUtils.isNotEmpty(thirdNovels)) {
			fetchBookModelUpdates(thirdNovels, 0);
		}
	}

	/**
	 * Called from SiteUpdateTask, which SiteUpdateCallback hands to CommonExecutor. For each site
	 * entry, a stored TTS or read-type book whose chapter count is below the reported count is
	 * flagged and takes the new count, and its cached catalog is dropped. Entries whose id has no
	 * stored book, and books of other read types, are skipped. Matching TTS and read books are
	 * saved again even when nothing changed.
	 */
	void applySiteUpdates(List<BookSitesUpdate> updates, List<String> bookIds) {
		long start = System.currentTimeMillis();
		List ids = new ArrayList();
		Book book = null;
		boolean updated = false;

		for (BookSitesUpdate update : updates) {
			ids.add(update.getBookId());
			book = BookHelper.getInstance().findBook(update.getBookId());
			if (book == null) {
				continue;
			}

			if (Book.BOOK_READ_TYPE_TTS == book.getReadType()) {
				// Example: 120 stored chapters against a reported 125 flags the book, sets 125 and
				// drops the cache; 125 against 125 changes nothing.
				if (book.getLatestChapterCount() < update.getCount()) {
					book.setUpdateStatus(true);
					book.setLatestChapterCount(update.getCount());
					String bookSource = BookSourceStore.getBookSourceOf(book);
					if (StringUtils.isNotBlank(bookSource)) {
						// Done only when the book has a non-blank source, because the cache entry
						// is removed by book id and source.
						ChapterCatalogManager.removeFromCache(book.getBookId(), bookSource);
					}
					updated = true;
				}
				BookHelper.getInstance().updateBook(book);
			} else if (Book.BOOK_READ_TYPE_READ == book.getReadType()) {
				if (book.getLatestChapterCount() < update.getCount()) {
					book.setUpdateStatus(true);
					book.setLatestChapterCount(update.getCount());
					String bookSource = BookSourceStore.getBookSourceOf(book);
					if (StringUtils.isNotBlank(bookSource)) {
						ChapterCatalogManager.removeFromCache(book.getBookId(), bookSource);
					}
					updated = true;
				}
				BookHelper.getInstance().updateBook(book);
			}

		}

		long end = System.currentTimeMillis();
		Logging.d("checkUpdate", "checkUpdate cost time = " + (end - start) + "ms");

		// At most one notifier per page, and only when some count rose.
		if (updated) {
			Dispatch.getInstance().postByUIThread(new LocalUpdateNotifier(this));

		}
	}

	/**
	 * Applies one page of update info to stored books. The three branches differ in what counts as
	 * new: a TTS book rises on its text or audio count, a read book on its text count, and any
	 * other book on its audio count. In every branch the pricing, charge and content fields are
	 * overwritten from the info, a change of charge system clears the catalog, and the book is
	 * saved. A null or empty wrapper skips the loop.
	 */
	void applyUpdateInfo(BookUpdateInfoWrapper wrapper, List<String> bookIds) {
		long start = System.currentTimeMillis();
		boolean updated = false;
		List ids = new ArrayList();

		if ((wrapper != null) && (!ListUtils.isEmpty(wrapper.getBooks()))) {
			Book book = null;
			for (BookUpdateInfo info : wrapper.getBooks()) {
				ids.add(info.getBookId());
				book = BookHelper.getInstance().findBook(info.getBookId());
				if (book == null) {
					continue;
				}

				if (Book.BOOK_READ_TYPE_TTS == book.getReadType()) {
					// Example: a TTS book with 50 text and 20 audio chapters, given info of 50 and
					// 22, is flagged by the audio rise alone, and both counts are then taken from
					// the info.
					if ((book.getLatestChapterCount() < info.getLatestChapterIndex())
							|| (book.getAudioLatestChapterCount() < info.getLatestAudioChapterIndex())) {
						book.setUpdateStatus(true);
						book.setLatestChapterCount(info.getLatestChapterIndex());
						book.setAudioLatestChapterCount(info.getLatestAudioChapterIndex());
						updated = true;
					}

					book.setStartChargeChapter(info.getStartChargeChapter());
					book.setPrice(info.getPrice());
					book.setPromotionPrice(info.getPromotionPrice());
					book.setVipBookType(info.getVipBookType());
					book.setChargeMode(info.getChargeMode());
					book.setStorageMedium(info.getStorageMedium());
					// Compared before setChargeSys overwrites it; equals is called on the stored
					// value, so that value must be non-null.
					if (!(book.getChargeSys().equals(info.getChargeSys()))) {
						ChapterCatalogManager.getInstance().clearCatalog(book, "");
					}
					book.setChargeSys(info.getChargeSys());
					book.setContentType(info.getContentType());
					book.setContentId(info.getContentId());
					BookHelper.getInstance().updateBook(book);
				} else if (Book.BOOK_READ_TYPE_READ == book.getReadType()) {
					if (book.getLatestChapterCount() < info.getLatestChapterIndex()) {
						book.setUpdateStatus(true);
						book.setLatestChapterCount(info.getLatestChapterIndex());
						// The audio count is copied as well, even though only the text count
						// decides for read books.
						book.setAudioLatestChapterCount(info.getLatestAudioChapterIndex());
						updated = true;
					}

					book.setStartChargeChapter(info.getStartChargeChapter());
					book.setPrice(info.getPrice());
					book.setPromotionPrice(info.getPromotionPrice());
					book.setChargeMode(info.getChargeMode());
					book.setStorageMedium(info.getStorageMedium());
					book.setVipBookType(info.getVipBookType());
					if (!(book.getChargeSys().equals(info.getChargeSys()))) {
						ChapterCatalogManager.getInstance().clearCatalog(book, "");
					}
					book.setChargeSys(info.getChargeSys());
					book.setContentType(info.getContentType());
					book.setContentId(info.getContentId());
					BookHelper.getInstance().updateBook(book);
				} else {
					// Neither a TTS nor a read type: only the audio count decides whether the book
					// counts as updated.
					if (book.getAudioLatestChapterCount() < info.getLatestAudioChapterIndex()) {
						book.setUpdateStatus(true);
						book.setLatestChapterCount(info.getLatestChapterIndex());
						book.setAudioLatestChapterCount(info.getLatestAudioChapterIndex());
						updated = true;
					}

					book.setStartChargeChapter(info.getStartChargeChapter());
					book.setPrice(info.getPrice());
					book.setPromotionPrice(info.getPromotionPrice());
					book.setChargeMode(info.getChargeMode());
					book.setVipBookType(info.getVipBookType());
					book.setStorageMedium(info.getStorageMedium());
					if (!(book.getChargeSys().equals(info.getChargeSys()))) {
						ChapterCatalogManager.getInstance().clearCatalog(book, "");
					}
					book.setChargeSys(info.getChargeSys());
					book.setContentType(info.getContentType());
					book.setContentId(info.getContentId());
					BookHelper.getInstance().updateBook(book);
				}
			}

		}

		long end = System.currentTimeMillis();
		Logging.d("checkUpdate", "checkUpdate cost time = " + (end - start) + "ms");

		// Pricing-only changes are saved but do not post the notifier; only a rise in a count
		// does.
		if (updated)
			Dispatch.getInstance().postByUIThread(new FullUpdateNotifier(this));
	}

}
