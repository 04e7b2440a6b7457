/*
 * Receives page calls and normalises each one into an action name, a JSONObject of parameters (or
 * null) and a callback name. dispatch wraps the name in a Callback and runs the handler on the
 * main thread. Unparseable input is either dropped or reduced to null parameters; it is never
 * reported back to the page.
 */
package net.dravator.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web pages' JS bridge object (added to the web view as "xhAppJSBridge"). A page calls
 * <pre>
 *   xhAppJSBridge.invoke(action, JSON.stringify(params), "callbackFunctionName")
 * or
 *   xhAppJSBridge.postMessage(JSON.stringify({action, params, callback}))
 * </pre>
 * ("method"/"param"/"callbackId" are read as well). The call is handed to the {@link JsHandler}
 * on the main thread, with a {@link JsCallback2} whose script calls
 * {@code window[callback](result)} in the page.
 */
public class JsBridge2 {

    /**
     * Shared by every Callback for the fallback case of toJs.
     */
    private static final Gson GSON = new Gson();

    public final Activity activity;
    public final JsHandler handler;
    /**
     * Bound to the main looper, because JavascriptInterface methods are called on a WebView
     * background thread, not the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridge2(Activity activity, JsHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void invoke(String action, String params, String callback) {
        // Malformed params JSON becomes null, but the call still reaches the handler.
        dispatch(action, parseParams(params), callback);
    }

    @JavascriptInterface
    public void invoke(String action, String params) {
        dispatch(action, parseParams(params), null);
    }

    @JavascriptInterface
    public void postMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            // A present "action" key wins even when it is empty: {"action":"","method":"x"} yields
            // an empty action, which dispatch then drops.
            String action = json.has("action") ? json.optString("action") : json.optString("method");
            Object params = json.has("params") ? json.opt("params") : json.opt("param");
            JSONObject param;
            // Params may arrive as an object or as a JSON string of one; an array, a number or
            // anything else becomes null.
            if (params instanceof JSONObject) {
                param = (JSONObject) params;
            } else if (params instanceof String) {
                param = parseParams((String) params);
            } else {
                param = null;
            }
            // With neither key present, optString gives an empty name, so the handler gets a
            // Callback whose script is empty.
            String callback = json.has("callback") ? json.optString("callback") : json.optString("callbackId");
            dispatch(action, param, callback);
        } catch (JSONException e) {
            // A message that is not a JSON object is dropped, and the page gets no answer.
            e.printStackTrace();
        }
    }

    private static JSONObject parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    private void dispatch(final String action, final JSONObject param, final String callbackName) {
        if (TextUtils.isEmpty(action) || handler == null) {
            return;
        }
        final JsCallback2 callback = new Callback(callbackName);
        Runnable task = () -> {
            // A finishing activity skips the call; with no activity at all, the call still runs.
            if (activity != null && activity.isFinishing()) {
                return;
            }
            try {
                handler.handle(action, param, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // When already on the main thread, the handler runs at once, before dispatch returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Callback of one call, by the page's function name.
     */
    public static class Callback implements JsCallback2 {
        private final String name;

        public Callback(String name) {
            // Null becomes empty, so getCallbackJsAction only has to test for an empty name.
            this.name = name == null ? "" : name;
        }

        @Override
        public String getCallbackName() {
            return name;
        }

        @Override
        public String getCallbackJsAction(Object data) {
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            // The name is quoted as a JSON string and looked up on window, so any character in it
            // stays part of the string. A missing function is skipped without a script error. For
            // name "cb" and data 7 the script is javascript:(function(){var
            // f=window["cb"];if(typeof f==='function'){f(7);}})().
            return "javascript:(function(){var f=window[" + JSONObject.quote(name) + "];if(typeof f==='function'){f("
                    + toJs(data) + ");}})()";
        }

        public static String toJs(Object data) {
            if (data == null) {
                return "null";
            }
            if (data instanceof JSONObject || data instanceof JSONArray) {
                return data.toString();
            }
            // A String becomes a quoted JS string literal, while JSONObject and JSONArray text is
            // inserted as it is.
            if (data instanceof String) {
                return JSONObject.quote((String) data);
            }
            if (data instanceof Number || data instanceof Boolean) {
                return String.valueOf(data);
            }
            // Any other object goes through Gson: a JsBright with brightness 0.5 becomes
            // {"brightness":0.5}.
            return GSON.toJson(data);
        }
    }
}
