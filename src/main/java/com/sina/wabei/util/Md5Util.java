/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns the 16-byte digest
 * as 32 lowercase hex characters.
 */
package com.sina.wabei.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String textSrc) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = messageDigest.digest(textSrc.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte md5Byte : md5Bytes) {
                // Masking turns a negative byte into 0-255 (-1 becomes ff), and one-digit values
                // get a leading zero (10 becomes 0a).
                int temp = md5Byte & 0xFF;
                String tempHex = Integer.toHexString(temp);
                if (tempHex.length() == 1) {
                    stringBuilder.append("0" + tempHex);
                } else {
                    stringBuilder.append(tempHex);
                }
            }
            result = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}
