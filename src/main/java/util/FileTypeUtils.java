/*
 * getType tries typeFromHeader first and uses the name's extension only when that returns null.
 * typeFromHeader reads up to 16 leading bytes and tests fixed signatures in a set order, taking
 * the first one that matches. Nothing is cached, so each call opens and reads the file again.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The type of a file, as a lower-case extension-like name ("jpg", "png", "mp4", "pdf" ...): read
 * from the file's first bytes where the format is known, otherwise the file name's extension;
 * "" when neither tells.
 */
public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    /**
     * A null file gives "". A file that cannot be opened, is shorter than four bytes or matches no
     * signature falls back to its name, so "Clip.MP4" with unknown bytes gives "mp4".
     */
    public static String getType(File file) {
        if (file == null) {
            return "";
        }
        String type = typeFromHeader(file);
        return type != null ? type : extension(file.getName());
    }

    private static String extension(String name) {
        // Only the last dot counts, so "a.tar.gz" gives "gz". No dot, or a trailing dot as in
        // "notes.", gives "".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String typeFromHeader(File file) {
        byte[] h = new byte[16];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            // One read may return fewer than 16 bytes. n is the count it got, or -1 for an empty
            // file, which the n < 4 test also rejects.
            n = in.read(h);
        } catch (IOException e) {
            return null;
        }
        if (n < 4) {
            return null;
        }
        if (u(h[0]) == 0xFF && u(h[1]) == 0xD8 && u(h[2]) == 0xFF) return "jpg";
        if (u(h[0]) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') return "png";
        if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') return "gif";
        if (h[0] == 'B' && h[1] == 'M') return "bmp";
        if (h[0] == '%' && h[1] == 'P' && h[2] == 'D' && h[3] == 'F') return "pdf";
        if (h[0] == 'P' && h[1] == 'K' && h[2] == 3 && h[3] == 4) return "zip";
        // The RIFF and ftyp tests read up to index 11, so they need at least 12 bytes. The earlier
        // tests read no further than index 3.
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F') {
            if (h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') return "webp";
            if (h[8] == 'A' && h[9] == 'V' && h[10] == 'I') return "avi";
            if (h[8] == 'W' && h[9] == 'A' && h[10] == 'V' && h[11] == 'E') return "wav";
        }
        if (n >= 12 && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p') {
            // The four brand bytes are trimmed and lower-cased. Any brand not listed, such as
            // "isom", ends up as "mp4".
            String brand = new String(h, 8, 4).trim().toLowerCase(Locale.ROOT);
            if (brand.startsWith("qt")) return "mov";
            if (brand.startsWith("3g")) return "3gp";
            if (brand.startsWith("m4a")) return "m4a";
            if (brand.startsWith("m4v")) return "m4v";
            if (brand.startsWith("heic") || brand.startsWith("heix") || brand.startsWith("mif1")) return "heic";
            return "mp4";
        }
        if (u(h[0]) == 0x1A && u(h[1]) == 0x45 && u(h[2]) == 0xDF && u(h[3]) == 0xA3) return "mkv";
        if (h[0] == 'F' && h[1] == 'L' && h[2] == 'V') return "flv";
        if (h[0] == 'I' && h[1] == 'D' && h[2] == '3') return "mp3";
        return null;
    }

    /**
     * Java bytes are signed, so values of 0x80 and above only compare equal to those int constants
     * after masking to 0..255.
     */
    private static int u(byte b) {
        return b & 0xFF;
    }
}
