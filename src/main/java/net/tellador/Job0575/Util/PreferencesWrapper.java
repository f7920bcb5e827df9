/*
 * Wraps the default SharedPreferences with one editor that is created lazily and shared. The plain
 * set and remove methods queue changes in that editor until commit() is called. The *AndCommit
 * variants write at once and then discard the editor. Reads go straight to the stored preferences,
 * so queued changes stay invisible until committed.
 */
package net.tellador.Job0575.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 存储SharedPreferences
 */
public class PreferencesWrapper {

	private SharedPreferences preferences = null;
	/**
	 * null means no batch is pending; the first set or remove call creates the editor.
	 */
	private SharedPreferences.Editor editor = null;

	public PreferencesWrapper(Context c) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(c);
		this.editor = null;
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	/**
	 * The editor is kept after committing, so later set calls keep adding to the same editor.
	 */
	public void commit() {
		if (null != editor) {
			editor.commit();
		}
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public int getIntValue(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String getStringValue(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void setBooleanValue(String key, boolean value) {
		if (null == editor) {
			editor = preferences.edit();
		}
		editor.putBoolean(key, value);
	}

	public void setBooleanValueAndCommit(String key, boolean value) {
		setBooleanValue(key, value);
		// Also writes any earlier uncommitted changes in the same editor. The editor is then
		// cleared so the next write starts a new batch.
		editor.commit();
		editor = null;
	}

	public void setIntValue(String key, int value) {
		if (null == editor) {
			editor = preferences.edit();
		}
		editor.putInt(key, value);
	}

	public void setIntValueAndCommit(String key, int value) {
		setIntValue(key, value);
		editor.commit();
		editor = null;
	}

	public void setStringValue(String key, String value) {
		if (null == editor) {
			editor = preferences.edit();
		}
		editor.putString(key, value);
	}

	public void setStringValueAndCommit(String key, String value) {
		setStringValue(key, value);
		editor.commit();
		editor = null;
	}

	public void removeKey(String key) {
		if (null == editor) {
			editor = preferences.edit();
		}
		editor.remove(key);
	}

	public void removeKeyAndCommit(String key) {
		removeKey(key);
		editor.commit();
		editor = null;
	}
}
