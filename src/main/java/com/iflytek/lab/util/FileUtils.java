/*
 * Static helpers for deleting trees, reading and writing whole files or fixed byte ranges,
 * reporting storage space, and opening files in a viewer. Stream-based methods route their cleanup
 * through closeObj, which ignores close errors, so callers only see the failure from the actual
 * read or write. Most helpers swallow exceptions and report failure through a null, false or empty
 * result. The String-path readFile, readDataFromFile(String), copy and the String-content
 * writeDataToFile instead propagate IOException. The space queries choose the long or int StatFs
 * accessors by API level and multiply block size by block count.
 */
package com.iflytek.lab.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import com.iflytek.lab.IflyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	
	private static final String TAG = FileUtils.class.getName();
	
	/**
	 * 102,400 bytes. hasEnoughStorageSpace requires strictly more free space than this on external
	 * storage.
	 */
	public static final long MIN_STORAGE_SPACE = 100 * 1024;
	
	public static boolean delete(String path) {		
		return delete(new File(path));
	}

	/**
	 * Deletes every direct child of path except the one equal to the filter. With fullMode, child
	 * is taken as a complete path; otherwise it is resolved under path. File.equals compares path
	 * strings, so the filter only matches if it is spelled the way listFiles produces its entries.
	 */
	public static void deleteExcept(String path,String child,boolean fullMode)
	{
		File top =new File(path);
		File filter = fullMode? new File(child):new File(path,child);
		if (top.exists()) {
			File[] allFiles = top.listFiles();
			if(!ListUtils.isEmpty(allFiles)){
				for (File tempFile : allFiles) {
					if(!filter.equals(tempFile)) {
						delete(tempFile);
					}
				}
			}
		}
	}
	
	public static boolean hasEnoughStorageSpace() {
		return getAvailableSize() > MIN_STORAGE_SPACE;
	}
	
	/**
	 * Deletes depth-first, children before the directory itself, because a non-empty directory
	 * cannot be removed. A missing path counts as success. The result only reflects whether this
	 * entry's own delete succeeded, since child results are not checked. A null argument throws
	 * IllegalArgumentException.
	 */
	public static boolean delete(File dir) {
		boolean isDeleteSuccess = false;
		
		if (dir == null) {
			throw new IllegalArgumentException("dir can not be null");
		}
		
		if (dir.exists()) {
			Log.d("fgtian", "正在删除: " + dir.getAbsolutePath());
			
			if (dir.isDirectory()) {
				if (dir.listFiles() != null && dir.listFiles().length > 0) {
					for (File subFile : dir.listFiles()) {
						delete(subFile);
					}
				}
				
				isDeleteSuccess = dir.delete();
				
				Logging.d(TAG, "[Delete Dir]" + dir.getAbsolutePath());
				
				if (!isDeleteSuccess) {
					return false;
				}
			} else {
				isDeleteSuccess = dir.delete();
				
				Logging.d(TAG, "[Delete File]" + dir.getAbsolutePath());
				
				if (!isDeleteSuccess) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Replaces any existing file with one preallocated to fileSize bytes through setLength. Errors
	 * are ignored.
	 */
	public static void createFile(String targetFilePath, long fileSize) {
		java.io.RandomAccessFile raf = null;

		try {
			File file = new File(targetFilePath);

			if (file.exists()) {
				file.delete();
			}

			raf = new java.io.RandomAccessFile(targetFilePath, "rw");
			raf.setLength(fileSize);

		} catch (Exception e) {

		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {

			}
		}
	}
	
	/**
	 * Writes data at byte offset seekPos, creating the file if it is missing and leaving other
	 * bytes untouched. Failures are ignored.
	 */
	public static void writeDataToFile(String targetFilePath, byte[] data,
			int seekPos, int turn) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(targetFilePath, "rw");
			raf.seek(seekPos);
			raf.write(data);
			raf.close();

		} catch (Exception e) {

		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {

			}
		}
	}
	
	public static boolean writeDataToFile(File file, byte[] data) {
		boolean b = false;
        FileOutputStream fos = null;
        try {
        	fos = new FileOutputStream(file);
            fos.write(data);
        	b = true;
        } catch (IOException e) {
        	e.printStackTrace();
        } finally {
        	closeObj(fos);
        }
		return b;
	}
	
	/**
	 * Reads the whole file in 4 KB chunks. Returns null if opening or reading fails.
	 */
	public static byte[] readFile(File file) {
        byte[] data = null;
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            int size = 0;
            byte[] buf = new byte[4096];
            while ((size = in.read(buf)) > 0) {
                out.write(buf, 0, size);
            }
            data = out.toByteArray();
        } catch (IOException e) {
        } finally {
            closeObj(in);
            closeObj(out);
        }
        return data;
    }
	
	/**
	 * Returns a new array of turn bytes read from offset seekPos; for example, seekPos 8192 and
	 * turn 4096 cover bytes 8192 to 12287. Bytes not filled by the single read stay zero, and any
	 * exception yields null.
	 */
	public static byte[] readDataFromFile(String targetFilePath, int seekPos,
			int turn) {
		RandomAccessFile raf = null;
		byte[] ret = null;
		try {
			raf = new RandomAccessFile(targetFilePath, "r");
			ret = new byte[turn];
			raf.seek(seekPos);
			raf.read(ret);
		} catch (Exception e) {
			ret = null;
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {

			}
		}

		return ret;
	}

	public static void deleteFile(String filePath){
        try{
            if(filePath != null){
                File targetFile = new File(filePath);
                if(targetFile.exists()){
                    targetFile.delete();
                }
            }
        }catch(Exception e){

        }
    }

	/**
	 * Removes the files, recurses into subdirectories, then removes dir itself. Returns true
	 * whenever dir existed and was not a plain file, whatever the individual delete results were.
	 */
	public static boolean delDir(File dir) {
		boolean isDeleteSuccess = false;
		if(null != dir && dir.exists() && !dir.isFile()){
			File[] fList = dir.listFiles();
			for(File f : fList){
				if(f.isFile()){
					f.delete();
					continue;
				}else if(f.isDirectory()){
					delDir(f);
				}
			}
			dir.delete();
			isDeleteSuccess = true;
		}
		return isDeleteSuccess;
	}
	
    /**
     * Sizes the buffer from available() and decodes it with the platform default charset. Returns
     * an empty string on failure.
     */
    public static String readAssetsContent(Context context, String fileName) {
        String content = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            content = new String(buffer);
            Log.d("TAG", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
	
	/**
	 * Appends one CRLF-terminated line to a fixed path on external storage. With preTime, the
	 * HH:mm:ss.SSS time follows the content.
	 */
	public static void writeLogToFile(String content, boolean preTime) {
		try {
			Date currentTime = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
			String dateString = formatter.format(currentTime);
			String pathString = "/sdcard/magazine_log.txt";
			File file = new File(pathString);
			FileWriter fWriter = new FileWriter(file, true);
			if (preTime) {
				fWriter.write(content + dateString+"\r\n");
			} else {
				fWriter.write(content + "\r\n");
			}
			fWriter.flush();
			fWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取外部可用内存大小
	 *
	 * @return
	 */
	public static long getAvailableSize() {
		// Free space on the external storage root that the app can use. The long accessors are
		// used from API 18, the int ones before that.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());

		long block_size;
		long available_blocks;
		if (Build.VERSION.SDK_INT >= 18) {
			block_size = sf.getBlockSizeLong();
			available_blocks = sf.getAvailableBlocksLong();
		} else {
			block_size = sf.getBlockSize();
			//获取现在可以使用的空间大小
			available_blocks = sf.getAvailableBlocks();
		}


		//返回单位为b
		return block_size * available_blocks;
	}
	
	/**
	 * Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives an empty string,
	 * and a name with no dot gives null.
	 */
	public static String getExtension(String filename) {
		String extension = null;
		int dot = filename.lastIndexOf(".");
		if (dot != -1) {
			extension = filename.substring(dot + 1);
		}
		return extension;
	}

	public static Intent getOpenFileIntent(String filePath,String mimeType) {
		Intent openIntent = new Intent();
		openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		openIntent.setAction(Intent.ACTION_VIEW);
		openIntent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
		return openIntent;
	}

	/**
	 * Total capacity of the volume that holds dir, formatted for display. A missing path or a
	 * plain file throws IllegalArgumentException.
	 */
	public static String getVolumeTotalSize(String dir) {

		File file = new File(dir);

		if (!file.exists())
			throw new IllegalArgumentException("directory " + dir + " do not exist");
		if (!file.isDirectory())
			throw new IllegalArgumentException("file " + dir + " is not a directory");

		StatFs stat = new StatFs(file.getPath());

		long blockSize;
		long totalBlocks;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
			totalBlocks = stat.getBlockCountLong();
		} else {
			blockSize = stat.getBlockSize();
			totalBlocks = stat.getBlockCount();
		}

		return Formatter.formatFileSize(IflyApplication.getApp(), blockSize * totalBlocks);
	}

	/**
	 * Used space is total blocks minus available blocks, times the block size, formatted for
	 * display.
	 */
	public static String getVolumeUesdSize(String dir) {

		File file = new File(dir);

		if (!file.exists())
			throw new IllegalArgumentException("directory " + dir + " do not exist");
		if (!file.isDirectory())
			throw new IllegalArgumentException("file " + dir + " is not a directory");

		StatFs stat = new StatFs(file.getPath());

		long blockSize;
		long availableBlocks;
		long totalBlocks;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
			totalBlocks = stat.getBlockCountLong();
		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
			totalBlocks = stat.getBlockCount();
		}

		return Formatter.formatFileSize(IflyApplication.getApp(), (totalBlocks - availableBlocks) * blockSize);
	}

	/**
	 * Free bytes, unformatted. getVolumeAvailableSizeStr formats this same value.
	 */
	public static long getVolumeAvailableSize(String dir) {

		File file = new File(dir);

		if (!file.exists())
			throw new IllegalArgumentException("directory " + dir + " do not exist");
		if (!file.isDirectory())
			throw new IllegalArgumentException("file " + dir + " is not a directory");

		StatFs stat = new StatFs(file.getPath());

		long blockSize;
		long availableBlocks;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}

		return availableBlocks * blockSize;
	}

	public static String getVolumeAvailableSizeStr(String dir) {
		return Formatter.formatFileSize(IflyApplication.getApp(), getVolumeAvailableSize(dir));
	}

	/**
	 * Starts the same view intent that getOpenFileIntent builds. Any failure, such as no matching
	 * viewer, is ignored.
	 */
	public static void open(Context context, String filePath, String mimeType) {
		try {
			Intent openIntent = new Intent();
			openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			openIntent.setAction(Intent.ACTION_VIEW);
			openIntent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
			context.startActivity(openIntent);
		} catch (Exception e) {

		}
	}

	/**
	 * Sums the internal cache and, only when external storage is mounted, the external cache. A
	 * total of zero is returned as an empty string rather than a formatted size.
	 */
	public static String getCacheSize() {
		long temp = 0;

		temp += getFileSize(IflyApplication.getApp().getCacheDir());

		if (Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState())) {
			temp += getFileSize(IflyApplication.getApp().getExternalCacheDir());
		}

		if (0 == temp) {
			return "";
		}

		return Formatter.formatFileSize(IflyApplication.getApp(), temp);
	}

	/**
	 * Recurses through directories, summing the lengths of the files. Directory entries themselves
	 * add nothing, and null gives 0.
	 */
	public static long getFileSize(File file) {
		long size = 0;

		if (null != file) {
			if (file.isDirectory()) {
				File[] fileList = file.listFiles();
				for (File subFile : fileList) {
					size += getFileSize(subFile);
				}
			} else {
				size += file.length();
			}
		}

		return size;
	}

	/**
	 * Content that StringUtils.isBlank rejects returns early and leaves any existing file
	 * untouched. Otherwise the file is deleted, its parent directories are created, and the
	 * content is written in the platform default charset.
	 */
	public static void writeDataToFile(String filePath, String content) throws IOException {

		if (StringUtils.isBlank(content) || content == null) {
			return;
		}

		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

		File dir = new File(file.getParent());
		dir.mkdirs();
		file.createNewFile();

		FileOutputStream fos = new FileOutputStream(file);
			fos.write(content.getBytes());
		fos.close();
	}

	/**
	 * Unlike readFile(File), failures propagate as IOException instead of returning null.
	 */
	public static byte[] readFile(String filePath) throws IOException {

		FileInputStream fin = null;
		BufferedInputStream in = null;
		ByteArrayOutputStream out = null;

		try {
			fin = new FileInputStream(filePath);
			in = new BufferedInputStream(fin);
			out = new ByteArrayOutputStream();
			byte[] tmp = new byte[4096];
			int len = 0;
			while ((len = in.read(tmp)) > 0) {
				out.write(tmp, 0, len);
			}
			return out.toByteArray();
		} finally {
			closeObj(fin);
			closeObj(in);
			closeObj(out);
		}
	}

	/**
	 * A blank encoding falls back to the platform default charset. An unknown encoding throws
	 * UnsupportedEncodingException, which is an IOException.
	 */
	public static String readFile(String filePath, String encoding) throws IOException {

		FileInputStream fin = null;
		BufferedInputStream in = null;
		ByteArrayOutputStream out = null;

		try {
			fin = new FileInputStream(filePath);
			in = new BufferedInputStream(fin);
			out = new ByteArrayOutputStream();
			byte[] tmp = new byte[4096];
			int len = 0;
			while ((len = in.read(tmp)) > 0) {
				out.write(tmp, 0, len);
			}

			byte[] data = out.toByteArray();

			if (data == null) {
				return null;
			} else {
				if (StringUtils.isBlank(encoding)) {
					return new String(data);
				} else {
					return new String(data, encoding);
				}
			}

		} finally {
			closeObj(fin);
			closeObj(in);
			closeObj(out);
		}
	}
	
	/**
	 * Returns null when the file is missing. Otherwise it decodes the file as one stream with the
	 * platform default charset, reading 100 K characters at a time, and logs the time taken.
	 */
	public static String readDataFromFile(String filePath) throws IOException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		File file = new File(filePath);
		if (file.exists()) {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
			char[] buffer = new char[100 * 1024];// 100k
			int len = -1;
			while ((len = reader.read(buffer)) > -1) {
				sb.append(buffer, 0, len);
			}
			reader.close();
			Logging.d("TAG", "readDataFromFile:" + filePath + ", cost:" + (System.currentTimeMillis() - start) + "ms");
			return sb.toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Closes quietly: null is allowed and close errors are discarded.
	 */
	public static void closeObj(Closeable obj) {
		if (obj != null) {
			try {
				obj.close();
			} catch (Exception e) {}
		}
	}
	
	public static void closeCursor(Cursor c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Overwrites dstFile with the bytes of srcFile. Open and read errors propagate.
	 */
	public static void copy(File srcFile, File dstFile) throws IOException {
        FileInputStream fis = null;
        BufferedInputStream in = null;
        FileOutputStream fos = null;
        BufferedOutputStream out = null;
        int size = 0;
        try {
        	fis = new FileInputStream(srcFile);
            in = new BufferedInputStream(fis);
            fos = new FileOutputStream(dstFile);
            out = new BufferedOutputStream(fos);
            byte[] buf = new byte[4096];
            while ((size = in.read(buf)) > 0) {
                out.write(buf, 0, size);
            }
        } finally {
        	closeObj(fis);
            closeObj(in);
            closeObj(out);
            closeObj(fos);
        }
	}

}
