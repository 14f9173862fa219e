/*
 * Replacement for the com.boontaran framework's Media, which no registry serves: plays the
 * sounds and musics that an AssetManager holds under a sound folder and a music folder, and
 * loads or unloads musics on request.
 */
package com.boontaran.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Media {
	private final AssetManager assetManager;
	private final String soundDir, musicDir;

	public Media(AssetManager assetManager, String soundDir, String musicDir) {
		this.assetManager = assetManager;
		this.soundDir = soundDir;
		this.musicDir = musicDir;
	}

	public void playSound(String name) {
		assetManager.get(soundDir + "/" + name, Sound.class).play();
	}

	/** Loops the music; one not loaded yet is left alone. */
	public void playMusic(String name) {
		Music music = getMusic(name);
		if (music == null) return;
		music.setLooping(true);
		music.play();
	}

	public void stopMusic(String name) {
		Music music = getMusic(name);
		if (music != null) music.stop();
	}

	/** Queues the music; updateAssets loads it. */
	public void addMusic(String name) {
		assetManager.load(musicDir + "/" + name, Music.class);
	}

	/** Loads a step of what is queued and tells whether everything is loaded. */
	public boolean updateAssets() {
		return assetManager.update();
	}

	/** Unloads the music, or takes it out of the queue. */
	public void removeMusic(String name) {
		assetManager.unload(musicDir + "/" + name);
	}

	private Music getMusic(String name) {
		String path = musicDir + "/" + name;
		return assetManager.isLoaded(path) ? assetManager.get(path, Music.class) : null;
	}
}
