/*
 * Opens a message app addressed to the number in a decoded SMS code, with the body filled in.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A text message: written to its number. */
public final class SMSResultHandler extends ResultHandler {
    public SMSResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        SMSParsedResult r = (SMSParsedResult) getResult();
        // The first of the code's numbers is the recipient, and the text goes in the "sms_body"
        // extra that message apps read.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + r.getNumbers()[0])).putExtra("sms_body", r.getBody());
    }
}
