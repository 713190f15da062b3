/*
 * Detects or removes emoji by walking the string one code point at a time and testing each one
 * against fixed Unicode ranges.
 */
package com.pelvovex.imberry.utils;

/**
 * 表情符号检测和过滤
 */
public class EmojiUtil {

    /** 表情符号：基本平面外的字符(大部分 emoji)、杂项符号和丁贝符、变体选择符和零宽连接符 */
    private static boolean isEmoji(int codePoint) {
        // Any code point above 0xFFFF counts, so every supplementary-plane character is treated as
        // emoji, including rare CJK ideographs.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D || codePoint == 0x20E3;
    }

    /** 是否含有表情符号 */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            // Walking by code point keeps surrogate pairs whole: in "a" followed by an emoji, i
            // goes 0, then 1, then 3, so the two-char emoji is tested once as a single code point.
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /** 去掉表情符号，其余字符保持不变 */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) {
                // appendCodePoint writes a kept code point back as one or two chars.
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }
}
