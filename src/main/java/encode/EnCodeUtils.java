package encode;

/**
 * The app's string encoding (used for the client sign handed to H5 pages and for secrets the
 * server sends encoded). Its algorithm and keys are hidden in the original and are not
 * reproduced here: both methods hand back their input unchanged. No decoder is written.
 */
public final class EnCodeUtils {

    private EnCodeUtils() {
    }

    /** The encoding is not reproduced: returns {@code text} unchanged. */
    public static String encrypt(String text, String key, String iv) {
        return text;
    }

    /** The encoding is not reproduced (no decoder): returns {@code text} unchanged. */
    public static String decrypt(String text, String key, String iv) {
        return text;
    }
}
