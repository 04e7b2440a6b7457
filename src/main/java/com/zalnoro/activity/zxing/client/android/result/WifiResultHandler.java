/*
 * Opens the system Wi-Fi settings for a decoded network code, adding its SSID as an extra.
 */
package com.zalnoro.activity.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.*;

/** A Wi-Fi network: the Wi-Fi settings opened for it. */
public final class WifiResultHandler extends ResultHandler {
    public WifiResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    Intent intent() {
        WifiParsedResult r = (WifiParsedResult) getResult();
        // Only the SSID is passed; the password and network type are not used, and no network is
        // joined by this code.
        return new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS).putExtra("ssid", r.getSsid());
    }
}
