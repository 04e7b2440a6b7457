package net.dravator.jssdk;

/**
 * The way back to the page for one bridge call: builds the script that hands a result to the
 * page's callback function. The caller runs the script in the web view.
 */
public interface JsCallback2 {

    /**
     * Name of the page's callback function (empty when the page asked for no answer).
     */
    String getCallbackName();

    /**
     * Script calling the page's callback with data: a JSONObject/JSONArray or a String is passed
     * as it is, any other object as its Gson JSON, null as null. Empty when there is no callback.
     */
    String getCallbackJsAction(Object data);
}
