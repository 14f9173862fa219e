/*
 * Stand-in for the GGame in-game ad SDK, which is not rebuilt here: it keeps what the activity
 * hands it (the listener, the list of files, the last lifecycle call) and runs no campaign, so it
 * sends no texture.
 */
package com.boontaran;

import android.app.Activity;

import com.badlogic.gdx.graphics.Texture;

public class GGame {

	public interface Listener {
		void updateTexture(String region, Texture texture);

		void onUnitClicked(boolean clicked);
	}

	public final Listener listener;
	public String[] files;
	/** The last lifecycle call the activity passed on: "resume", "pause" or "destroy". */
	public String lifecycle;

	public GGame(Activity activity, String gameId, Listener listener) {
		this.listener = listener;
	}

	public void setDebug(boolean debug) {
	}

	public void init(String[] files) {
		this.files = files;
	}

	public void onResume() {
		lifecycle = "resume";
	}

	public void onPause() {
		lifecycle = "pause";
	}

	public void onDestroy() {
		lifecycle = "destroy";
	}
}
