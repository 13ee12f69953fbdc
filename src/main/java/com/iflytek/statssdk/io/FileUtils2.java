/*
 * Reads and writes whole files and streams as byte arrays, turning every I/O error into a null or
 * false result. Plain reads go through readStreamBytes, which copies a stream into memory in 8 KB
 * chunks, while readFileBytesLocked and writeFileBytes open a RandomAccessFile and take a
 * non-blocking exclusive FileLock, so they do not overlap with another holder of a lock on that
 * file.
 */
package com.iflytek.statssdk.io;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * 读写文件，读写字节流
 */
public final class FileUtils2 {

    public static String readFileToString(File file) {
        String result = null;
        // Missing files and directories give null; bytes are decoded with the platform default
        // charset.
        if (file != null && file.exists() && !file.isDirectory()) {
            byte[] bytes = readFileBytes(file);
            if (bytes != null) {
                result = new String(bytes);
            }
        }
        return result;
    }

    public static String readFileToString(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : readFileToString(new File(filePath));
    }

    public static byte[] readFileBytes(File file) {
        byte[] result = null;

        // No directory check here; opening a directory throws, which is caught and yields null.
        if (file != null && file.exists()) {
            FileInputStream reader = null;

            try {
                reader = new FileInputStream(file);
                // Passes false because the finally below closes the FileInputStream itself.
                result = readStreamBytes(reader, false);
            } catch (Exception ignored) {
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }

        return result;

    }

    public static byte[] readFileBytesLocked(String filePath) {
        byte[] result = null;

        File file = new File(filePath);
        if (file.exists()) {
            RandomAccessFile reader = null;
            FileLock fileLock = null;

            try {
                // Opened read-write because an exclusive tryLock needs a writable channel, so a
                // file the process cannot write cannot be read here either.
                reader = new RandomAccessFile(file, "rw");
                // tryLock does not wait: if another process holds a lock it returns null and the
                // method returns null; a lock already held within this JVM throws and is caught.
                fileLock = reader.getChannel().tryLock();
                if (fileLock != null) {
                    ByteArrayOutputStream baos = null;
                    try {
                        baos = new ByteArrayOutputStream();

                        byte[] buf = new byte[8 * 1024];
                        int bytesToRead;
                        // A fresh RandomAccessFile starts at position 0, so the whole file is
                        // read.
                        while ((bytesToRead = reader.read(buf)) != -1) {
                            baos.write(buf, 0, bytesToRead);
                        }

                        result = baos.toByteArray();
                    } catch (final Exception e) {
                    } finally {
                        IoUtils.closeQuietly(baos);
                    }
                }

            } catch (Exception e) {
            } finally {
                // The lock is released before the file is closed.
                IoUtils.releaseQuietly(fileLock);
                IoUtils.closeQuietly(reader);
            }

        }

        return result;

    }

    /**
     * When close is true the stream is closed in every outcome, otherwise the caller keeps it
     * open; a read error discards partial data and returns null.
     */
    public static byte[] readStreamBytes(InputStream in, boolean close) {
        byte[] result = null;

        if (in != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();

                byte[] buf = new byte[8 * 1024];
                int bytesToRead;
                while ((bytesToRead = in.read(buf)) != -1) {
                    baos.write(buf, 0, bytesToRead);
                }

                result = baos.toByteArray();
            } catch (final Exception e) {
            } finally {
                IoUtils.closeQuietly(baos);
                if (close) IoUtils.closeQuietly(in);
            }
        }

        return result;
    }

    /**
     * sdCardFolder is opened as the target file itself; a missing file is created first, but
     * missing parent directories make the open fail and return false.
     */
    public static boolean writeFileBytes(final String sdCardFolder, final byte[] content) {
        boolean written = false;
        File file = new File(sdCardFolder);

        RandomAccessFile writer = null;
        FileLock fileLock = null;

        try {
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            writer = new RandomAccessFile(file, "rw");
            // If another process holds the lock nothing is written and false is returned.
            fileLock = writer.getChannel().tryLock();
            if (fileLock != null) {
                // A null content throws inside the try and yields false.
                writer.write(content);
                // Writing starts at offset 0, so setLength cuts off leftovers of longer old
                // content: 10 old bytes overwritten by 4 new ones leave a 4-byte file.
                writer.setLength(content.length);
                written = true;
            }
        } catch (final Exception e) {
        } finally {
            IoUtils.releaseQuietly(fileLock);
            IoUtils.closeQuietly(writer);
        }

        return written;
    }


}
