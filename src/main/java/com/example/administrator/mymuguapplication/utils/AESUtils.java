/*
 * Encrypts strings with AES/ECB/PKCS5Padding and returns the ciphertext as single-line Base64. It
 * also encodes and decodes plain UTF-8 text to and from Base64. Every checked failure is rethrown
 * as a RuntimeException.
 */
package com.example.administrator.mymuguapplication.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密与Base64编解码（与服务器约定：AES/ECB/PKCS5Padding，Base64不换行）
 */
public class AESUtils {

    /**
     * AES加密。密钥取key的UTF-8字节放入16字节数组（不足补0，多余舍去）
     */
    public static String encrypt(String content, String key) {
        try {
            byte[] raw = new byte[16];
            byte[] keyBytes = key.getBytes("UTF-8");
            // Copying into the fixed 16-byte array means the cipher always gets a 128-bit AES key,
            // whatever the length of key.
            System.arraycopy(keyBytes, 0, raw, 0, Math.min(keyBytes.length, raw.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
            // PKCS5 padding always adds 1 to 16 bytes, so a 16-byte input encrypts to 32 bytes
            // before Base64.
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //Base64编码
    public static String getBase64(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //Base64解码
    public static String getFromBase64(String str) {
        try {
            // Input that is not valid Base64 makes decode throw IllegalArgumentException, which
            // reaches the caller wrapped in a RuntimeException.
            return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
