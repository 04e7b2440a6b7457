/*
 * Process-wide singleton around the app's private preferences file named by SHAREDPREFERENCES. The
 * preferences and one shared Editor are static and are fetched from
 * CommonApplication.getInstance() on first construction, so that application instance has to exist
 * before getInstance is first called. Each write method stages values on the shared Editor and
 * commits them, and the read method copies a stored value into a new map.
 */
package com.org.opensky.weipin.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnoro.activity.application.CommonApplication;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtils {
	public static final String SHAREDPREFERENCES = "weipin_android";
	private static SharedPreferencesUtils mSharedPreferencesUtils = null;
	private static SharedPreferences sharedPreferences = null;
	private static SharedPreferences.Editor mEditor = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance and fetch the
	 * preferences only once.
	 */
	public static synchronized SharedPreferencesUtils getInstance() {
		if (mSharedPreferencesUtils == null) {
			mSharedPreferencesUtils = new SharedPreferencesUtils();
		}
		return mSharedPreferencesUtils;
	}

	private SharedPreferencesUtils() {
		// The null check keeps the static preferences and Editor from being replaced if a second
		// instance were ever constructed.
		if (sharedPreferences == null) {
			sharedPreferences = CommonApplication.getInstance()
					.getSharedPreferences(SHAREDPREFERENCES,
							Context.MODE_PRIVATE);
			// One Editor is shared by all write methods. Values staged by one method stay pending
			// until some commit runs.
			mEditor = sharedPreferences.edit();
		}
	}

	/**
	 * Stages the same int and string puts as cleanUserMessage, then commits synchronously. It
	 * returns commit's result, which is false if the write to storage failed.
	 */
	public boolean editUserMessage() {
		mEditor.putInt("", 0);
		mEditor.putString("", "");
		return mEditor.commit();
	}

	public boolean cleanUserMessage() {
		mEditor.putInt("", 0);
		mEditor.putString("", "");
		return mEditor.commit();
	}

	/**
	 * Builds a fresh map on each call with one int entry that defaults to 0 when nothing is
	 * stored.
	 */
	public Map<String, Object> getUserMessage() {
		Map<String, Object> userMap = new HashMap<String, Object>();
		userMap.put("", sharedPreferences .getInt("", 0));
		return userMap;
	}

}
