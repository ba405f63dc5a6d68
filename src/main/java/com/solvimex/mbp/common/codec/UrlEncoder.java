/*
 * Percent-encodes each byte with uppercase hex unless it is printable ASCII outside the UNSAFE
 * set, and hands out one lazily created shared instance.
 */
package com.solvimex.mbp.common.codec;

/**
 * Percent-encodes the bytes of a URL that may not stand in one (spaces, non-ASCII text, quotes),
 * leaving its reserved characters (:/?&=#%...) as they are, so the result is still the same URL.
 */
public class UrlEncoder {

    private static final String HEX = "0123456789ABCDEF";
    private static final String UNSAFE = " \"<>\\^`{|}";

    private static UrlEncoder instance;

    public static synchronized UrlEncoder getInstance() {
        if (instance == null) {
            instance = new UrlEncoder();
        }
        return instance;
    }

    public String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0–255, so bytes above 0x7F do not become negative
            // indexes into HEX.
            int c = b & 0xff;
            // Only bytes 0x21–0x7E that are not in UNSAFE are kept. Space, control bytes and every
            // byte of multi-byte UTF-8 text become %XX. '%' itself is kept, so an already encoded
            // URL is not encoded twice.
            if (c > 0x20 && c < 0x7f && UNSAFE.indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                // Example: byte 0xE4 gives c = 228; 228 >> 4 = 14 gives 'E' and 228 & 0xf = 4
                // gives '4', so the output is "%E4". A space gives "%20".
                sb.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 0xf));
            }
        }
        return sb.toString();
    }
}
