/*
 * Sends a decoded product code to a web search. The raw result is kept as well, for getRawResult.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A product code: searched for. */
public final class ProductResultHandler extends ResultHandler {
    public ProductResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    Intent intent() {
        ProductParsedResult r = (ProductParsedResult) getResult();
        // The normalized id is the query; for UPC-E, ZXing expands it to the equivalent UPC-A
        // digits.
        return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, r.getNormalizedProductID());
    }
}
