package com.org.opensky.weipin.android.util;

import android.app.Activity;
import android.content.Intent;

public class IntentUtil {
    /** Opens the page of the given class from the activity. */
    public static void forwardIntent(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }
}
