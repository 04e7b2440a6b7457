/*
 * Puts a decoded phone number into the dialer without calling it.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A phone number: dialled. */
public final class TelResultHandler extends ResultHandler {
    public TelResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        TelParsedResult r = (TelParsedResult) getResult();
        // ACTION_DIAL only fills in the number, so the user places the call and no call permission
        // is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + r.getNumber()));
    }
}
