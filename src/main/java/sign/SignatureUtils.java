/*
 * Builds a request signature: null values are dropped, the rest are sorted, concatenated and
 * hashed with SHA-1 into 40 lower-case hex characters.
 */
package sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signature of a set of request values: the values (nulls left out) sorted, joined without
 * separators and hashed with SHA-1, as lower-case hex.
 */
public final class SignatureUtils {

    private SignatureUtils() {
    }

    public static String getSignature(List<String> values) {
        List<String> sorted = new ArrayList<>();
        // A null list counts like an empty one and yields the hash of an empty text.
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    sorted.add(value);
                }
            }
        }
        // Natural String order, so the caller's order does not matter: ["b","a"] and ["a","b"]
        // both hash "ab".
        Collections.sort(sorted);
        StringBuilder builder = new StringBuilder();
        for (String value : sorted) {
            builder.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xFF makes the byte unsigned, so -1 prints as "ff" and not as a
                // sign-extended value; 20 digest bytes give 40 characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
