/*
 * Hashes the UTF-8 bytes of a text. encrypt, encode and digest only pass their input to sign, so
 * all four give the same output for the same input.
 */
package com.wellenor.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名与密码摘要：MD5，32位小写十六进制
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes negative bytes print as two hex digits, so byte -1 gives
                // "ff" and each byte adds exactly two characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java guarantees MD5 and UTF-8, so neither checked exception is expected; either one
            // becomes an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String password) {
        return sign(password);
    }

    public static String encode(String password) {
        return sign(password);
    }

    public static String digest(String text) {
        return sign(text);
    }
}
