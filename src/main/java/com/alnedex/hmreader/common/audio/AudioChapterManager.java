/*
 * Stores and queries audio chapter catalogs per book through AudioChapterDao. It fetches the DAO
 * from DatabaseManager's session on every call and logs an error when it is missing. Saving
 * replaces a book's whole catalog: deleteCatalog removes existing rows for the book id, then the
 * new list is saved in one transaction. Lookups cover the full catalog, a chapter by id, a count,
 * and the audio chapter that contains a given text position. Most operations log their elapsed
 * time.
 */
package com.alnedex.hmreader.common.audio;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioChapterDao;
import com.alnedex.hmreader.app.bean.DaoSession;

import java.util.List;

public class AudioChapterManager {

    private static AudioChapterManager instance = null;

    private AudioChapterManager() {

    }

    public static AudioChapterManager getInstance() {
        if (instance == null) {
            instance = new AudioChapterManager();
        }
        return instance;
    }

    public void saveCatalog(List<AudioChapter> audioChapterList) {
        if (!ListUtils.isEmpty(audioChapterList)) {
            // The book id is taken from the first chapter only. The list is therefore assumed to
            // belong to one book, and rows for any other book ids in it do not have their old
            // catalog deleted.
            String bookId = audioChapterList.get(0).getBookId();
            // Runs before the save so re-saving a catalog does not leave stale chapters. If the
            // DAO is missing, both steps only log.
            deleteCatalog(bookId);
            long start = System.currentTimeMillis();
            DaoSession session = DatabaseManager.getSession();
            AudioChapterDao audioChapterDao = null;
            if (session != null) {
                audioChapterDao = session.getAudioChapterDao();
            }
            if (audioChapterDao != null) {
                audioChapterDao.saveInTx(audioChapterList);
                long time = System.currentTimeMillis() - start;
                Logging.d("[SQLite]", "[AUDIO_CHAPTER] save book's audio catalog (bookId:" +
                        bookId + ") cast " + time + "ms");
            } else {
                Logging.e("ablake", "AudioChapterDao is null");
            }
        }
    }

    /**
     * Blank book ids are ignored. The matching rows are loaded and then deleted together in one
     * transaction.
     */
    public void deleteCatalog(String bookId) {
        if (!StringUtils.isBlank(bookId)) {
            long start = System.currentTimeMillis();
            DaoSession session = DatabaseManager.getSession();
            AudioChapterDao audioChapterDao = null;
            if (session != null) {
                audioChapterDao = session.getAudioChapterDao();
            }
            if (audioChapterDao != null) {
                List<AudioChapter> chapterList = audioChapterDao.queryBuilder().where(
                        AudioChapterDao.Properties.BookId.eq(bookId)).list();
                audioChapterDao.deleteInTx(chapterList);
                long time = System.currentTimeMillis() - start;
                Logging.d("[SQLite]", "[AUDIO_CHAPTER] delete book's audio catalog (bookId:" +
                        bookId + ") cast " + time + "ms");
            } else {
                Logging.e("ablake", "AudioChapterDao is null");
            }
        }
    }

    /**
     * Returns 0 for a blank id and -1 when no DAO is available. Callers can therefore tell "no
     * chapters" apart from "no database".
     */
    public long countCatalog(String bookId) {
        long count = 0;
        if (StringUtils.isBlank(bookId)) {
            return count;
        }
        DaoSession session = DatabaseManager.getSession();
        AudioChapterDao audioChapterDao = null;
        if (session != null) {
            audioChapterDao = session.getAudioChapterDao();
        }
        if (audioChapterDao != null) {
            count = audioChapterDao.queryBuilder().where(AudioChapterDao.Properties.BookId.eq(bookId)).count();
        } else {
            count = -1;
            Logging.e("ablake", "AudioChapterDao is null");
        }
        return count;
    }

    /**
     * Returns null for a blank id or a missing DAO, and otherwise the query result. That result
     * may be an empty list.
     */
    public List<AudioChapter> queryCatalog(String bookId) {
        if (!StringUtils.isBlank(bookId)) {
            long start = System.currentTimeMillis();
            DaoSession session = DatabaseManager.getSession();
            AudioChapterDao audioChapterDao = null;
            if (session != null) {
                audioChapterDao = session.getAudioChapterDao();
            }
            if (audioChapterDao != null) {
                List<AudioChapter> chapterList = audioChapterDao.queryBuilder().where(
                        AudioChapterDao.Properties.BookId.eq(bookId)).list();
                long time = System.currentTimeMillis() - start;
                Logging.d("[SQLite]", "[AUDIO_CHAPTER] query book's audio catalog (bookId:" +
                        bookId + ") cast " + time + "ms");
                return chapterList;
            } else {
                Logging.e("ablake", "AudioChapterDao is null");
            }
        }
        return null;
    }

    /**
     * Matches on both book id and chapter id and returns the first row. Elapsed time is logged
     * only when a row is found.
     */
    public AudioChapter findChapter(String bookId, int audioChapterId) {

        if (!StringUtils.isBlank(bookId)) {
            long start = System.currentTimeMillis();
            DaoSession session = DatabaseManager.getSession();
            AudioChapterDao audioChapterDao = null;
            if (session != null) {
                audioChapterDao = session.getAudioChapterDao();
            }
            if (audioChapterDao != null) {
                List<AudioChapter> chapterList = audioChapterDao.queryBuilder().where(
                        AudioChapterDao.Properties.BookId.eq(bookId),
                        AudioChapterDao.Properties.ChapterId.eq(audioChapterId)).list();
                if (!ListUtils.isEmpty(chapterList)) {
                    AudioChapter audioChapter = chapterList.get(0);
                    long time = System.currentTimeMillis() - start;
                    Logging.d("[SQLite]",
                            "[AUDIO_CHAPTER] query book's audio chapter (bookId:" +
                                    bookId + ", audioChapterId:" + audioChapterId + ") cast " + time + "ms");
                    return audioChapter;
                }
            } else {
                Logging.e("ablake", "AudioChapterDao is null");
            }
        }
        return null;
    }

    /**
     * Finds the audio chapter whose text range covers textChapterId. A single candidate is
     * returned without checking the offset. With several candidates, positions are compared as
     * chapter id plus fractional offset, with both ends inclusive. For example, textChapterId 5
     * and offset 0.4 give 5.4: a chapter from 4 "0.0" to 5 "0.3" spans 4.0 to 5.3 and is skipped,
     * while one from 5 "0.3" to 6 "0.0" spans 5.3 to 6.0 and is returned.
     */
    public AudioChapter findChapterByOffset(String bookId, int textChapterId, float offsetInChapter) {
        long start = System.currentTimeMillis();
        DaoSession session = DatabaseManager.getSession();
        AudioChapterDao audioChapterDao = null;
        if (session != null) {
            audioChapterDao = session.getAudioChapterDao();
        }
        List<AudioChapter> audioChapterList = null;
        if (audioChapterDao != null) {
            audioChapterList = audioChapterDao.queryBuilder().where(
                    AudioChapterDao.Properties.BookId.eq(bookId),
                    AudioChapterDao.Properties.StartTextChapterId.le(textChapterId),
                    AudioChapterDao.Properties.EndTextChapterId.ge(textChapterId)).list();
        } else {
            Logging.e("ablake", "AudioChapterDao is null");
        }
        if (!ListUtils.isEmpty(audioChapterList)) {
            if (audioChapterList.size() == 1) {
                return audioChapterList.get(0);
            } else {
                // Offsets are stored as strings. A null or unparsable value throws, which stops
                // the loop, and the method then returns null.
                try {
                    for (AudioChapter audioChapter : audioChapterList) {
                        float absoluteOffset = textChapterId +
                                offsetInChapter;
                        float startAbsoluteOffset = audioChapter.getStartTextChapterId()
                                + Float.parseFloat(audioChapter.getStartTextChapterOffset());
                        float endAbsoluteOffset = audioChapter.getEndTextChapterId()
                                + Float.parseFloat(audioChapter.getEndTextChapterOffset());
                        // With inclusive bounds, a position that lies exactly on a shared boundary
                        // matches whichever chapter comes first in the query result.
                        if (startAbsoluteOffset <= absoluteOffset && absoluteOffset <= endAbsoluteOffset) {
                            long time = System.currentTimeMillis() - start;
                            Logging.d("[SQLite]",
                                    "[AUDIO_CHAPTER] query audio chapter according book(" +
                                            bookId + "), textChapterId(" + textChapterId + ") and offset(" +
                                            offsetInChapter + ")" + " cast " + time + "ms");
                            return audioChapter;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
