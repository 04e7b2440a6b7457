package app.integral;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the points requests: SHA256withRSA over the UTF-8 text with the given private key
 * (Base64 PKCS#8, PEM header lines allowed), the signature in Base64 without line breaks. An
 * unusable key makes {@link #sign} throw.
 */
public class RsaSigner {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public String sign(String text) throws Exception {
        if (key == null) {
            throw new IllegalStateException("no key");
        }
        String base64 = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.decode(base64, Base64.DEFAULT);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
