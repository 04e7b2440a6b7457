package bg;

import java.util.List;

/**
 * Result of a runtime permission request, as the requesting screen receives it.
 */
public interface ClickUtils {

    /**
     * Some or all permissions were granted.
     *
     * @param permissions the granted ones
     * @param allGranted  true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Some permissions were refused.
     *
     * @param permissions   the refused ones
     * @param deniedForever true when the user chose "don't ask again" for one of them
     */
    default void onDenied(List<String> permissions, boolean deniedForever) {
    }
}
