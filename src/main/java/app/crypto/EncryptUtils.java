package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.integral.SiteSettings;

/**
 * Encryption of the user token handed to the partner pages ("HJ" scheme): AES in ECB mode (no
 * IV) with PKCS5 padding, Base64 without line breaks. The key is the partner's; it is not in this
 * source, so it comes from the site settings file ("hjEncryptKey", 16/24/32 characters). Without a
 * key nothing can be encrypted and the result is "" (the token is never sent in the clear).
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encryptHJWithoutIV(String text) {
        String key = SiteSettings.getString("hjEncryptKey", "");
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
