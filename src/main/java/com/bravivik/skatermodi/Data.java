/*
 * Stores the player's saved state in a DataManager named "skaterK": stars and time bonus per
 * level, the unlocked progress, and two sign-in flags. Per-level keys are a prefix plus the level
 * number, so level 3's stars go under "sk13". The setters for stars, bonus and progress only ever
 * raise a stored value.
 */
package com.bravivik.skatermodi;

import com.boontaran.DataManager;

public class Data {
	private static final String STAR = "sk1";
	private static final String PROGRESS = "psg";
	private DataManager manager = new DataManager("skaterK");
	
	public int getStar(int level) {
		String key = STAR + level;
		return manager.getInt(key,0);
	}
	
	public void setStar(int level,int num) {

		// Keeps the best result: with 3 stored, setStar(level, 2) writes nothing, and
		// setStar(level, 4) writes 4.
		if (getStar(level) < num) {
			String key = STAR + level;
			manager.saveInt(key,num);
		}
	}
	
	public void setTimeBonus(int level, int bonus) {
		String key = "fb"+level;
		if (bonus > getTimeBonus(level)){
			manager.saveInt(key, bonus);
		}	
	}
	
	public int getTimeBonus(int level) {
		String key = "fb"+level;
		return manager.getInt(key,0);
	}
	
	public int getProgress() {
		// Defaults to 1 when nothing is saved yet.
		return manager.getInt(PROGRESS, 1);
	}
	
	public void setProgress(int progress) {
		if (progress > getProgress()) {
			manager.saveInt(PROGRESS, progress);
		}
	}
	
	public void setGoogleLogin(boolean login) {
		manager.setBoolean("glgn", login);
	}
	
	public boolean isGoogleLogin() {
		return manager.getBoolean("glgn", false);
	}
	
	public void setAutoLogin(boolean b) {
		manager.setBoolean("ault", b);
		
	}
	
	public boolean isAutoLogin() {
		// Defaults to true, so a first run tries to sign in.
		return manager.getBoolean("ault", true);
	}
	
}
