/*
 * Turns a decoded calendar event into an insert request for the calendar, carrying its summary and
 * start.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A calendar event: added to the calendar. */
public final class CalendarResultHandler extends ResultHandler {
    public CalendarResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        CalendarParsedResult r = (CalendarParsedResult) getResult();
        // The start timestamp is in epoch milliseconds, the unit EXTRA_EVENT_BEGIN_TIME expects.
        // No end time or place is passed.
        return new Intent(Intent.ACTION_INSERT, android.provider.CalendarContract.Events.CONTENT_URI).putExtra(android.provider.CalendarContract.Events.TITLE, r.getSummary()).putExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, r.getStartTimestamp());
    }
}
