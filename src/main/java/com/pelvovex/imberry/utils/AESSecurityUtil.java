/*
 * AES in ECB mode with a fixed key and PKCS5 padding, so encrypting the same text always yields
 * the same hex string. encrypt returns lowercase hex, and decrypt reverses it, returning null
 * instead of throwing on bad input.
 */
package com.pelvovex.imberry.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密。手机号加密后就是涂鸦的 uid，共享设备时按它查找用户，所以同一明文总是得到同一密文
 * (ECB 模式)；密文以十六进制字符串表示，可直接放进 URL 和 JSON。
 */
public class AESSecurityUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * ECB mode takes no IV, which is why the output is deterministic.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /** 16 字节密钥 (AES-128) */
    private static final byte[] KEY = "imberry#uid@2017".getBytes(UTF_8);

    /** 加密，返回十六进制小写密文 */
    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] out = cipher.doFinal(plain.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Masking with 0xff keeps a negative byte to two digits, for example -1 becomes
                // "ff" rather than a sign-extended value. An 11-character number pads to one
                // 16-byte block, which gives 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 解密 encrypt 的结果；不是有效密文时返回 null */
    public static String decrypt(String hex) {
        // Two hex digits make one byte, so an odd length cannot be valid ciphertext.
        if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(in), UTF_8);
        } catch (GeneralSecurityException | NumberFormatException e) {
            return null;
        }
    }
}
