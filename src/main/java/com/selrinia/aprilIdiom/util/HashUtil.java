/*
 * Hex-encodes the digest of a string's UTF-8 bytes as two lowercase digits per byte, and hands the
 * input back unchanged if anything fails, so a null source comes back as null.
 */
package com.selrinia.aprilIdiom.util;

import java.security.MessageDigest;

public class HashUtil {
    public static String hash(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(source.getBytes("UTF-8"));
            byte[] result = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte item : result) {
                int value = (item & 0xFF);
                // Pads single-digit values, so byte 0x0A gives 0a rather than a, and -1 masked to
                // 255 gives ff.
                if (value < 0x10) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (Exception ignored) {
        }
        return source;
    }
}
