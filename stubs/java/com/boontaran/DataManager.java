/*
 * Replacement for the com.boontaran framework's DataManager, which no registry serves: the
 * libGDX Preferences of one name, each save flushed at once.
 */
package com.boontaran;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class DataManager {
	private final Preferences prefs;

	public DataManager(String name) {
		prefs = Gdx.app.getPreferences(name);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInteger(key, defValue);
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}
}
