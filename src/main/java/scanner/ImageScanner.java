package scanner;

import android.graphics.Bitmap;

/**
 * Decodes a QR code from a bitmap through the decoder the application installs at start
 * (BaseApplication sets one that asks ScanService). The decoder runs on the calling thread.
 */
public final class ImageScanner {

    public interface Decoder {
        /**
         * @return the decoded text, or null when the bitmap holds no code
         */
        String decode(Bitmap bitmap);
    }

    private static volatile Decoder decoder;

    private ImageScanner() {
    }

    public static void setDecoder(Decoder d) {
        decoder = d;
    }

    public static Decoder getDecoder() {
        return decoder;
    }

    /**
     * @return the text of the code in the bitmap, or null when there is none, no decoder is set or
     * decoding fails
     */
    public static String scan(Bitmap bitmap) {
        Decoder d = decoder;
        if (d == null || bitmap == null) {
            return null;
        }
        try {
            return d.decode(bitmap);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
