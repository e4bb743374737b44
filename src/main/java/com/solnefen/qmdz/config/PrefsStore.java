/*
 * Wraps one Android SharedPreferences file behind a lazily created shared instance. setContext
 * must run before any get or put, because until then prefs is null and every accessor throws
 * NullPointerException. Each put opens an editor, writes one key and commits synchronously, so the
 * value is stored by the time the call returns.
 */
package com.solnefen.qmdz.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	private static PrefsStore instance;
	private final String prefsName = "MyPrefsFile";
	private Context context;
	private SharedPreferences prefs;

	public PrefsStore() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PrefsStore getInstance() {
		if (instance == null) {
			instance = new PrefsStore();
		}

		return instance;
	}

	/**
	 * Replaces any earlier context and prefs handle, so later calls read the file for the new
	 * context.
	 */
	public final void setContext(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public final void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public final void putLong(String key, long value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public final void putString(String key, String value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final int getInt(String key, int defaultValue) {
		return this.prefs.getInt(key, defaultValue);
	}

	/**
	 * A missing key returns 0, since this getter takes no default from the caller.
	 */
	public final long getLong(String key) {
		return this.prefs.getLong(key, 0L);
	}

	public final String getString(String key, String defaultValue) {
		return this.prefs.getString(key, defaultValue);
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		return this.prefs.getBoolean(key, defaultValue);
	}
}
