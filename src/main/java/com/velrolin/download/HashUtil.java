/*
 * Hashes the text's UTF-8 bytes with SHA-256 and returns 64 lower-case hex digits, so equal input
 * always gives equal output.
 */
package com.velrolin.download;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of a secret kept on the device (the gesture password): SHA-256 in lower-case hex.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255 so "%02x" prints two digits:
                // byte -1 becomes 255, printed "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
