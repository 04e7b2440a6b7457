/*
 * Turns a decoded e-mail address into a compose request, carrying subject and body.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** An e-mail address: a mail to it is written. */
public final class EmailAddressResultHandler extends ResultHandler {
    public EmailAddressResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        EmailAddressParsedResult r = (EmailAddressParsedResult) getResult();
        // Recipients are joined with commas, so ["a@x","b@y"] gives "mailto:a@x,b@y" and none
        // gives "mailto:". SENDTO with mailto limits the choice to mail apps.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (r.getTos() == null ? "" : String.join(",", r.getTos())))).putExtra(Intent.EXTRA_SUBJECT, r.getSubject()).putExtra(Intent.EXTRA_TEXT, r.getBody());
    }
}
