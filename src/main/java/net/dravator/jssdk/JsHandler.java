package net.dravator.jssdk;

import org.json.JSONObject;

/**
 * Does the work of one page call of the JS bridge: action is the call's name (xhGetUserInfo ...),
 * param its arguments (null when the page sent none), callback the way back to the page.
 */
public interface JsHandler {

    void handle(String action, JSONObject param, JsCallback2 callback);
}
