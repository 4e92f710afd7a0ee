package com.q1.sdk.core;

/**
 * The password form sent to the server and kept in the login history. Each printable ASCII
 * character is mirrored within '!'..'~', so masking twice gives the input back and the result
 * stays printable text of the same length. It is not an encryption.
 */
public class MaskUtil {

    public static String mask(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '!' && chars[i] <= '~') {
                chars[i] = (char) ('!' + '~' - chars[i]);
            }
        }
        return new String(chars);
    }

    public static String mask(byte[] bytes) {
        return mask(new String(bytes));
    }
}
