/*
 * Encrypts and decrypts strings symmetrically, each call making a fresh Cipher from the same key
 * derivation, so text encrypted here decrypts only with the same key string. Errors from the
 * cipher, the key or the Base64 are caught and logged, including null input, so callers test for
 * null.
 */
package com.sina.wabei.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (ECB, PKCS5 padding) with Base64 text. The key's UTF-8 bytes are cut or zero-padded
 * to the 24 bytes the cipher takes. A failure gives null.
 */
public class CryptoUtils {
    private static final String ALGORITHM = "DESede";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // NO_WRAP keeps the Base64 on one line; decrypt uses the same flag.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("encrypt: " + e);
            return null;
        }
    }

    public static String decrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            // The decrypted bytes are read as UTF-8, mirroring how encrypt encoded the text.
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            Logger.error("decrypt: " + e);
            return null;
        }
    }

    private static SecretKeySpec keyOf(String key) {
        // Arrays.copyOf fits the key to 24 bytes, e.g. a 16-byte key gets 8 zero bytes added, and
        // a 30-byte key keeps its first 24.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 24), ALGORITHM);
    }
}
