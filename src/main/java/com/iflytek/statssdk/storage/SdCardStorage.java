/*
 * Stores string settings as single-key JSON objects passed through CipherUtils.crypt. readSetting
 * and writeSetting keep them hex-encoded in LogSettings. readSettingSynced and writeSettingToAll
 * keep them as raw bytes in up to four files under the external storage root. Each file path comes
 * from a candidate directory plus a hash of directory and name, and that directory name is also
 * the file's crypt key. File reads return the first non-empty value in directory order, while
 * writes go to every usable directory; only the two file methods are synchronized.
 */
package com.iflytek.statssdk.storage;

import android.text.TextUtils;

import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.util.crypto.CipherUtils;
import com.iflytek.statssdk.util.crypto.HashUtil;
import com.iflytek.statssdk.util.crypto.HexCodec;
import com.iflytek.statssdk.device.StorageUtils;
import com.iflytek.statssdk.io.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdCardStorage {
	private static final String baseDir;
	/**
	 * Sets the search and write order. Only the first two directories are created when missing;
	 * the other two are used only if they already exist.
	 */
	private static final String[] dirNames = { "/iFly/", "/.iFly/", "/Android/", "/.Android/" };

	// 依次存入不同文件夹，仅/iFly/和/.iFly/目录不存在时会新建，不可用的目录不存入
	// 目录的保存文件名按dirName和name二者生成的文件名
	static {
		// 获取外卡地址路径
		baseDir = StorageUtils.getExternalStoragePath();
	}

	/**
	 * 读取配置
	 * @param name 配置项名
	 * @return 值
	 */
	public static String readSetting(String name) {
		if (StringUtils2.isEmpty(name)) {
			return null;
		}

		String value = null;
		// Reads the hex text stored by writeSetting, hex-decodes it and runs it through crypt with
		// the same fixed key before parsing the JSON.
		String val = LogSettings.getStringOrDefault(name, null);
		if (val != null) {

			byte[] all = HexCodec.decode(val);
			byte[] keyData = "ify_settings".getBytes();
			byte[] filedData = CipherUtils.crypt(all, keyData);
			if (filedData != null) {
				String jsonStr = new String(filedData);
				// If the JSON lacks the name, optString gives an empty string rather than null; a
				// JSON parse failure gives null.
				value = parseJsonValue(name, jsonStr);
			}
		}
		return value;
	}

	/**
	 * 从各目录的配置文件中读取配置，返回第一个非空值
	 * @param name 配置项名
	 * @return 值
	 */
	public static synchronized String readSettingSynced(String name) {
		if (StringUtils2.isEmpty(name)) {
			return null;
		}


		String value = null;
		List<FileEntry> list = findSettingFiles(name);
		if (list != null) {

			for (FileEntry entry : list) {
				byte[] bytes = FileUtils2.readFileBytesLocked(entry.path);

				byte[] filedData = CipherUtils.crypt(bytes, entry.key.getBytes());
				if (filedData != null) {
					String jsonStr = new String(filedData);
					value = parseJsonValue(name, jsonStr);
				}
				// An empty or missing value falls through to the next directory, so a later
				// directory can still supply the setting.
				if (!TextUtils.isEmpty(value)) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * 写配置
	 * @param name 配置项
	 * @param value 配置的值
	 */
	public static void writeSetting(String name, String value) {
		if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(value)) {
			return;
		}

		String jsonStr = toJsonString(name, value);
		if (jsonStr == null) {
			return;
		}

		byte[] fileData = jsonStr.getBytes();
		byte[] keyData = "ify_settings".getBytes();
		byte[] finalData = CipherUtils.crypt(fileData, keyData);
		String val = HexCodec.encode(finalData);
		// Overwrites the LogSettings entry under the same name. Because empty names or values
		// return early, they can never clear a stored setting.
		LogSettings.setString(name, val);
	}

	/**
	 * 文件保存
	 * @param name 一般为key的值
	 * @param value 存入的值
	 */
	public static synchronized void writeSettingToAll(String name, String value) {
		if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(value)) {
			return;
		}

		List<FileEntry> list = findSettingFiles(name);
		if (list == null) {
			return;
		}


		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
			return;
		}

		String jsonStr = toJsonString(name, value);
		if (jsonStr == null) {
			return;
		}

		// Each file is encrypted with its own directory name as the key, so the same JSON may
		// produce different bytes in each directory. A null crypt result skips that file.
		for (FileEntry entry : list) {
			byte[] fileData = jsonStr.getBytes();
			byte[] keyData = entry.key.getBytes();
			byte[] finalData = CipherUtils.crypt(fileData, keyData);
			if (finalData != null) {
				FileUtils2.writeFileBytes(entry.path, finalData);
			}
		}
	}

	/**
	 * Never returns null; if no directory is usable, the list is empty.
	 */
	private static List<FileEntry> findSettingFiles(String name) {

		List<FileEntry> list = new ArrayList<FileEntry>();
		for (String dirName : dirNames) {
			String filePath = buildFilePath(dirName, name);
			if (filePath != null) {
				FileEntry entry = new FileEntry();
				entry.path = filePath;
				entry.key = dirName;
				list.add(entry);
			}
		}
		return list;
	}

	/***
	 * 获取最后存放文件的路径
	 * @param dirName 文件夹名称
	 * @param name 文件名称
	 * @return 文件路径
	 */
	private static String buildFilePath(String dirName, String name) {
		String fullDirPath = baseDir + dirName;
		File dirFile = new File(fullDirPath);// 判断文件夹是否存在
		if (!dirFile.exists()) {
			// 文件夹不存在，如果是/iFly或者/.iFly才要去生成文件夹，未能生成则直接返回
			if (!(("/iFly/".equals(dirName) || "/.iFly/".equals(dirName)) && dirFile.mkdirs())) {
				return null;
			}
		}
		String fileName = null;
		// 将文件夹名称和文件名称生成文件名称，保证本程序设置文件名称唯一性
		String key = dirName + name;
		// Hashing dirName plus name gives the same setting a different file name in each
		// directory. An empty hash yields a null path, which drops this directory.
		String encodeFileName = HashUtil.hash(key);// 获取文件路径名称
		if (!StringUtils2.isEmpty(encodeFileName)) {
			// Only the last six characters of the hash are used as the file name, placed directly
			// inside the directory.
			fileName = fullDirPath + encodeFileName.substring(encodeFileName.length() - 6);
		}
		return fileName;
	}

	/**
	 * 生成对象
	 * @param name 对象存入项
	 * @param value 存入的值
	 * @return json字符串
	 */
	private static String toJsonString(String name, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put(name, value);
		} catch (JSONException e) {
			// Returns null when JSONObject rejects the pair, which makes both write methods skip
			// writing.
			return null;
		}
		String jsonStr = json.toString();
		return jsonStr;
	}

	private static String parseJsonValue(String name, String jsonStr) {
		String value = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			value = json.optString(name);
		} catch (JSONException ignore) {

		}
		return value;
	}

	/**
	 * Pairs a settings file path with the directory name used as its crypt key.
	 */
	private static class FileEntry {
		String path;
		String key;
	}
}
