/*
 * Detects animated image files. GIF is recognised by its extension or by its first four bytes, and
 * APNG by walking a PNG's chunks from a path, a raw resource or a stream. Any failure to open or
 * read the source counts as "not animated", so the boolean checks never throw. The stream form
 * does throw, and its two callers catch that.
 */
package com.dravator.basic.main;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Tells animated tab icons apart: GIF by name or by its "GIF8" header, APNG as a PNG file that
 * carries an animation control chunk (acTL) before its image data.
 */
public final class ImageFormatUtils {

    private ImageFormatUtils() {
    }

    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Locale.ROOT keeps case folding independent of the device language; under Turkish rules
        // ".GIF" would lower-case to ".gıf" and fail this check.
        if (path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            return true;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = new byte[4];
            // read may return fewer than four bytes, so a file shorter than the header counts as
            // not GIF.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isApng(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            return isApng(in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isApngResource(Context context, int resId) {
        // Resource id 0 is never valid on Android, so it is rejected before any lookup.
        if (context == null || resId == 0) {
            return false;
        }
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return isApng(in);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Walks the PNG chunks up to the first image data: an acTL chunk on the way makes it an APNG.
     */
    public static boolean isApng(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] signature = new byte[8];
        // readFully throws EOFException on a file under eight bytes, and the callers turn that
        // into false.
        in.readFully(signature);
        if ((signature[0] & 0xFF) != 0x89 || signature[1] != 'P' || signature[2] != 'N' || signature[3] != 'G') {
            return false;
        }
        byte[] type = new byte[4];
        while (true) {
            // The length is read big-endian; it counts only the chunk's data, not its type or CRC.
            int length = in.readInt();
            in.readFully(type);
            String chunk = new String(type, "US-ASCII");
            if ("acTL".equals(chunk)) {
                return true;
            }
            // acTL counts only if it comes before the first IDAT. A negative length means the
            // length field is corrupt, so the walk stops.
            if ("IDAT".equals(chunk) || "IEND".equals(chunk) || length < 0) {
                return false;
            }
            // The 4 extra bytes are the chunk's CRC. For example, a chunk with length 13 skips 17
            // bytes to land on the next chunk's length.
            long toSkip = length + 4L;
            while (toSkip > 0) {
                long skipped = in.skip(toSkip);
                // skip can return 0 at the end of the stream, so this check keeps the loop from
                // spinning forever.
                if (skipped <= 0) {
                    return false;
                }
                toSkip -= skipped;
            }
        }
    }
}
