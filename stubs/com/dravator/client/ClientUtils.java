// Stand-in for the maker's O2O client SDK (com.dravator.client), which no registry serves: the URL checks only.
package com.dravator.client;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells the O2O client's pages (the site's community host, set with setScan020Host) from other
 * URLs.
 */
public final class ClientUtils {

    private static volatile String scan020Host = "";

    private ClientUtils() {
    }

    /**
     * The community (O2O client) host: a bare host ("community.example.com") or a URL whose host
     * is taken. Empty: no URL is a client URL.
     */
    public static void setScan020Host(String host) {
        if (TextUtils.isEmpty(host)) {
            scan020Host = "";
            return;
        }
        String value = host.trim();
        if (value.contains("://")) {
            String parsed = Uri.parse(value).getHost();
            value = parsed == null ? "" : parsed;
        }
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        scan020Host = value.toLowerCase();
    }

    public static String getScan020Host() {
        return scan020Host;
    }

    /**
     * Whether the URL is an http(s) page on the community host or one of its subdomains.
     */
    public static boolean isClientUrl(String url) {
        String base = scan020Host;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals(base) || host.endsWith("." + base);
    }

    /**
     * Whether the URL opens an O2O client page (a page on the community host).
     */
    public static boolean isClientO2OUrl(String url) {
        return isClientUrl(url);
    }
}
