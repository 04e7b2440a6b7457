/*
 * Sends the shown text of any decoded code to a web search.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** Plain text (and any other type): searched for. */
public final class TextResultHandler extends ResultHandler {
    public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    Intent intent() {
        ParsedResult r = getResult();
        // There is no cast here, so any ParsedResult type works, and its display text becomes the
        // query.
        return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, r.getDisplayResult());
    }
}
