/*
 * Shows short toasts through the application context, so a Utils made from an activity keeps no
 * hold on that activity; getInstance builds a new one on each call.
 */
package com.org.opensky.weipin.android.util;

import android.content.Context;
import android.widget.Toast;

/** The pages' short messages. */
public class Utils {
    private final Context context;

    private Utils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Utils getInstance(Context context) {
        return new Utils(context);
    }

    public void showToastS(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
