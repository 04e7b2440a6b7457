/*
 * Produces lower-case hex digests of text. Each public helper names a JCA algorithm and passes the
 * text to digest, which encodes it as UTF-8, hashes it with a new MessageDigest and hex-encodes
 * the bytes with toHex.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers. {@link #hash(String)} is the MD5 of the UTF-8 text as lower-case hex; the splash
 * screen compares it with the expected package signature digest.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    public static String digest(String algorithm, String text) {
        // A null text is hashed as if it were empty rather than failing.
        if (text == null) {
            text = "";
        }
        try {
            // A new instance on each call, so concurrent callers share no digest state.
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception, so callers need no
            // try/catch.
            throw new IllegalStateException(algorithm + " not available", e);
        }
    }

    public static String toHex(byte[] bytes) {
        // Each byte gives two hex digits, so the builder is sized exactly; a 16-byte MD5 gives 32
        // characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first; the & 0xF drops the sign extension of negative bytes,
            // so byte 0xAB (-85) gives 'a' then 'b'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
