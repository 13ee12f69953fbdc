/*
 * Computes MD5 digests of a string or a file and renders them as 32 upper-case hex chars. Both
 * paths feed a MessageDigest and share byteToHexString for the output.
 */
package com.iflytek.lab.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

    /**
     * 传入参数 返回MD5 String
     * 
     * @param password
     */
    public static String getMD5(String password) {
        byte[] pw = null;
        // The string is encoded with the platform default charset before hashing.
        pw = password.getBytes();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(pw);
        byte[] digest = md.digest();

        return byteToHexString(digest);
    }

    /**
     * 计算文件的MD5.
     * <p>
     * 
     * @param file
     */
    public static String getMD5(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            int len;
            byte[] buffer = new byte[2 * 1024];
            // Reads 2 KB at a time, so a large file is never loaded whole.
            while ((len = in.read(buffer)) != -1) {
                digester.update(buffer, 0, len);
            }
            // 摘要字节
            byte[] bytes = digester.digest();
            value = byteToHexString(bytes);
        } catch (Exception e) {
            // On any failure the error is printed and null is returned.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 字节转换为十六进制字符串
     * 
     * @param bytes
     */
    private static String byteToHexString(byte[] bytes) {
        char str[] = new char[16 * 2];
        int k = 0;
        // Converts exactly 16 bytes, the MD5 digest length; each byte yields its high nibble and
        // then its low nibble, so 0xAB gives "AB", and the mask keeps the sign-extended shift of a
        // negative byte within 0 to 15.
        for (int i = 0; i < 16; i++) {
            byte b = bytes[i];
            str[k++] = hexDigits[b >>> 4 & 0xf];
            str[k++] = hexDigits[b & 0xf];
        }
        String string = new String(str);
        return string;
    }

}
