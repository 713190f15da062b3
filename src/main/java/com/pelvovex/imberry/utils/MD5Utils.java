/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as uppercase hex.
 */
package com.pelvovex.imberry.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Utils {

    /**
     * 字符串(UTF-8)的 MD5，32位十六进制大写
     */
    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives each byte as 0 to 255, and %02X pads it to two digits,
                // so 10 gives "0A" and the 16 bytes always give 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
