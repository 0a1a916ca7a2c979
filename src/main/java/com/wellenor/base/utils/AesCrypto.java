/*
 * Encrypts and decrypts text with AES, carrying the ciphertext as Base64; both directions build
 * the key through key(), so text encrypted here decrypts only under the same AppConfig.productId.
 */
package com.wellenor.base.utils;

import android.util.Base64;

import com.wellenor.base.AppConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding, Base64 text; the key is the first 16 characters of MD5(productId).
 */
public class AesCrypto {

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Unlike encrypt, any failure here, such as null or non-Base64 input or bad padding from a
     * wrong key, is printed and gives null instead of an exception.
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec key() throws Exception {
        // The 32 hex characters cut to 16 give 16 UTF-8 bytes, which makes an AES-128 key.
        return new SecretKeySpec(SignUtils.sign(AppConfig.productId).substring(0, 16).getBytes("UTF-8"), "AES");
    }
}
