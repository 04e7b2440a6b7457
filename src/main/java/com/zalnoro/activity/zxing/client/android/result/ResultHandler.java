package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handles one decoded code of its type (ResultHandlerFactory picks the handler): shows its
 * contents and, on its button, starts the action the type calls for (open, dial, write, ...).
 */
public abstract class ResultHandler {
    private final Activity activity;
    private final ParsedResult result;
    private final Result rawResult;

    ResultHandler(Activity activity, ParsedResult result) {
        this(activity, result, null);
    }

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }

    public ParsedResult getResult() {
        return result;
    }

    public Result getRawResult() {
        return rawResult;
    }

    /** The contents as they are shown. */
    public CharSequence getDisplayContents() {
        return result.getDisplayResult();
    }

    /** The action of this code's type. */
    abstract Intent intent();

    /** The handler's button: starts its type's action. */
    public void handleButtonPress(int index) {
        activity.startActivity(intent());
    }
}
