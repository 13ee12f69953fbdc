/*
 * Stores a book's chapter list as JSON in a file chosen by book and catalog URL, and reads or
 * deletes that file again. Saving wraps the list in TextCatalogWrapper, so Gson writes one object
 * with a chapterInfos field; loading parses that object and returns its list. All three operations
 * find the file through ContentFileManager.getCatalogFile, and only saving passes true.
 */
package com.alnedex.hmreader.app.catalog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TextCatalogCache {

    private static Gson gson;

    /**
     * Creates the shared Gson lazily. The null check is repeated under the class lock, so a thread
     * that waited for the lock reuses the instance created by the thread before it.
     */
    private static Gson getGson() {
        if (gson == null) {
            synchronized (TextCatalogCache.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static void saveCatalog(Book book, String catalogUrl, List<TextChapterInfo> chapterInfos) {
        String content = getGson().toJson(new TextCatalogWrapper(chapterInfos));
        File file = ContentFileManager.getCatalogFile(book, catalogUrl, true);
        FileUtils.writeDataToFile(file, content.getBytes());
    }

    /**
     * Returns null when the file is absent, blank, unreadable or not parseable as a wrapper.
     * Callers must treat null as meaning there is no cached catalog.
     */
    public static List<TextChapterInfo> loadCatalog(Book book, String catalogUrl) {
        File file = ContentFileManager.getCatalogFile(book, catalogUrl, false);
        if (!file.exists()) {
            return null;
        }
        try {
            String content = FileUtils.readFile(file.getAbsolutePath(), "UTF-8");
            if (StringUtils.isBlank(content)) {
                return null;
            }
            TextCatalogWrapper wrapper = getGson().fromJson(content, TextCatalogWrapper.class);
            // This is still null if the stored JSON object has no chapterInfos field.
            return wrapper.chapterInfos;
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * Returns quietly when the file does not exist, and the boolean result of delete is not
     * checked.
     */
    public static void deleteCatalog(Book book, String catalogUrl) {
        File file = ContentFileManager.getCatalogFile(book, catalogUrl, false);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

}
