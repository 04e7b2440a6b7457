/*
 * Sends a decoded ISBN to a web search. The raw result is kept as well, for getRawResult.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A book number (ISBN): searched for. */
public final class ISBNResultHandler extends ResultHandler {
    public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    Intent intent() {
        ISBNParsedResult r = (ISBNParsedResult) getResult();
        // The ISBN digits alone are the query, so the search app decides where to look them up.
        return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, r.getISBN());
    }
}
