/*
 * Opens a decoded web address in whatever app handles its scheme.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A web address: opened. */
public final class URIResultHandler extends ResultHandler {
    public URIResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        URIParsedResult r = (URIParsedResult) getResult();
        // The parsed URI goes to ACTION_VIEW unchanged, so the scheme decides which app opens it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(r.getURI()));
    }
}
