package com.alnedex.hmreader.common.util;

import android.annotation.SuppressLint;
import android.os.Build;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom")
public class ChapterEncoder {

    /** 章节缓存文件的写入格式 */
    public static String encode(String content) throws Exception {
        return encrypt(content);
    }

    /** 读出 encode 写入的章节缓存 */
    public static String decode(String encoded) throws Exception {
        return decrypt(encoded);
    }

    public static String encrypt(String content) throws Exception {
        String key = "PLACEHOLDER_AES_SEED";
        return encryptWithKey(key, content);
    }

    public static String encryptWithKey(String key, String content) throws Exception {
        byte[] rawKey = generateRawKey(key);
        byte[] result = encryptBytes(rawKey, content.getBytes());
        return bytesToHex(result);
    }

    // 解密
    public static String decrypt(String encrypted) throws Exception {
        String key = "PLACEHOLDER_AES_SEED";
        return decryptWithKey(key, encrypted);
    }

    // 解密
    public static String decryptWithKey(String key, String encrypted) throws Exception {
        if (key == null) {
            throw new Exception("[DECRYPT_ERROR]解密操作 key == null\n");
        }
        if (encrypted == null) {
            throw new Exception("[DECRYPT_ERROR]解密操作 encrypted == null\n");
        }
        byte[] rawKey = null;
        try {
            rawKey = generateRawKey(key);
        } catch (Throwable e) {
            throw new Exception("[DECRYPT_ERROR]解密操作 getRawKey 出现错误 \n", e);
        }
        byte[] enc = null;
        try {
            enc = hexToBytes(encrypted);
        } catch (Throwable e) {
            throw new Exception("[DECRYPT_ERROR]解密操作 toByte 出现错误 \n", e);
        }
        byte[] result = null;
        try {
            result = decryptBytes(rawKey, enc);
        } catch (Throwable e) {
            throw new Exception("[DECRYPT_ERROR]解密操作 decrypt 出现错误\n", e);
        }
        if (result == null) {
            throw new Exception("[DECRYPT_ERROR]解密操作 result == null\n");
        }
        return new String(result);
    }

    // 初始化密钥
    @SuppressLint("TrulyRandom")
    private static byte[] generateRawKey(String key) throws Exception {
        if (Build.VERSION.SDK_INT >= 24) {
            // Android 7 removed the "Crypto" SHA1PRNG provider used below; the key is then the
            // SHA-256 digest of the seed.
            return MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        }
        KeyGenerator securityKeyGen = KeyGenerator.getInstance("AES");
        // for android
        SecureRandom sr = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } else {
                sr = SecureRandom.getInstance("SHA1PRNG");
            }
        } catch (Throwable e) {
            throw new Exception("[DECRYPT_ERROR]解密操作 SecureRandom.getInstance 操作失败", e);
        }

        sr.setSeed(key.getBytes());
        securityKeyGen.init(256, sr);
        return securityKeyGen.generateKey().getEncoded();
    }

    // 加密到bytes，若后面加密到 String 直接调用 String.getBytes()
    private static byte[] encryptBytes(byte[] raw, byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(bytes);
        return encrypted;
    }

    // 解密 直接解密到bytes，若归原到String，String(decryptBytes)
    private static byte[] decryptBytes(byte[] raw, byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(bytes);

        return decrypted;
    }

    // hexString转回Bytes
    public static byte[] hexToBytes(String hexString) {
        byte[] ret = new byte[hexString.length() / 2];
        for (int i = 0; i < ret.length; ++i) {
            int byteValue = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16);
            ret[i] = Integer.valueOf(byteValue).byteValue();
        }
        return ret;
    }

    // 字节码转换为hexString串
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        final StringBuilder result = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++)
            appendHexByte(result, data[i]);
        return result.toString();
    }

    private static void appendHexByte(StringBuilder builder, byte bt) {
        builder.append("0123456789ABCDEF".charAt((bt >> 4) & 0x0F)).append("0123456789ABCDEF".charAt(bt & 0x0F));
    }

}
