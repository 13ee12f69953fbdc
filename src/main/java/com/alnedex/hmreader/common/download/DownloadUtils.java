/*
 * Helpers for placing a download on disk and checking connectivity. openDownloadFile picks a file
 * name from the hint path, Content-Disposition, Content-Location or the URL in that order, splits
 * off its extension, checks that external storage is mounted and has room in the hint path's
 * directory, then finds an unused name and opens a stream on it. Every refusal comes back as a
 * DownloadTarget with an error status instead of an exception. The shared random generator spaces
 * out collision suffixes here and retry delays in DownloadInfo.
 */
package com.alnedex.hmreader.common.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DownloadUtils{
    /**
     * Case-sensitive and needs the quoted form, e.g. attachment; filename="book.apk" yields
     * book.apk, while an unquoted filename yields null.
     */
    private static final Pattern contentDispositionPattern =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

    /**
     * Seeded from uptime and shared with DownloadInfo.nextRetryTime rather than tied to any one
     * download.
     */
    static Random  random = new Random(SystemClock.uptimeMillis());

    /**
     * Parses the Content-Disposition HTTP Header.
     * This header provides a filename for content that is going to be
     * downloaded to the file system. We only support the attachment type.
     */
    private static String parseContentDisposition(String contentDisposition) {
        try {
            Matcher m = contentDispositionPattern.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }


    static DownloadTarget openDownloadFile(String uri, String hintFileName, String contentDisposition,
                                           String contentLocation,
                                           String mimeType, int contentLength) throws FileNotFoundException {
        DownloadTarget downloadTarget;
        // Without a MIME type nothing is created and the caller gets STATUS_NOT_ACCEPTABLE.
        if(mimeType == null){
            downloadTarget =  new DownloadTarget(null,null, ArticleDownloadProvider.STATUS_NOT_ACCEPTABLE);
        }else {
            String basePath = null;
            String extension = null;
            String fileName = generateFileName(uri, hintFileName, contentDisposition, contentLocation);
            // The last dot splits name and extension, e.g. book.v2.mp3 gives base book.v2 and
            // extension .mp3; the extension keeps its dot.
            int dotIndex = fileName.lastIndexOf('.');
            //文件名无后缀(.mp3等)
            if (dotIndex < 0) {
                // With no dot, the extension comes from MimeTypeMap's lookup of the MIME type.
                String suggestedExtension = guessExtension(mimeType);
                extension = suggestedExtension;
                basePath = fileName;
            } else {
                extension = substringFrom(mimeType, fileName, dotIndex);
                basePath = fileName.substring(0, dotIndex);
            }
            if (Environment.MEDIA_MOUNTED.endsWith(Environment.getExternalStorageState())) {
                // The hint is treated as a full path: its parent directory receives the file and,
                // in generateFileName, its last segment supplies the name.
                File dir = getParentDirectory(hintFileName);
                if(dir == null || (!dir.isDirectory() && !dir.mkdirs())){
                    return  new DownloadTarget(null,null, ArticleDownloadProvider.STATUS_FILE_ERROR);
                }else{
                    StatFs stat = new StatFs(dir.getPath());
                    // Four blocks are held back: with 4096-byte blocks and 10 available, at most
                    // 4096 * 6 = 24576 bytes fit, so contentLength 30000 fails with
                    // STATUS_FILE_ERROR.
                    if(stat.getBlockSize() * (stat.getAvailableBlocks() - 4L) < contentLength){
                        return  new DownloadTarget(null,null, ArticleDownloadProvider.STATUS_FILE_ERROR);
                    }else{
                        // Example: dir /d, base book and extension .mp3 give /d/book.mp3, or a
                        // numbered variant if that already exists.
                        String path = findAvailableFileName(dir.getPath() + File.separator + basePath, extension);
                        // Opening the stream creates the file right away, which claims the name; a
                        // FileNotFoundException from it propagates to the caller instead of
                        // becoming a status.
                        if (path != null) {
                            //当同名时，自动加入数字后缀
                            return new DownloadTarget(path,new FileOutputStream(path), 0);
                        } else {
                            return new DownloadTarget(null,null, ArticleDownloadProvider.STATUS_FILE_ERROR);
                        }
                    }

                }
            } else {
              return new DownloadTarget(null,null, ArticleDownloadProvider.STATUS_FILE_ERROR);
            }
        }
        return downloadTarget;
    }

    private static String generateFileName(String url, String hintFilename, String contentDisposition,
                                          String contentLocation) {
        String filename = null;
        // Sources are tried in order, each only while filename is still null: the hint's last path
        // segment, then the disposition header, then Content-Location, then the URL.
        if (hintFilename != null) {
            String decodedUri = hintFilename;
            // A hint ending in / names a directory and is skipped; a hint with no / is used whole.
            if (decodedUri != null && !decodedUri.endsWith("/")) {
                int pos = decodedUri.lastIndexOf('/') + 1;
                if (pos > 0) {
                    filename = decodedUri.substring(pos);
                } else {
                    filename = decodedUri;
                }
            }
        }
        //文件名为空，且远程文件内容存在描述
        if (filename == null && contentDisposition != null) {
            filename = parseContentDisposition(contentDisposition);
            if (filename != null) {
                // Any directory part in the header's filename is dropped, e.g. a/b.apk becomes
                // b.apk.
                int pos = filename.lastIndexOf('/') + 1;
                if (pos > 0) {
                    filename = filename.substring(pos);
                }
            }
        }
        //文件名未空，且远程文件内容位置存在
        if (filename == null && contentLocation != null) {
            String decodedUri = Uri.decode(contentLocation);
            // Locations with a query string or a trailing / are ignored, since their last segment
            // is not a usable name.
            if (decodedUri != null && !decodedUri.endsWith("/") &&
                    decodedUri.indexOf('?') < 0) {
                int pos = decodedUri.lastIndexOf('/') + 1;
                if (pos > 0) {
                    filename = decodedUri.substring(pos);
                } else {
                    filename = decodedUri;
                }
            }
        }
        // 文件名为空，取远程uri的文件名称
        if (filename == null) {
            String decodedUri = Uri.decode(url);
            if (decodedUri != null && !decodedUri.endsWith("/") &&
                    decodedUri.indexOf('?') < 0) {
                int pos = decodedUri.lastIndexOf('/') + 1;
                // Unlike the location branch, a URL without any / yields no name here.
                if (pos > 0) {
                    filename = decodedUri.substring(pos);
                }
            }
        }
        if(filename == null){
            // Last resort when no source produced a name.
            filename = "downloadpart";
        }
        // Each run of ?, = or & becomes one underscore, e.g. a?b=c&&d becomes a_b_c_d.
        filename =  filename.replaceAll("[?=&]+","_");
        return filename;

    }


    private static String guessExtension(String mimeType) {
        String extension;

        //Compute file extension from mime type
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                extension = "." + extension;
            }
        } else {
            extension = null;
        }
        if (extension == null) {
            extension = ".mp4";
        }
        return  extension;
    }


    private static String substringFrom(String mimeType, String filename, int dotIndex) {
        // Returns the extension from the dot onward, e.g. .mp3 for book.mp3.
        return filename.substring(dotIndex);
    }

    private static String findAvailableFileName(String path, String extension){
        int sequence = 1;
        String fullFilename = path + extension;
        File file = new File(fullFilename);

        if (!file.exists()) {
            return fullFilename;
        }
        // After the plain name, suffixes -1 through -9 are tried in order; then for each magnitude
        // 10, 100, ... up to 100000000 nine more tries follow, each advancing sequence by a random
        // step from 1 to magnitude, giving 81 numbered tries before null is returned.
        String prePath = path + "-";
        for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
            for (int iteration = 0; iteration < 9; ++iteration) {
                fullFilename = prePath + sequence + extension;
                file = new File(fullFilename);
                if (!file.exists()) {
                    return fullFilename;
                }
                sequence += random.nextInt(magnitude) + 1;
            }
        }
        return null;
    }

    /**
     * Space check before a download; currently always allows it.
     */
    static boolean isSpaceAvailable(Context context, long size) {
        return true;
    }


    /**
     * Return the flag is has network on device.
     */
    public static boolean isNetworkConnected(Context context) {
        // 获得网络连接服务
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True as soon as any network reports CONNECTED, whatever its type.
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return the flag is mobile network is connected.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without a mobile network return null here, which counts as not connected.
        if (mobNetInfo == null) {
            return false;
        }
        NetworkInfo.State mobile = mobNetInfo.getState();
        return NetworkInfo.State.CONNECTED.equals(mobile);
    }


    /**
     * Returns the parent directory of the path, whether or not it exists yet.
     */
    private static File getParentDirectory(String path) {
        if (path != null) {
            // Example: /sdcard/app/book.mp3 gives /sdcard/app; a name with no separator gives
            // null.
            int index = path.lastIndexOf(File.separator);
            if (index >= 0) {
                path = path.substring(0, index);
            } else {
                path = null;
            }
        }
        if (path != null) {
            File dir = new File(path);
            return dir;
        }
        return null;
    }

}
