/*
 * Keeps two string sets in a private preferences file, booked live ids and praise keys, with add,
 * remove and membership calls, and also returns a cached site JSON string. Each call rereads the
 * set from preferences, so separate instances stay consistent without sharing state in memory.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.data.LocalDataManager;

/**
 * Small per-user state the JS bridge keeps for H5 pages: the lives the user booked, the comments
 * and items the user praised, and the site JSON cached at start.
 */
public class SharedPreferencesHelper {

    private static final String PREFS = "js_bridge_state";
    private static final String KEY_ORDERED_LIVES = "ordered_lives";
    private static final String KEY_PRAISES = "praises";

    private final Context context;

    public SharedPreferencesHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private Set<String> getSet(String key) {
        // The set is copied because the one returned by getStringSet must not be modified in
        // place; edits go to this copy, which is then written back.
        return new HashSet<>(prefs().getStringSet(key, Collections.<String>emptySet()));
    }

    private void edit(String key, String value, boolean add) {
        // Null or empty values are ignored, so they never enter a set.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Set<String> set = getSet(key);
        // Writes only when add or remove changed the set; for example, adding an id that is
        // already present writes nothing.
        if (add ? set.add(value) : set.remove(value)) {
            prefs().edit().putStringSet(key, set).apply();
        }
    }

    public void addOrderedLive(String mainId) {
        edit(KEY_ORDERED_LIVES, mainId, true);
    }

    public void removeOrderedLive(String mainId) {
        edit(KEY_ORDERED_LIVES, mainId, false);
    }

    public boolean isOrderedLive(String mainId) {
        // A null id is never a member.
        return mainId != null && getSet(KEY_ORDERED_LIVES).contains(mainId);
    }

    public void addPraise(String key) {
        edit(KEY_PRAISES, key, true);
    }

    public void removePraise(String key) {
        edit(KEY_PRAISES, key, false);
    }

    public boolean isPraised(String key) {
        return key != null && getSet(KEY_PRAISES).contains(key);
    }

    /**
     * The site JSON fetched at start (see SiteConfig.buildSiteInfoRequest), "{}" when none is
     * cached.
     */
    public String getSiteJson() {
        String site = null;
        try {
            LocalDataManager localDataManager = new LocalDataManager(context);
            // The site string is read only when the manager has a cache; any runtime failure while
            // creating the manager or reading it is logged and treated as no data.
            if (localDataManager.cache != null) {
                site = localDataManager.getSiteString();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Missing or empty data becomes "{}", so callers always get a JSON object text.
        return TextUtils.isEmpty(site) ? "{}" : site;
    }
}
