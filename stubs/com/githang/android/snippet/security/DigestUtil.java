// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): message digests as hex text.
package com.githang.android.snippet.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    private DigestUtil() {
    }

    /**
     * The digest (e.g. "MD5", "SHA-256") of the UTF-8 bytes of message, as lower-case hex; null when the platform has no
     * such algorithm (the app's own algorithm names are hidden blank strings here, so its digests come out null).
     */
    public static String doDigest(String algorithm, String message) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(message.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
