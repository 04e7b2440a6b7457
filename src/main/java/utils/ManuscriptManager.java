package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.common.AppUtils;

/**
 * The ids of the manuscripts (reader contributions) this user has submitted, kept on the device so
 * H5 pages can ask whether one was already sent ("xhGetManuscriptStatus").
 */
public final class ManuscriptManager {

    private static final String PREFS = "manuscripts";
    private static final String KEY_SUBMITTED = "submitted_ids";
    private static final ManuscriptManager INSTANCE = new ManuscriptManager();

    public static ManuscriptManager getInstance() {
        return INSTANCE;
    }

    private ManuscriptManager() {
    }

    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The submitted ids (a copy; empty when none). */
    public synchronized Set<String> getSubmittedIds() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return Collections.emptySet();
        }
        return new HashSet<>(prefs.getStringSet(KEY_SUBMITTED, Collections.<String>emptySet()));
    }

    /** Records that the manuscript {@code id} was submitted. */
    public synchronized void addSubmittedId(String id) {
        SharedPreferences prefs = prefs();
        if (prefs == null || id == null || id.isEmpty()) {
            return;
        }
        Set<String> ids = getSubmittedIds();
        ids.add(id);
        prefs.edit().putStringSet(KEY_SUBMITTED, ids).apply();
    }
}
