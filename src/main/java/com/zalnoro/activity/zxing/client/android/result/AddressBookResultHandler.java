/*
 * Turns a decoded contact card into an insert request for the contacts app, carrying one name and
 * one phone number.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A contact card: added to the contacts. */
public final class AddressBookResultHandler extends ResultHandler {
    public AddressBookResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        AddressBookParsedResult r = (AddressBookParsedResult) getResult();
        // Only the first name and first number go along; a null array gives a null extra, so the
        // field is left blank in the contacts form.
        return new Intent(Intent.ACTION_INSERT, android.provider.ContactsContract.Contacts.CONTENT_URI).putExtra(android.provider.ContactsContract.Intents.Insert.NAME, r.getNames() == null ? null : r.getNames()[0]).putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, r.getPhoneNumbers() == null ? null : r.getPhoneNumbers()[0]);
    }
}
