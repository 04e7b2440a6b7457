package ci;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Gson helpers: a JSON text, or the query of a deep-link URI, read into a bean.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * @return the bean, or null for empty or malformed JSON
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return object == null ? "" : GSON.toJson(object);
    }

    /**
     * Reads the URI's query parameters as the fields of a bean (each parameter name is a JSON
     * field; values stay strings, which Gson turns into numbers where the field is numeric).
     * A URI without query parameters gives an empty bean; a value that does not fit its field
     * gives null.
     */
    public static <T> T fromUri(Uri uri, Class<T> clazz) {
        if (uri == null) {
            return null;
        }
        JsonObject object = new JsonObject();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (value != null) {
                    object.addProperty(name, value);
                }
            }
        }
        try {
            return GSON.fromJson(object, clazz);
        } catch (JsonSyntaxException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
