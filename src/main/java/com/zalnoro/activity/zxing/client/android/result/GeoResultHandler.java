/*
 * Opens a decoded location in whatever app handles geo addresses.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A place: shown on the map. */
public final class GeoResultHandler extends ResultHandler {
    public GeoResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        GeoParsedResult r = (GeoParsedResult) getResult();
        // getGeoURI builds the geo: form from latitude, longitude and any altitude; a map app
        // takes it through ACTION_VIEW.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(r.getGeoURI()));
    }
}
